/*
 * Holds, grouped by resource type, the names of the SDK's sa_-prefixed Android resources as string
 * constants. They serve code that looks resources up by name through ResourceUtils instead of by
 * compiled id. LoadingDialog and SDKDialog pass several of these names as literals, so renaming a
 * resource means changing both the constant and those literals. Nothing here checks that a named
 * resource exists.
 */
package com.mellerel.ad.ui;

public class ResourceNames {
    /**
     * Layout names; each one is inflated by name with ResourceUtils.inflateLayout.
     */
    public static final class LayoutRes {
        /**
         * Used by SDKDialogBuilder.create, which expects TextViews with the four IdRes ids inside
         * this layout.
         */
        public static final String DIALOG = "sa_dialog";
        /**
         * Content of LoadingDialog, inflated in LoadingDialogBuilder.build.
         */
        public static final String LOADING = "sa_loading";
    }

    /**
     * Drawable resource names; each constant must equal its file name without the extension.
     */
    public static final class DrawableRes {
        public static final String SELECTOR_TEXT_BTN = "sa_selector_text_btn";
        public static final String SHAPE_DIALOG_BG = "sa_shape_dialog_bg";
        public static final String SHAPE_LOADING_BG = "sa_shape_loading_bg";
        public static final String LOADING_ROTATE = "sa_loading_rotate";
    }

    /**
     * Animation resource names, following the same naming rule as the drawables.
     */
    public static final class AnimRes {
        public static final String ANIM_LOADING = "sa_anim_loading";
    }

    /**
     * Color resource names; each constant must match the name of a color entry exactly, including
     * the suffix.
     */
    public static final class ColorRes {
        public static final String TRANSLUCENT = "sa_translucent";
        public static final String TRANSLUCENT_11 = "sa_translucent_11";
        public static final String TRANSLUCENT_33 = "sa_translucent_33";

        public static final String WHITE = "sa_white";
        public static final String BLACK = "sa_black";
        public static final String BLACK_48464C = "sa_black_48464c";
        public static final String BLACK_7F48464C = "sa_black_7f48464c";
        public static final String BLACK_CC48464C = "sa_black_cc48464c";
        public static final String BLACK_0F111A = "sa_black_0f111a";
        public static final String BLACK_181A23 = "sa_black_181a23";
        public static final String BLACK_21232B = "sa_black_21232b";
        public static final String RED_FF3049 = "sa_red_ff3049";
        public static final String ORANGE_FF6600 = "sa_orange_ff6600";
        public static final String GRAY_737373 = "sa_gray_737373";
        public static final String GRAY_CCCCCC = "sa_gray_cccccc";
        public static final String GRAY_EFEFF2 = "sa_gray_efeff2";
        public static final String GRAY_F2F2F2 = "sa_gray_f2f2f2";
        public static final String GRAY_D0D2DB = "sa_gray_d0d2db";
        public static final String GRAY_AEAEB0 = "sa_gray_aeaeb0";
        public static final String COLOR_MAIN = "sa_color_main";
        public static final String COLOR_PRESSED = "sa_color_pressed";
        public static final String COLOR_FORBIDDEN = "sa_color_forbidden";
        public static final String COLOR_MAIN_DARK = "sa_color_main_dark";
    }

    /**
     * Style and theme names.
     */
    public static final class StyleRes {
        public static final String THEME = "sa_theme";
        public static final String THEME_DIALOG = "sa_theme_dialog";
        public static final String THEME_TRANSLUCENT = "sa_theme_translucent";
        /**
         * Applied to every SDKDialog that SDKDialogBuilder.create builds.
         */
        public static final String STYLE_DIALOG = "sa_style_dialog";
        /**
         * Applied to LoadingDialog in LoadingDialogBuilder.build.
         */
        public static final String STYLE_LOADING = "sa_style_loading";

    }

    /**
     * String resource names, read through ResourceUtils.getString where SDKDialog uses them.
     */
    public static final class StringRes {
        /**
         * SDKDialog falls back to this string whenever a title is null or empty.
         */
        public static final String TIPS = "sa_tips";
        /**
         * Default right-button text in showMessage and showConfirmCancel.
         */
        public static final String SURE = "sa_sure";
        /**
         * Left-button text in showConfirmCancel, paired with BUTTON_NEGATIVE.
         */
        public static final String CANCEL = "sa_cancel";
        public static final String EXIT = "sa_exit";

        public static final String INIT_FAIL_TIP = "sa_init_fail_tip";
        public static final String NOT_INIT = "sa_not_init";
        public static final String RECONNECT = "sa_reconnect";
        public static final String EXIT_GAME = "sa_exit_game";
        public static final String INSTALL_FAIL = "sa_install_fail";

        /**
         * Error message string names.
         */
        public static final String ERROR_UNKNOWN = "sa_string_error_unknown";
        public static final String ERROR_RECEIVE_NULL_DATA = "sa_string_error_receive_null_data";
        public static final String ERROR_NETWORK_DISCONNECTED = "sa_string_error_network_disconnected";
        public static final String ERROR_REQUEST_FAIL = "sa_string_error_request_fail";
        public static final String ERROR_REQUEST_PARAM = "sa_string_error_request_param";
        public static final String ERROR_JSON_PARSE = "sa_string_error_json_parse";

        // 权限相关
        public static final String PERMISSION_DIALOG_TITLE = "sa_permission_dialog_title";
        public static final String PERMISSION_DIALOG_REQUEST = "sa_permission_dialog_request";
        public static final String PERMISSION_DIALOG_SETTING = "sa_permission_dialog_setting";

        public static final String PERMISSION_RATIONAL_TIPS = "sa_permission_rational_tips";
        public static final String PERMISSION_MISSING_TIPS = "sa_permission_missing_tips";
        public static final String PERMISSION_TIPS_INIT = "sa_permission_tips_init";

        public static final String PERMISSION_LACK_TIPS_RW = "sa_permission_lack_tips_rw";

        public static final String PERMISSION_LOW_TARGET_EXIT_TIP = "sa_permission_low_target_exit_tip";
        /**
         * Each of the two permissions below has three names: a BEFORE text, a RATIONAL text and a
         * MISSING text.
         */
        public static final String PERMISSION_TIPS_BEFORE_EXTERNAL_STORAGE = "sa_permission_tips_before_external_storage";
        public static final String PERMISSION_TIPS_RATIONAL_EXTERNAL_STORAGE = "sa_permission_tips_rational_external_storage";
        public static final String PERMISSION_TIPS_MISSING_EXTERNAL_STORAGE = "sa_permission_tips_missing_external_storage";
        public static final String PERMISSION_TIPS_BEFORE_READ_PHONE_STATE = "sa_permission_tips_before_read_phone_state";
        public static final String PERMISSION_TIPS_RATIONAL_READ_PHONE_STATE = "sa_permission_tips_rational_read_phone_state";
        public static final String PERMISSION_TIPS_MISSING_READ_PHONE_STATE = "sa_permission_tips_missing_read_phone_state";
    }

    /**
     * View ids inside the sa_dialog layout. SDKDialogBuilder.create finds each one by name and
     * casts it to TextView, so every one must name a TextView there.
     */
    public static final class IdRes {
        public static final String TITLE_TV = "sa_title_tv";
        public static final String CONTENT_TV = "sa_content_tv";
        public static final String RIGHT_BTN = "sa_right_btn";
        public static final String LEFT_BTN = "sa_left_btn";
    }
}

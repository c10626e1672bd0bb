/*
 * Requests Android runtime permissions through PermissionManager and reports the outcome through a
 * SimpleCallback, which is always posted to the UI thread. requestRequiredPermissions builds its
 * list from SDKConfigs switches; SdkCore.init calls it before the activation and init requests.
 * The external-storage methods ask for write access only and reduce the result to a boolean. A
 * null callback is allowed and just receives nothing.
 */
package com.mellerel.ad.core;

import android.Manifest;
import android.content.Context;

import com.mellerel.ad.open.SimpleCallback;
import com.mellerel.ad.utils.ResourceUtils;
import com.mellerel.ad.utils.permission.PermissionCallback;
import com.mellerel.ad.utils.permission.PermissionManager;
import com.mellerel.ad.utils.permission.PermissionRequest;
import com.mellerel.ad.utils.permission.PermissionResult;

import java.util.ArrayList;
import java.util.List;

public class PermissionHelper {

    public static void requestRequiredPermissions(Context context, final SimpleCallback<List<PermissionResult>> callback) {
        SDKConfigs config = SDKConfigs.getInstance(context);
        boolean showRW = config.isShowRWPermission();
        boolean showPhone = config.isShowPhonePermission();
        // With both switches off, nothing is requested and the callback gets null instead of a
        // list, so callers must not assume a non-null result; SdkCore.init continues either way.
        if (!showRW && !showPhone) {
            postResult(callback, null);
        } else {
            List<PermissionRequest> requests = new ArrayList<>();
            if (showRW) {
                // No tip texts are passed here, unlike requestExternalStorageWithTips. When both
                // switches are on, storage comes first in the list, then phone state.
                PermissionRequest rw = new PermissionRequest(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        null, null, null,
                        false, false);
                requests.add(rw);
            }
            if (showPhone) {
                PermissionRequest phone = new PermissionRequest(Manifest.permission.READ_PHONE_STATE,
                        null, null, null,
                        false, false);
                requests.add(phone);
            }
            PermissionManager.getInstance().request(context, requests, new PermissionCallback() {
                @Override
                public void onResult(List<PermissionResult> results) {
                    postResult(callback, results);
                }
            });
        }
    }

    public static void requestExternalStorage(Context ctx,
                                              boolean directExit,
                                              boolean autoReRequest,
                                              final SimpleCallback<Boolean> callback) {
        // Same request without the before and rationale tips; the missing-permission tip is still
        // passed.
        requestExternalStorageWithTips(ctx, directExit, autoReRequest,
                false, false, callback);
    }

    public static void requestExternalStorageWithTips(Context ctx,
                                                      boolean directExit,
                                                      boolean autoReRequest,
                                                      boolean beforeTip,
                                                      boolean rationalTip,
                                                      final SimpleCallback<Boolean> callback) {
        List<PermissionRequest> requests = new ArrayList<>();
        // Each tip is looked up by resource name only when its flag is set; the missing-permission
        // text is always looked up.
        PermissionRequest permission = new PermissionRequest(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                (beforeTip) ? ResourceUtils.getString(ctx, "sa_permission_tips_before_external_storage") : null,
                (rationalTip) ? ResourceUtils.getString(ctx, "sa_permission_tips_rational_external_storage") : null,
                ResourceUtils.getString(ctx, "sa_permission_tips_missing_external_storage"),
                directExit, autoReRequest);
        requests.add(permission);

        PermissionManager.getInstance().request(ctx, requests, new PermissionCallback() {
            @Override
            public void onResult(List<PermissionResult> results) {
                // Only the first result decides; a null or empty result list counts as denied, so
                // the callback gets false.
                if (results != null
                        && !results.isEmpty()
                        && results.get(0).isGranted()) {
                    postResult(callback, true);
                } else {
                    postResult(callback, false);
                }
            }
        });
    }

    /**
     * A null callback skips the post entirely.
     */
    private static <T> void postResult(final SimpleCallback<T> callback, final T t) {
        if (callback != null) {
            AppHelper.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callback.callback(t);
                }
            });
        }
    }

}

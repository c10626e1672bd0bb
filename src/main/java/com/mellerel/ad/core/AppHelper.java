/*
 * Keeps the application Context and a main-looper Handler in static fields, and uses them to run
 * work and start activities on the UI thread from any thread. It also reads and writes small
 * stored values (a label, an OAID, an activation code, the main activity's class name) through
 * StrUtils and SpStore. It builds an app signature by hashing the app id and sign key taken from
 * DataManager's GlobalData. init must run before getContext returns a usable Context, and
 * showDataTestModeNotice depends on that Context. getMainActivityName prefers the SDKConfigs value
 * and falls back to the name saved by saveMainActivityName.
 */
package com.mellerel.ad.core;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.mellerel.ad.bean.GlobalData;
import com.mellerel.ad.open.SimpleCallback;
import com.mellerel.ad.utils.AppUtils;
import com.mellerel.ad.utils.HashUtils;
import com.mellerel.ad.utils.SpStore;
import com.mellerel.ad.utils.StrUtils;
import com.mellerel.ad.utils.ToastUtils;

import java.util.List;

public class AppHelper {
    /**
     * Created on the first getMainHandler call and bound to the main looper, so anything posted to
     * it runs on the UI thread.
     */
    private static Handler mainHandler;
    /**
     * Holds the application context rather than the caller's context, so keeping it in a static
     * field does not hold on to an Activity; it is null until init runs.
     */
    private static Context appContext;

    private AppHelper() {
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return appContext;
    }

    public static Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    /**
     * A null action is ignored.
     */
    public static void runOnUiThread(Runnable action) {
        if (action == null) {
            return;
        }

        // On the main thread the action runs inline and finishes before this method returns; from
        // any other thread it is queued and runs later.
        if (AppUtils.isMainThread()) {
            action.run();
        } else {
            getMainHandler().post(action);
        }
    }

    /**
     * Always posts, even from the main thread, so the action never runs before this method
     * returns.
     */
    public static void postOnUiThreadDelayed(Runnable action, long delayMillis) {
        if (action == null) {
            return;
        }

        getMainHandler().postDelayed(action, delayMillis);
    }

    /**
     * Compares className exactly with the class name of each service reported by ActivityManager
     * and stops at the first match; an empty list gives false.
     */
    private static boolean isServiceRunning(Context context, String className) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> serviceList
                = am.getRunningServices(Integer.MAX_VALUE);
        boolean isRunning = false;
        if (serviceList.size() <= 0) {
            return false;
        }
        for (int i = 0; i < serviceList.size(); i++) {
            if (serviceList.get(i).service.getClassName().equals(className)) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }

    /**
     * For every service that matches intent, the callback gets a copy of intent pinned to that
     * service's component, so the caller's intent is left unchanged; with no matches the callback
     * is never called.
     */
    private static void resolveServices(Context context, Intent intent, SimpleCallback<Intent> callback) {
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> infos = pm.queryIntentServices(intent, 0);
        for (ResolveInfo info : infos) {
            String pkgName = info.serviceInfo.packageName;
            String className = info.serviceInfo.name;
            ComponentName componentName = new ComponentName(pkgName, className);
            Intent eventIntent = new Intent(intent);
            eventIntent.setComponent(componentName);
            if (callback != null) {
                callback.callback(eventIntent);
            }
        }
    }

    /**
     * The label is always overwritten, with "" when it is empty, while an empty oaid leaves the
     * stored OAID as it was.
     */
    public static void saveLabels(Context context, String label, String oaid) {
        StrUtils.putString(context.getApplicationContext(), "ewlabel", (StrUtils.isEmpty(label) ? "" : label));
        if (!StrUtils.isEmpty(oaid)) {
            saveOaid(context.getApplicationContext(), oaid);
        }
    }

    public static void startActivity(final Context context, Class<?> clazz) {
        startActivity(context, clazz, false);
    }

    public static void startActivity(final Context context, Class<?> clazz, boolean isNewTask) {
        final Intent intent = new Intent(context, clazz);
        // FLAG_ACTIVITY_NEW_TASK is added when asked for, and also whenever the context is not an
        // Activity, because Android requires a new task to start an activity from a non-Activity
        // context.
        if (isNewTask || !(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (AppUtils.isMainThread()) {
            context.startActivity(intent);
        } else {
            getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    context.startActivity(intent);
                }
            });
        }
    }

    public static void startActivity(final Context context, final Intent intent) {
        startActivity(context, intent, false);
    }

    public static void startActivity(final Context context, final Intent intent, boolean isNewTask) {
        // Unlike the Class overload, this adds the flag to the caller's own Intent object.
        if (isNewTask || !(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (AppUtils.isMainThread()) {
            context.startActivity(intent);
        } else {
            getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    context.startActivity(intent);
                }
            });
        }
    }

    /**
     * No task flag is added here, because the result must come back to this activity.
     */
    public static void startActivityForResult(final Activity activity, final Intent intent, final int requestCode) {
        if (AppUtils.isMainThread()) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    activity.startActivityForResult(intent, requestCode);
                }
            });
        }
    }

    public static boolean isActivityAlive(Activity context) {
        if (context == null) {
            return false;
        }
        if (context.isFinishing()) {
            return false;
        }
        // isDestroyed exists only from API 17, so older devices check isFinishing alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && context.isDestroyed()) {
            return false;
        }
        return true;
    }

    public static String getAppSign(Context context) {
        GlobalData globalData = DataManager.getInstance().getGlobalData(context);
        // For example, app id "a1" and sign key "k" give "a1|k" before hashing; a null field is
        // formatted as "null".
        String signString = String.format("%s|%s", globalData.getAppId(), globalData.getSignKey());
        return HashUtils.hash(signString);
    }

    /**
     * Shows a toast through the init context and always returns true.
     */
    public static boolean showDataTestModeNotice() {
        ToastUtils.show(getContext(), "Ew数据测试模式,切记关掉!");
        return true;
    }

    public static String getOaid(Context context){
        return SpStore.getInstance(context).getString("OAID");
    }

    public static void saveOaid(Context context, String oaid) {
        SpStore.getInstance(context).putString("OAID", oaid);
    }

    public static boolean isActivated(Context context) {
        // Any non-empty stored code counts as activated; its content is not checked.
        String code = SpStore.getInstance(context).getString("MelleRelActivation", "");
        return !TextUtils.isEmpty(code);
    }

    public static void saveMainActivityName(Activity activity) {
        if (activity == null) {
            return;
        }
        SpStore.getInstance(activity).putString("MainActivityName", activity.getClass().getName());
    }

    public static String getMainActivityName(Context context) {
        SDKConfigs configs = SDKConfigs.getInstance(context);
        String activityName = configs.getMainActivityName();
        // A configured name takes precedence over one that saveMainActivityName stored at runtime.
        if (!TextUtils.isEmpty(activityName)) {
            return activityName;
        }
        return SpStore.getInstance(context).getString("MainActivityName");
    }

    public static boolean isMainActivity(Activity activity) {
        if (activity == null) {
            return false;
        }
        // Compares fully qualified class names; TextUtils.equals treats a null stored name as a
        // mismatch instead of throwing.
        return TextUtils.equals(getMainActivityName(activity), activity.getClass().getName());
    }
}

package com.brirotia.yyq;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.util.Log;

/**
 * Device setup for the game activity: logs the activity it starts with and the results of
 * permission requests.
 */
public class DeviceUtil {

    private static final String TAG = "DeviceUtil";

    public static void InitActivity(Activity activity) {
        Log.i(TAG, "InitActivity: " + activity);
    }

    /**
     * Logs each requested permission as granted or denied.
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions,
                                                  int[] grantResults) {
        Log.i(TAG, "onRequestPermissionsResult: requestCode=" + requestCode);
        if (permissions == null) {
            return;
        }
        for (int i = 0; i < permissions.length; i++) {
            // A missing result counts as denied.
            boolean granted = grantResults != null && i < grantResults.length
                    && grantResults[i] == PackageManager.PERMISSION_GRANTED;
            Log.i(TAG, permissions[i] + (granted ? " granted" : " denied"));
        }
    }
}

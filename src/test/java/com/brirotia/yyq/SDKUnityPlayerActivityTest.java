/*
 * Builds the Unity player activity with write-settings access refused and checks its start and its
 * Unity-facing calls. On start it opens the system screen that grants that access to this package
 * and reports the access as missing. It also names its SDK tag, shows a message as a toast, and
 * logs a refused runtime permission under the DeviceUtil tag.
 */
package com.brirotia.yyq;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Process;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SDKUnityPlayerActivityTest {

    @Test
    public void startAsksForWriteSettingsAndUnityCallsAnswer() {
        // The user has not given write-settings access (23 is the platform's OP_WRITE_SETTINGS).
        Application app = RuntimeEnvironment.getApplication();
        AppOpsManager ops = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        // The mode is set before the activity is built because the request is read back as the
        // first activity started during setup.
        shadowOf(ops).setMode(23, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        SDKUnityPlayerActivity activity = Robolectric.buildActivity(SDKUnityPlayerActivity.class).setup().get();
        Intent asked = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, asked.getAction());
        assertEquals("package:com.zalvazo.xxmxd.ewan", asked.getDataString());
        assertFalse(activity.GetIsHasModifySystemPermissions());
        assertEquals("InnerSDK", activity.GetSDKTag());

        activity.ShowMessage("你好");
        assertEquals("你好", ShadowToast.getTextOfLatestToast());

        activity.onRequestPermissionsResult(1, new String[]{"android.permission.CAMERA"},
                new int[]{PackageManager.PERMISSION_DENIED});
        // Reads only the newest DeviceUtil entry, so earlier logs under that tag do not matter;
        // the message is the permission name followed by "denied".
        assertEquals("android.permission.CAMERA denied", ShadowLog.getLogsForTag("DeviceUtil")
                .get(ShadowLog.getLogsForTag("DeviceUtil").size() - 1).msg);
    }
}

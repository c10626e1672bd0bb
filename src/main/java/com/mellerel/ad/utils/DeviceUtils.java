/*
 * Gathers device and environment values as strings: identifiers, language, connection type, model,
 * screen size and platform name. The identifier getters return an empty string rather than null
 * when a value is missing, not permitted or fails to load. Telephony values are read only when
 * READ_PHONE_STATE has been granted.
 */
package com.mellerel.ad.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.util.Locale;

/** Device identity and state helpers. */
public final class DeviceUtils {

    private DeviceUtils() {
    }

    public static String getDeviceCode(Context ctx) {
        // ANDROID_ID needs no runtime permission, and a null result becomes an empty string.
        String id = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id != null ? id : "";
    }

    public static String getImei(Context ctx) {
        TelephonyManager tm = getTelephony(ctx);
        if (tm == null) {
            return "";
        }
        try {
            // Reached only with READ_PHONE_STATE granted. Any exception thrown by the platform
            // call, such as a SecurityException, is turned into an empty string by the catch.
            String imei = tm.getImei();
            return imei != null ? imei : "";
        } catch (Exception e) {
            return "";
        }
    }

    public static String getImsi(Context ctx) {
        TelephonyManager tm = getTelephony(ctx);
        if (tm == null) {
            return "";
        }
        try {
            // Same pattern as getImei: no permission, a null value or an exception all give an
            // empty string.
            String imsi = tm.getSubscriberId();
            return imsi != null ? imsi : "";
        } catch (Exception e) {
            return "";
        }
    }

    public static String getMac(Context ctx) {
        // The platform gives no real MAC address without a permission the app lacks.
        return "";
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * Maps the active network to "wifi" or "mobile". No network, a disconnected one, or any other
     * type such as ethernet reports "none".
     */
    @SuppressWarnings("deprecation")
    public static String getConnectType(Context ctx) {
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        if (info == null || !info.isConnected()) {
            return "none";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return "mobile";
        }
        return "none";
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getResolution(Context ctx) {
        DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
        // Width by height in pixels from the current display metrics, e.g. "1080x2340".
        return dm.widthPixels + "x" + dm.heightPixels;
    }

    public static String getPlatform() {
        return "android";
    }

    private static TelephonyManager getTelephony(Context ctx) {
        // Returns null without a context or without READ_PHONE_STATE. The callers treat null as no
        // value and return an empty string.
        if (ctx == null || ctx.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        return (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
    }
}

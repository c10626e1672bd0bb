/*
 * Owns the single in-memory GlobalData and its persisted copy in SpStore under the key core_data.
 * Each getter loads the object first: the stored copy if there is one, otherwise a fresh empty
 * one. Writes change the shared object in place and reach storage only when saveGlobalData runs.
 * clearData drops both copies, so the next access reloads.
 */
package com.mellerel.ad.core;

import android.content.Context;
import android.text.TextUtils;

import com.mellerel.ad.bean.GlobalData;
import com.mellerel.ad.bean.InitData;
import com.mellerel.ad.bean.UserData;
import com.mellerel.ad.utils.LogUtils;
import com.mellerel.ad.utils.SpStore;

public class DataManager {

    private static final String TAG = LogUtils.buildTag("DataManager");

    private static DataManager instance;
    /**
     * Zero-length array used only as a monitor around loading, saving and clearing the stored
     * copy; public methods also synchronize on the instance.
     */
    private static final byte[] lock = new byte[0];

    private GlobalData globalData;

    private DataManager() {
    }

    public static DataManager getInstance() {
        if (instance == null) {
            synchronized (DataManager.class) {
                if (instance == null) {
                    instance = new DataManager();
                }
            }
        }
        return instance;
    }

    /**
     * SdkCore.saveInitConfigs calls this before repopulating the data, so each init starts from a
     * wiped cache.
     */
    public void resetCache(Context ctx) {
        clearData(ctx);
    }

    // ----------------- core data

    public synchronized GlobalData getGlobalData(Context context) {
        return getOrLoadGlobalData(context);
    }

    public synchronized InitData getInitData(Context context) {
        return getOrLoadGlobalData(context).getInitData();
    }

    public synchronized UserData getUserData(Context context) {
        return getOrLoadGlobalData(context).getUserData();
    }

    public synchronized void clearUserData(Context context) {
        getOrLoadGlobalData(context).setUserData(null);
        saveGlobalData(context);
    }

    public String getOpenId(Context context) {
        UserData userData = getUserData(context);
        // GlobalData.getUserData never returns null, so this normally returns the stored open id,
        // which stays null until one is set.
        if (userData == null) {
            return "";
        }
        return userData.getOpenId();
    }

    public synchronized boolean isInitialized(Context context) {
        GlobalData data = getOrLoadGlobalData(context);
        // Both conditions are needed: a saved init flag does not count without an InitData object.
        return data.getInitData() != null && data.isInitSuccess();
    }

    public synchronized void setInitSuccess(Context context, boolean isInitSuccess) {
        getOrLoadGlobalData(context).setInitSuccess(isInitSuccess);
        saveGlobalData(context);
    }

    public boolean isLoggedIn(Context context) {
        UserData userData = getUserData(context);
        return userData != null && !TextUtils.isEmpty(userData.getOpenId());
    }

    // ----------------- core utils

    private GlobalData getOrLoadGlobalData(Context context) {
        loadGlobalData(context);
        return globalData;
    }

    public void loadGlobalData(Context ctx) {
        // Double-checked: the unlocked null test skips the lock once the object is loaded. Inside
        // the lock, storage is read first, and an empty GlobalData is created only when nothing
        // comes back.
        if (globalData == null) {
            synchronized (lock) {
                LogUtils.info(TAG, "checkCache restore");
                if (globalData == null) {
                    Context context = (ctx == null) ? AppHelper.getContext() : ctx;
                    globalData = (GlobalData) SpStore.getInstance(context).getObject("core_data");
                }
                if (globalData == null) {
                    LogUtils.info(TAG, "checkCache no data");
                    globalData = new GlobalData();
                }
            }
        }
    }

    public synchronized void saveGlobalData(Context context) {
        synchronized (lock) {
            SpStore.getInstance(context).put("core_data", globalData);
        }
    }

    public synchronized void clearData(Context context) {
        LogUtils.debug(TAG, "clear() called");
        synchronized (lock) {
            // Overwrites the stored value with an empty string and nulls the cached object, so the
            // next access reloads from storage.
            SpStore.getInstance(context).putString("core_data", "");
            globalData = null;
        }
    }

}

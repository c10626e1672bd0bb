/*
 * Serializable snapshot of SDK-wide state. It holds identifiers copied from configuration during
 * init, display and debug flags, endpoints, the init outcome, the last init response and the
 * current user. DataManager keeps one instance in memory and stores it whole under one key, so
 * every field must stay serializable. Changes reach storage only when DataManager.saveGlobalData
 * runs. The init-flag and user accessors are synchronized on the instance; the others are not.
 */
package com.mellerel.ad.bean;

import java.io.Serializable;

public class GlobalData implements Serializable {

    /**
     * Fixed serialization version for the stored copy; changing it can stop earlier saved copies
     * from deserializing.
     */
    private static final long serialVersionUID = 1;

    private String appId;
    private String signKey;
    private String ttAppId;
    private String superAppId;
    private String packetId;
    private String oaId;
    /**
     * Plain int, so it reads 0 until set from InitConfigs.
     */
    private int channelId;

    private boolean debug;
    private boolean landscape;
    private String activationUrl;
    private String initUrl;

    /**
     * DataManager.isInitialized reads this together with a non-null initData.
     * DataManager.setInitSuccess sets it and then persists the whole object.
     */
    private boolean initSuccess;

    // 初始化返回信息
    private InitData initData;
    // 用户信息
    private UserData userData;

    public GlobalData() {
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getSignKey() {
        return signKey;
    }

    public void setSignKey(String signKey) {
        this.signKey = signKey;
    }

    public String getTtAppId() {
        return ttAppId;
    }

    public void setTtAppId(String ttAppId) {
        this.ttAppId = ttAppId;
    }

    public String getSuperAppId() {
        return superAppId;
    }

    public void setSuperAppId(String superAppId) {
        this.superAppId = superAppId;
    }

    public String getPacketId() {
        return packetId;
    }

    public void setPacketId(String packetId) {
        this.packetId = packetId;
    }

    public String getOaId() {
        return oaId;
    }

    public void setOaId(String oaId) {
        this.oaId = oaId;
    }

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public boolean isLandscape() {
        return landscape;
    }

    public void setLandscape(boolean landscape) {
        this.landscape = landscape;
    }

    public String getActivationUrl() {
        return activationUrl;
    }

    public void setActivationUrl(String activationUrl) {
        this.activationUrl = activationUrl;
    }

    public String getInitUrl() {
        return initUrl;
    }

    public void setInitUrl(String initUrl) {
        this.initUrl = initUrl;
    }

    public synchronized boolean isInitSuccess() {
        return initSuccess;
    }

    public synchronized void setInitSuccess(boolean initSuccess) {
        this.initSuccess = initSuccess;
    }

    public InitData getInitData() {
        return initData;
    }

    public void setInitData(InitData initData) {
        this.initData = initData;
    }

    /**
     * Creates an empty UserData on first read, so this never returns null, even right after
     * setUserData(null) has cleared it.
     */
    public synchronized UserData getUserData() {
        if (userData == null) {
            userData = new UserData();
        }
        return userData;
    }

    public synchronized void setUserData(UserData userData) {
        this.userData = userData;
    }

    @Override
    public String toString() {
        // Prints every field, signKey included, and nests InitData and UserData through their own
        // toString.
        return "GlobalData{" +
                "appId='" + appId + '\'' +
                ", signKey='" + signKey + '\'' +
                ", ttAppId='" + ttAppId + '\'' +
                ", superAppId='" + superAppId + '\'' +
                ", packetId='" + packetId + '\'' +
                ", oaId='" + oaId + '\'' +
                ", channelId=" + channelId +
                ", debug=" + debug +
                ", landscape=" + landscape +
                ", activationUrl='" + activationUrl + '\'' +
                ", initUrl='" + initUrl + '\'' +
                ", isInitSuc=" + initSuccess +
                ", initData=" + initData +
                ", userData=" + userData +
                '}';
    }
}

/*
 * Mutable settings handed to init: app and packet ids, an OA id, a channel number, and landscape
 * and debug switches, each with a getter and a setter.
 */
package com.mellerel.ad.open;

/**
 * 初始化包装类
 */

public class InitConfigs {
    /**
     * String fields start as empty strings, so their getters return non-null unless a setter is
     * given null.
     */
    private String superAppId = "";
    private String packetId = "";

    private String oaId = "";
    /**
     * Defaults to 0 when never set; landscape and debug likewise start false.
     */
    private int channelId;

    private boolean landscape;// 是否横屏

    private boolean debug = false;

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

    public boolean isLandscape() {
        return landscape;
    }

    public void setLandscape(boolean landscape) {
        this.landscape = landscape;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    /**
     * Prints every field, quoting the three strings, for logging the configuration.
     */
    @Override
    public String toString() {
        return "InitConfigs{" +
                "superAppId='" + superAppId + '\'' +
                ", packetId='" + packetId + '\'' +
                ", oaId='" + oaId + '\'' +
                ", channelId=" + channelId +
                ", landscape=" + landscape +
                ", debug=" + debug +
                '}';
    }
}

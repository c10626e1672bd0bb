/*
 * Stand-in for the game platform SDK's InitInfo (outside code that can't be had here): the game's app id and packet id for init.
 */
package cn.ewan.mellerel.open;

public class InitInfo {

    private String appId;
    private String packetId;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    /** Accepted and not kept: the stand-in checks no platform sign. */
    public void setSignKey(String signKey) {
    }

    public String getPacketId() {
        return packetId;
    }

    public void setPacketId(String packetId) {
        this.packetId = packetId;
    }
}

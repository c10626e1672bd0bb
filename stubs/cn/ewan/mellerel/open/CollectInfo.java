/*
 * Stand-in for the game platform SDK's CollectInfo (outside code that can't be had here): one role event for data collection.
 */
package cn.ewan.mellerel.open;

import java.util.Map;

/**
 * Keeps one role event's values fixed from construction; only toString shows the server name, role
 * name and party, which have no getters.
 */
public class CollectInfo {

    private final int type;
    private final String serverId;
    private final String serverName;
    private final String roleId;
    private final String roleName;
    private final int roleLevel;
    private final String party;
    private final Map<String, String> extra;

    public CollectInfo(int type, String serverId, String serverName, String roleId, String roleName,
                       int roleLevel, String party, Map<String, String> extra) {
        this.type = type;
        this.serverId = serverId;
        this.serverName = serverName;
        this.roleId = roleId;
        this.roleName = roleName;
        this.roleLevel = roleLevel;
        this.party = party;
        this.extra = extra;
    }

    public int getType() {
        return type;
    }

    public String getServerId() {
        return serverId;
    }

    public String getRoleId() {
        return roleId;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public Map<String, String> getExtra() {
        return extra;
    }

    @Override
    public String toString() {
        return "CollectInfo{type=" + type
                + ", serverId=" + serverId
                + ", serverName=" + serverName
                + ", roleId=" + roleId
                + ", roleName=" + roleName
                + ", roleLevel=" + roleLevel
                + ", party=" + party
                + ", extra=" + extra
                + "}";
    }
}

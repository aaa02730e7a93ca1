/*
 * Carries a game role's details as a plain mutable bean: eight fields, each with a getter and
 * setter that store and return the value with no checks. Nothing is set at construction, so until
 * a setter runs the String fields read null and the numeric ones read 0.
 */
package com.zeus.user.api.entity;

/**
 * The player's role as the game reports it.
 */
public class ExtraPlayerInfo {

    private int type;
    private int coinNum;
    /**
     * Stored as a long with no unit conversion; whatever number the game passes is kept and
     * printed as given.
     */
    private long roleCreateTime;
    private String roleId;
    private String roleName;
    /**
     * Kept as text rather than a number, so a level is passed on as the game writes it and is not
     * compared or parsed here.
     */
    private String roleLevel;
    private String serverId;
    private String serverName;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCoinNum() {
        return coinNum;
    }

    public void setCoinNum(int coinNum) {
        this.coinNum = coinNum;
    }

    public long getRoleCreateTime() {
        return roleCreateTime;
    }

    public void setRoleCreateTime(long roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    @Override
    public String toString() {
        // Prints every field, null ones as "null"; it hides nothing, unlike UserInfo's toString,
        // which drops the token.
        return "ExtraPlayerInfo{type=" + type + ", coinNum=" + coinNum + ", roleCreateTime=" + roleCreateTime + ", roleId=" + roleId + ", roleName=" + roleName + ", roleLevel=" + roleLevel + ", serverId=" + serverId + ", serverName=" + serverName + "}";
    }
}

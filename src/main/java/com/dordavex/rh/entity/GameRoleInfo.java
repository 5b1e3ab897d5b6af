/*
 * Mutable holder of the role fields, all kept as strings with no checks, so values such as
 * roleLevel, balance and vip are never parsed here. SjyxAdapter stores the object by reference, so
 * setters called after setGameRoleInfo show through getGameRoleInfo.
 */
package com.dordavex.rh.entity;

/**
 * The game's current role, as the game last reported it. SJ_uid is the fusion uid of the signed-in
 * player.
 */
public class GameRoleInfo {
    /**
     * Every field starts null, unlike RHUserInfo, whose fields start as empty strings.
     */
    private String agent;
    /**
     * scene_Id keeps its underscore in both accessor names.
     */
    private String scene_Id;
    private String roleId;
    private String roleName;
    private String roleLevel;
    private String zoneId;
    private String zoneName;
    private String balance;
    private String vip;
    private String partyName;
    private String sjUid;

    public String getAgent() {
        return agent;
    }

    public void setAgent(String agent) {
        this.agent = agent;
    }

    public String getScene_Id() {
        return scene_Id;
    }

    public void setScene_Id(String scene_Id) {
        this.scene_Id = scene_Id;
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

    public String getZoneId() {
        return zoneId;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    public String getZoneName() {
        return zoneName;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getPartyName() {
        return partyName;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    /**
     * The accessors are named SJ_uid while the field is sjUid; callers must use these accessor
     * names.
     */
    public String getSJ_uid() {
        return sjUid;
    }

    public void setSJ_uid(String sjUid) {
        this.sjUid = sjUid;
    }
}

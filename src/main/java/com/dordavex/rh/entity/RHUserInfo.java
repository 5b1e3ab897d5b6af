/*
 * Holder of the channel user's fields. Each field starts as "", so a getter for an unset field
 * returns "" rather than null.
 */
package com.dordavex.rh.entity;

/**
 * The channel's signed-in user, sent to the fusion login. Unset fields are empty.
 */
public class RHUserInfo {
    private String uid = "";
    private String userName = "";
    private String token = "";
    /**
     * money, laString and icon have getters but no setters, so here they stay "" on every
     * instance.
     */
    private String money = "";
    private String laString = "";
    private String icon = "";
    /**
     * SjyxAdapter fills nick with the user name.
     */
    private String nick = "";

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getMoney() {
        return money;
    }

    public String getLaString() {
        return laString;
    }

    public String getIcon() {
        return icon;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }
}

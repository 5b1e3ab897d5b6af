package com.galneza.user;

/**
 * The server's account record of the signed-in player (stored as JSON by UserManager).
 */
public class UserInfo2 {
    public String uid;
    public String userName;
    public boolean loggedIn;
    public boolean bound;

    public String getUserName() {
        return userName;
    }
}

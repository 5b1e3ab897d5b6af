/*
 * Gson-filled, read-only model of the init reply with a nested ExitInfo; each field is set only
 * from the JSON key of the same name.
 */
package com.galneza.network.model;

/**
 * The init reply: the saved profile and the exit dialog's links.
 */
public class UserInfoResult {
    private String userName;
    private String password;
    private String mobile;
    private String email;
    private String birthday;
    private String region;
    /**
     * A missing key leaves guest false and loginType 0.
     */
    private boolean guest;
    private int loginType;
    /**
     * Null when the reply carries no exitInfo object.
     */
    private ExitInfo exitInfo;

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }

    public String getMobile() {
        return mobile;
    }

    public String getEmail() {
        return email;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getRegion() {
        return region;
    }

    public boolean isGuest() {
        return guest;
    }

    public int getLoginType() {
        return loginType;
    }

    public ExitInfo getExitInfo() {
        return exitInfo;
    }

    /**
     * Static, so Gson can build it without an enclosing UserInfoResult instance.
     */
    public static class ExitInfo {
        private String imageUrl;
        private String url;

        public String getImageUrl() {
            return imageUrl;
        }

        public String getUrl() {
            return url;
        }
    }
}

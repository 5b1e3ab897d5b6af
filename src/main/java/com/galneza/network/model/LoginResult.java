/*
 * Read-only holder of a login reply's data. Gson fills the private fields by reflection, so there
 * are no setters, and the getters only hand values on, including the nested account, point and
 * announcement objects.
 */
package com.galneza.network.model;

import com.galneza.user.UserInfo2;

/**
 * The login reply's data (Gson; field names are the JSON keys).
 */
public class LoginResult {
    private String uid;
    private String sign;
    private String userName;
    private String token;
    /**
     * A primitive, so a missing userType key leaves 0, and absence cannot be told from zero.
     */
    private int userType;
    private String timestamp;
    private String channelCode;
    /**
     * Boolean flags read as false when their keys are absent.
     */
    private boolean realName;
    private boolean bound;
    private boolean adult;
    private boolean bindPhone;
    /**
     * Nested objects stay null when their keys are missing, so callers of getAccount, getPointInfo
     * and getAnnouncement must expect null.
     */
    private UserInfo2 account;
    private PointInfo pointInfo;
    private AnnouncementResult announcement;
    private String bindMessage;

    public String getUid() {
        return uid;
    }

    public String getSign() {
        return sign;
    }

    public String getUserName() {
        return userName;
    }

    public String getToken() {
        return token;
    }

    public int getUserType() {
        return userType;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public boolean hasRealName() {
        return realName;
    }

    public boolean isBound() {
        return bound;
    }

    public boolean isAdult() {
        return adult;
    }

    public boolean needBindPhone() {
        return bindPhone;
    }

    public UserInfo2 getAccount() {
        return account;
    }

    public PointInfo getPointInfo() {
        return pointInfo;
    }

    public AnnouncementResult getAnnouncement() {
        return announcement;
    }

    public String getBindMessage() {
        return bindMessage;
    }
}

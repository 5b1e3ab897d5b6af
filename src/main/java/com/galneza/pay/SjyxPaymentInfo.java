/*
 * Carries the game's order between Android components as a Parcelable, with getters and setters
 * for the payment code. writeToParcel and CREATOR.createFromParcel must handle all nineteen fields
 * in exactly the same order and with the same types, because a Parcel holds values in sequence and
 * no field names. Adding, removing or moving a field on one side only shifts every later read.
 * Three fields, oritation, subject and isTest, have getters but no setters, so they get values
 * only from a Parcel.
 */
package com.galneza.pay;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The game's order: app, role, bill number and amount in yuan (as text, e.g. "6").
 */
public class SjyxPaymentInfo implements Parcelable {
    /**
     * Written with writeInt and read with readInt, as is multiple; every other field is a string.
     */
    private int appId;
    private String appKey;
    private String agent;
    private String serverId;
    private String oritation;
    private String billNo;
    /**
     * Kept as text and never parsed here, so any value, well-formed or not, passes through
     * unchanged.
     */
    private String amount;
    private String extraInfo;
    private String subject;
    private String uid;
    private String isTest;
    private String gameMoney;
    /**
     * A primitive that is 0 until set and stays 0 through parcelling; string fields may be null,
     * and Parcel writes and reads a null string as null.
     */
    private int multiple;
    private String rolename;
    private String level;
    private String roleid;
    private String gameuid;
    private String productname;
    private String productId;

    /**
     * Public, static, final and named CREATOR, because Android finds the unparcelling factory by
     * that name through reflection.
     */
    public static final Creator<SjyxPaymentInfo> CREATOR = new Creator<SjyxPaymentInfo>() {
        @Override
        public SjyxPaymentInfo createFromParcel(Parcel in) {
            // The Creator is nested in the class, so it can fill the private fields of a fresh
            // instance directly.
            SjyxPaymentInfo info = new SjyxPaymentInfo();
            // Reads follow writeToParcel exactly: appId first, multiple thirteenth, and strings
            // everywhere else.
            info.appId = in.readInt();
            info.appKey = in.readString();
            info.agent = in.readString();
            info.serverId = in.readString();
            info.oritation = in.readString();
            info.billNo = in.readString();
            info.amount = in.readString();
            info.extraInfo = in.readString();
            info.subject = in.readString();
            info.uid = in.readString();
            info.isTest = in.readString();
            info.gameMoney = in.readString();
            // The only int after the first; reading it as a string would misalign all six fields
            // that follow.
            info.multiple = in.readInt();
            info.rolename = in.readString();
            info.level = in.readString();
            info.roleid = in.readString();
            info.gameuid = in.readString();
            info.productname = in.readString();
            info.productId = in.readString();
            return info;
        }

        @Override
        public SjyxPaymentInfo[] newArray(int size) {
            // Returns an array of nulls for the framework to fill.
            return new SjyxPaymentInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // 0, since no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // flags are ignored, and each field goes out in the order createFromParcel reads it.
        dest.writeInt(appId);
        dest.writeString(appKey);
        dest.writeString(agent);
        dest.writeString(serverId);
        dest.writeString(oritation);
        dest.writeString(billNo);
        dest.writeString(amount);
        dest.writeString(extraInfo);
        dest.writeString(subject);
        dest.writeString(uid);
        dest.writeString(isTest);
        dest.writeString(gameMoney);
        // Written between gameMoney and rolename to match the read at the same position.
        dest.writeInt(multiple);
        dest.writeString(rolename);
        dest.writeString(level);
        dest.writeString(roleid);
        dest.writeString(gameuid);
        dest.writeString(productname);
        dest.writeString(productId);
    }

    public int getAppId() {
        return appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getAgent() {
        return agent;
    }

    public void setAgent(String agent) {
        this.agent = agent;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getOritation() {
        return oritation;
    }

    public String getBillNo() {
        return billNo;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    public String getAmount() {
        return amount;
    }

    /**
     * No check is made, so any string, null included, is stored.
     */
    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public String getSubject() {
        return subject;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getIsTest() {
        return isTest;
    }

    public String getGameMoney() {
        return gameMoney;
    }

    public void setGameMoney(String gameMoney) {
        this.gameMoney = gameMoney;
    }

    public int getMultiple() {
        return multiple;
    }

    public void setMultiple(int multiple) {
        this.multiple = multiple;
    }

    public String getRolename() {
        return rolename;
    }

    public void setRolename(String rolename) {
        this.rolename = rolename;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getRoleid() {
        return roleid;
    }

    public void setRoleid(String roleid) {
        this.roleid = roleid;
    }

    public String getGameuid() {
        return gameuid;
    }

    public void setGameuid(String gameuid) {
        this.gameuid = gameuid;
    }

    public String getProductname() {
        return productname;
    }

    public void setProductname(String productname) {
        this.productname = productname;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }
}

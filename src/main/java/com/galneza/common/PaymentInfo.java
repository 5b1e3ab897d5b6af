/*
 * Carries one payment order as an Android Parcelable value. create() fills it from an
 * SjyxPaymentInfo, turns the amount text into a float and derives orderType from whether a uid is
 * present. writeToParcel then writes the fields one by one in a fixed order. The few setters let
 * callers overwrite appId, appKey, amount, uid, orderType, productname and coupon after creation.
 * None of them re-derives orderType.
 */
package com.galneza.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.galneza.network.model.ChannelInfo;
import com.galneza.pay.SjyxPaymentInfo;

public final class PaymentInfo implements Parcelable {
    int appId;
    String appKey;
    String agent;
    String serverId;
    String oritation;
    String billNo;
    float amount;
    String extraInfo;
    String subject;
    String uid;
    String isTest;
    String gameMoney;
    int multiple;
    String rolename;
    String level;
    String gameuid;
    String roleid;
    String productname;
    String orderType;
    private ChannelInfo coupon;
    private String productId;

    /**
     * Copies each listed field straight from si. Only amount is converted and only orderType is
     * computed, so a change to any other field on si needs a matching line here.
     */
    public static PaymentInfo create(SjyxPaymentInfo si) {
        PaymentInfo pi = new PaymentInfo();
        pi.appId = si.getAppId();
        pi.appKey = si.getAppKey();
        pi.agent = si.getAgent();
        pi.serverId = si.getServerId();
        pi.oritation = si.getOritation();
        pi.billNo = si.getBillNo();
        // Float.parseFloat accepts text like "6.00" (giving 6.0f). It throws NullPointerException
        // on null and NumberFormatException on text that is not a number, which aborts create().
        pi.amount = Float.parseFloat(si.getAmount());
        pi.extraInfo = si.getExtraInfo();
        pi.subject = si.getSubject();
        pi.uid = si.getUid();
        pi.isTest = si.getIsTest();
        pi.gameMoney = si.getGameMoney();
        pi.multiple = si.getMultiple();
        pi.rolename = si.getRolename();
        pi.level = si.getLevel();
        pi.roleid = si.getRoleid();
        pi.gameuid = si.getGameuid();
        pi.productname = si.getProductname();
        pi.productId = si.getProductId();
        // orderType is "1" when uid is null or "", and "0" otherwise. For example, uid "" gives
        // "1" and uid "10086" gives "0".
        if (si.getUid() == null || "".equals(si.getUid())) {
            pi.orderType = "1";
        } else {
            pi.orderType = "0";
        }
        return pi;
    }

    /**
     * Android rebuilds instances from a Parcel through this field. Whatever it reads must match
     * writeToParcel field for field, in the same order and types.
     */
    public static final Creator<PaymentInfo> CREATOR = new PaymentInfoCreator();

    @Override
    public int describeContents() {
        // 0 means the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here, with ints and a float mixed among the strings, is the wire format.
        // Inserting or reordering a write shifts every later field for the reader.
        dest.writeInt(appId);
        dest.writeString(appKey);
        dest.writeString(agent);
        dest.writeString(serverId);
        dest.writeString(oritation);
        dest.writeString(billNo);
        dest.writeFloat(amount);
        dest.writeString(extraInfo);
        dest.writeString(subject);
        dest.writeString(uid);
        dest.writeString(isTest);
        dest.writeString(gameMoney);
        dest.writeInt(multiple);
        dest.writeString(rolename);
        dest.writeString(level);
        dest.writeString(gameuid);
        dest.writeString(roleid);
        dest.writeString(productname);
        dest.writeString(this.orderType);
    }

    public int getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getAgent() {
        return agent;
    }

    public String getServerId() {
        return serverId;
    }

    public String getOritation() {
        return oritation;
    }

    public String getBillNo() {
        return billNo;
    }

    public float getAmount() {
        return amount;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public String getSubject() {
        return subject;
    }

    public String getUid() {
        return uid;
    }

    public String getIsTest() {
        return isTest;
    }

    public String getGameMoney() {
        return gameMoney;
    }

    public int getMultiple() {
        return multiple;
    }

    public String getRolename() {
        return rolename;
    }

    public String getLevel() {
        return level;
    }

    public String getGameuid() {
        return gameuid;
    }

    public String getRoleid() {
        return roleid;
    }

    public String getProductname() {
        return productname;
    }

    public static Creator<PaymentInfo> getCREATOR() {
        return CREATOR;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getProductId() {
        return productId;
    }

    /**
     * Replaces the value parsed in create(). orderType and the other fields are left as they were.
     */
    public void setAmount(float amount) {
        this.amount = amount;
    }

    public void setCoupon(ChannelInfo coupon) {
        this.coupon = coupon;
    }

    public ChannelInfo getCoupon() {
        return coupon;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getOrderType() {
        return orderType;
    }

    /**
     * Overrides the value create() derived from uid. Later setUid calls do not update it.
     */
    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setProductname(String productname) {
        this.productname = productname;
    }
}

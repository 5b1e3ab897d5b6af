/*
 * Rebuilds a PaymentInfo from a Parcel by reading each field in turn into a fresh instance.
 * newArray supplies typed arrays so PaymentInfo can be used in parcelled arrays.
 */
package com.galneza.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads the fields in PaymentInfo.writeToParcel's order. coupon and productId are not in the
 * parcel, so they stay null.
 */
final class PaymentInfoCreator implements Parcelable.Creator<PaymentInfo> {

    @Override
    public PaymentInfo createFromParcel(Parcel in) {
        PaymentInfo pi = new PaymentInfo();
        // Parcel reads are positional and untyped. A read of the wrong type, or one out of step
        // with the writer, misaligns every field after it. Two ints and one float sit among the
        // strings.
        pi.appId = in.readInt();
        pi.appKey = in.readString();
        pi.agent = in.readString();
        pi.serverId = in.readString();
        pi.oritation = in.readString();
        pi.billNo = in.readString();
        pi.amount = in.readFloat();
        pi.extraInfo = in.readString();
        pi.subject = in.readString();
        pi.uid = in.readString();
        pi.isTest = in.readString();
        pi.gameMoney = in.readString();
        pi.multiple = in.readInt();
        pi.rolename = in.readString();
        pi.level = in.readString();
        pi.gameuid = in.readString();
        pi.roleid = in.readString();
        pi.productname = in.readString();
        pi.orderType = in.readString();
        return pi;
    }

    @Override
    public PaymentInfo[] newArray(int size) {
        return new PaymentInfo[size];
    }
}

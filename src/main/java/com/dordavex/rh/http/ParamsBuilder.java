/*
 * Static builders of the parameter maps for the init, notice, login and pay requests. Each call
 * returns a new HashMap, which RequestBuilder turns into the request's JSON. Arguments are stored
 * as given, null included, and the int requestCode is written as its decimal string, e.g. 1001
 * becomes "1001".
 */
package com.dordavex.rh.http;

import android.content.Context;

import com.galneza.utils.DeviceUtil;

import java.util.HashMap;

/**
 * The parameters of each fusion request. requestCode is the fusion app id (rhappid).
 */
public class ParamsBuilder {

    public static HashMap<String, Object> buildInitParams(Context context, int requestCode, String userId) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("rhappid", String.valueOf(requestCode));
        params.put("agent", userId);
        // The device id is read from the context when the map is built.
        params.put("deviceid", DeviceUtil.getDeviceId(context));
        return params;
    }

    /**
     * The notice map carries no rhappid; it is keyed by token, app key and channel id instead.
     */
    public static HashMap<String, Object> buildNoticeParams(Context context, String token, String appKey, String channelId) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("token", token);
        params.put("appkey", appKey);
        params.put("channelid", channelId);
        params.put("deviceid", DeviceUtil.getDeviceId(context));
        return params;
    }

    public static HashMap<String, Object> buildLoginParams(Context context, int requestCode, String uid, String serverId,
            String userName, String token, String money, String laString, String icon, String nick) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("rhappid", String.valueOf(requestCode));
        params.put("uid", uid);
        params.put("serverid", serverId);
        params.put("username", userName);
        params.put("token", token);
        params.put("money", money);
        // laString is stored under the lowercase key "lastring", like every key here.
        params.put("lastring", laString);
        params.put("icon", icon);
        params.put("nick", nick);
        return params;
    }

    public static HashMap<String, Object> buildPayParams(Context context, int requestCode, String uid, String serverId,
            String billNo, String extraInfo, String amount, String productId) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // amount and productId stay strings exactly as passed; no number formatting happens here.
        params.put("rhappid", String.valueOf(requestCode));
        params.put("uid", uid);
        params.put("serverid", serverId);
        params.put("billno", billNo);
        params.put("extrainfo", extraInfo);
        params.put("amount", amount);
        params.put("productid", productId);
        return params;
    }
}

/*
 * Builds the plain maps that are serialised and encrypted into a request's sign, one overload for
 * pay info and one for login. Both turn appId into text.
 */
package com.galneza.network.params;

import android.content.Context;

import com.galneza.utils.DeviceUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * The maps that EncryptUtil.sign turns into a request's sign.
 */
public class SignParamsBuilder {

    /**
     * Pay info. The device id is given by the caller.
     */
    public static Map<String, String> build(Context context, int appId, String uid, String deviceId,
                                            String level, String goodName, String role,
                                            String userId, String nickName, String serverId,
                                            String serverName, String userName, String orderNo) {
        // The context is not read here; HashMap keeps no key order, and null arguments such as a
        // missing uid stay in the map as null values.
        Map<String, String> map = new HashMap<String, String>();
        map.put("appid", String.valueOf(appId));
        map.put("uid", uid);
        map.put("deviceid", deviceId);
        map.put("level", level);
        map.put("goodname", goodName);
        map.put("role", role);
        map.put("userid", userId);
        map.put("nickname", nickName);
        map.put("serverid", serverId);
        map.put("servername", serverName);
        map.put("username", userName);
        map.put("orderno", orderNo);
        return map;
    }

    /**
     * Login: the extra login params first, then the account; pwd is already encrypted.
     */
    public static HashMap<String, Object> build(Context context, int appId, String userName,
                                                String pwd, Map<String, Object> loginParams) {
        // Copying loginParams first lets the fixed keys written after it win, so any appid, name,
        // pwd or deviceid entry from the caller is overwritten; a null loginParams throws
        // NullPointerException.
        HashMap<String, Object> map = new HashMap<String, Object>(loginParams);
        map.put("appid", String.valueOf(appId));
        map.put("name", userName);
        map.put("pwd", pwd);
        // Unlike the pay overload, the device id comes from DeviceUtil, which gives "" when the
        // device has none.
        map.put("deviceid", DeviceUtil.getDeviceId(context));
        return map;
    }
}

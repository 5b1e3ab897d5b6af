package com.dordavex.rh.response;

import com.dordavex.rh.model.ApiResult;

/**
 * Fusion init reply: the game's app id and key for the channel SDK.
 */
public class InitResponse {
    private final ApiResult result;

    public InitResponse(ApiResult result) {
        this.result = result;
    }

    public String getMessage() {
        return result.getMsg();
    }

    public String getAppId() {
        return result.optString("appid");
    }

    public String getAppKey() {
        return result.optString("appkey");
    }
}

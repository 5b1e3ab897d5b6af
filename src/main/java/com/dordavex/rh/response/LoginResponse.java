/*
 * Read-only view over a login ApiResult. The string getters read keys of the reply's data through
 * optString, so missing data or a missing key yields "" rather than null.
 */
package com.dordavex.rh.response;

import com.dordavex.rh.model.ApiResult;

import org.json.JSONObject;

/**
 * Fusion login reply. A failed login has an empty uid.
 */
public class LoginResponse {
    private final ApiResult result;

    public LoginResponse(ApiResult result) {
        this.result = result;
    }

    public boolean isSuccess() {
        return result.getCode() == 0;
    }

    public String getMessage() {
        return result.getMsg();
    }

    public String getUid() {
        return result.optString("uid");
    }

    public String getUserName() {
        return result.optString("username");
    }

    public String getToken() {
        return result.optString("token");
    }

    public String getSign() {
        return result.optString("sign");
    }

    public String getTimestamp() {
        return result.optString("timestamp");
    }

    public int getUserType() {
        // optInt gives 0 for a missing or non-numeric usertype, the same as when data is null.
        return result.getData() == null ? 0 : result.getData().optInt("usertype");
    }

    public String getVerifySign() {
        return result.optString("verifysign");
    }

    public JSONObject getLoginData() {
        // May be null when the reply had no data object.
        return result.getData();
    }
}

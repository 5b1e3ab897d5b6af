/*
 * Wraps the ApiResult of a fusion order call. Success means result code 0, and the message is
 * passed through. The adapter id and the pay parameters are read from the result and from its data
 * object.
 */
package com.dordavex.rh.response;

import com.dordavex.rh.model.ApiResult;

import org.json.JSONObject;

/**
 * Fusion order reply: which adapter pays it (rhid) and its "payparams".
 */
public class PayResponse {
    private final ApiResult result;

    public PayResponse(ApiResult result) {
        this.result = result;
    }

    public boolean isSuccess() {
        return result.getCode() == 0;
    }

    public String getMessage() {
        return result.getMsg();
    }

    public String getRHID() {
        return result.optString("rhid");
    }

    public JSONObject getPayParams() {
        // Returns null when the result has no data object, and also when the data has no
        // "payparams" object.
        return result.getData() == null ? null : result.getData().optJSONObject("payparams");
    }
}

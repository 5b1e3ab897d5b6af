/*
 * Receives fusion outcomes through the BaseSdkRequestHandler callbacks and forwards each one to
 * the single SdkHelperListener set by setListener. The listener must be set before any result
 * arrives, because every callback uses it. reportLogin separately sends an asynchronous login
 * report whose reply is only logged.
 */
package com.dordavex.gamesdk;

import android.content.Context;

import com.dordavex.rh.http.RequestBuilder;
import com.dordavex.rh.model.ApiResult;
import com.dordavex.rh.model.Notice;
import com.dordavex.rh.response.LoginResponse;
import com.dordavex.rh.response.PayResponse;
import com.dordavex.rh.utils.LogUtils;
import com.galneza.pay.SjyxPaymentInfo;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.util.HashMap;

/**
 * The fusion requests, with each result handed to the listener.
 */
class SdkHelper extends BaseSdkRequestHandler {
    private static final String REPORT_URL = "http://api.fusion.example/Api/Fusion/LoginReport";

    SdkHelperListener listener;

    void setListener(SdkHelperListener listener) {
        this.listener = listener;
    }

    /**
     * Tells the fusion server which player signed in; the reply is only logged.
     */
    void reportLogin(Context context, int rhAppId, String appId, String appKey, String agent, String uid)
            throws GeneralSecurityException, UnsupportedEncodingException {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("rhappid", String.valueOf(rhAppId));
        params.put("appid", appId);
        params.put("agent", agent);
        params.put("uid", uid);
        // With key and urlKey both null, RequestBuilder sends the params as plain JSON and tags
        // the request DESType(null). enqueue returns at once, and onResult runs later.
        httpClient.newCall(RequestBuilder.build(TYPE_LOGIN, appKey, null, REPORT_URL, null, params, rhAppId))
                .enqueue(new ResponseCallback(REPORT_URL, appKey) {
                    @Override
                    public void onResult(ApiResult result) {
                        LogUtils.info("login report: " + result.getCode() + " " + result.getMsg());
                    }
                });
    }

    @Override
    void onInit(Context context, int requestCode, String token) {
        // The init code arrives as onMessage's code, with the token as its message.
        listener.onMessage(context, requestCode, token);
    }

    @Override
    void onLoginResult(Context context, int requestCode, String token, LoginResponse result) {
        // The token is dropped; only the code and the reply reach the listener.
        listener.onLoginResult(context, requestCode, result);
    }

    @Override
    void onPayResult(Context context, int requestCode, String token, SjyxPaymentInfo paymentInfo, PayResponse result) {
        listener.onPayResult(context, requestCode, paymentInfo, result);
    }

    @Override
    void onNoticeResult(Context context, int requestCode, String token, Notice result) {
        // Whatever the reply code, a notice reaches onMessage as code 4 with only its message; the
        // result flag and the url are dropped.
        listener.onMessage(context, 4, result.getMsg());
    }
}

/*
 * Turns results reported through SdkHelperListener, by the helper and by SdkManager's own error
 * paths, into adapter calls and game callbacks. It reads and updates SdkManager's shared state,
 * such as the adapter list, rhId, apiListener, initListener, gameRoleInfo and extraParams. Most
 * outcomes are wrapped in Runnable tasks sent through runOnMainThread.
 */
package com.dordavex.gamesdk;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.dordavex.rh.adapter.IAdapter;
import com.dordavex.rh.response.InitResponse;
import com.dordavex.rh.response.LoginResponse;
import com.dordavex.rh.response.PayResponse;
import com.dordavex.rh.utils.ConfigUtils;
import com.galneza.common.LoginMessageInfo;
import com.galneza.pay.SjyxPaymentInfo;

class AdapterCallbackRelay implements SdkHelperListener {
    final SdkManager sdk;

    AdapterCallbackRelay(SdkManager sdk) {
        this.sdk = sdk;
    }

    @Override
    public void onError(Context context, int type, InitResponse result) {
        // Type 1011 only shows a toast and fails the init listener. Any other type starts SDK init
        // on each adapter whose RHID matches rhId, and that adapter's answer reaches
        // notifyInitResult as 0 or 1.
        if (type == 1011) {
            sdk.runOnMainThread(new FailToastTask(this, context, result));
        } else {
            for (IAdapter adapter : sdk.adapters) {
                if (ConfigUtils.isEqual(adapter.getRHID(), sdk.rhId)) {
                    sdk.runOnMainThread(new AdapterInitTask(this, adapter, context, result));
                }
            }
        }
    }

    @Override
    public void onLoginResult(Context context, int state, LoginResponse result) {
        LoginMessageInfo loginMessage = new LoginMessageInfo();
        // An empty uid or state 4 is a failure, reported with an empty message and an empty code.
        if (TextUtils.isEmpty(result.getUid()) || state == 4) {
            sdk.notifyLoginFailure("", "", sdk.apiListener);
        } else {
            // Kept in gameRoleInfo because pay copies this uid into each payment.
            sdk.gameRoleInfo.setSJ_uid(result.getUid());
            loginMessage.setMessage(result.getMessage());
            loginMessage.setResult(result.isSuccess() ? "success" : "fail");
            loginMessage.setSign(result.getSign());
            loginMessage.setToken(result.getToken());
            loginMessage.setUid(result.getUid());
            loginMessage.setUserName(result.getUserName());
            loginMessage.setTimestamp(result.getTimestamp());
            loginMessage.setUserType(result.getUserType());
            loginMessage.setVerifySign(result.getVerifySign());
            sdk.runOnMainThread(new LoginSuccessTask(this, loginMessage));
            // Every adapter hears of the login, not only those matching rhId.
            for (IAdapter adapter : sdk.adapters) {
                adapter.getIUserAdapter().loginResult(1, result.getMessage(), result.getLoginData());
            }
            try {
                // Before init, the appid and appkey read from extraParams become the text "null".
                // A reporting error is printed and leaves the delivered login in place.
                sdk.sdkHelper.reportLogin(context, sdk.appId, String.valueOf(sdk.extraParams.get("appid")), String.valueOf(sdk.extraParams.get("appkey")), sdk.agent, result.getUid());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPayResult(Context context, int state, SjyxPaymentInfo payInfo, PayResponse result) {
        if (!result.isSuccess()) {
            sdk.runOnMainThread(new PayCloseToastTask(this, context, result));
        } else {
            for (IAdapter adapter : sdk.adapters) {
                // Matches the RHID in the pay response, not rhId, and context must be an Activity
                // for the cast.
                if (ConfigUtils.isEqual(adapter.getRHID(), result.getRHID())) {
                    adapter.getIPayAdapter().pay((Activity) context, result.getPayParams(), payInfo, sdk.gameRoleInfo, new PayResultCallback(this));
                }
            }
        }
    }

    @Override
    public void onMessage(Context context, int code, String message) {
        sdk.runOnMainThread(new ResultDispatchTask(this, context, message, code));
    }
}

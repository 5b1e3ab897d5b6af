/*
 * Receives one adapter's login result and turns it into either a game login message or a failure
 * through SdkManager.notifyLoginFailure. One instance is made per login call and per matching
 * adapter, holding the activity, the login info and the listener given to login.
 */
package com.dordavex.gamesdk;

import android.app.Activity;

import com.dordavex.rh.data.SessionData;
import com.dordavex.rh.entity.RHUserInfo;
import com.dordavex.rh.listener.RHLoginListener;
import com.galneza.common.ApiListenerInfo;
import com.galneza.common.LoginMessageInfo;
import com.galneza.user.LoginInfo;

import java.util.HashMap;

class LoginCallback implements RHLoginListener {
    final Activity activity;
    final LoginInfo loginInfo;
    final ApiListenerInfo apiListener;
    final SdkManager sdk;

    LoginCallback(SdkManager sdk, ApiListenerInfo listener, Activity activity, LoginInfo loginInfo) {
        this.sdk = sdk;
        this.apiListener = listener;
        this.activity = activity;
        this.loginInfo = loginInfo;
    }

    @Override
    public void fail(int fail) {
        // The numeric reason becomes the message text, so fail(7) reports message "7" with code
        // 1021-4.
        this.sdk.notifyLoginFailure(fail + "", "1021-4", this.apiListener);
    }

    @Override
    public void goForGame(HashMap<String, Object> info) {
        LoginMessageInfo loginMessage = new LoginMessageInfo();
        // Result must hold a Boolean, because a missing value cannot be unboxed and throws.
        boolean success = (Boolean) info.get("Result");
        if (success) {
            loginMessage.setResult(success ? "success" : "fail");
            // Absent keys become the text "null" through String.valueOf, and UserType must be an
            // Integer for the cast.
            loginMessage.setMessage(String.valueOf(info.get("Msg")));
            loginMessage.setTimestamp(String.valueOf(info.get("Timestamp")));
            loginMessage.setUid(String.valueOf(info.get("Uid")));
            loginMessage.setUserName(String.valueOf(info.get("Username")));
            loginMessage.setSign(String.valueOf(info.get("Sign")));
            loginMessage.setToken(String.valueOf(info.get("SdkToken")));
            loginMessage.setVerifySign(String.valueOf(info.get("VerifySign")));
            loginMessage.setUserType((Integer) info.get("UserType"));
            // The pay token goes into static SessionData, where every user of that class shares
            // it.
            SessionData.payToken = String.valueOf(info.get("PayToken"));
            this.sdk.gameRoleInfo.setSJ_uid(String.valueOf(info.get("Uid")));
            this.activity.runOnUiThread(new LoginResultTask(this, loginMessage));
            try {
                // Reports with the app id and key from loginInfo rather than from extraParams.
                // Errors are printed and ignored.
                this.sdk.sdkHelper.reportLogin(this.activity, this.sdk.appId, this.loginInfo.getAppid() + "", this.loginInfo.getAppkey(), this.sdk.agent, String.valueOf(info.get("Uid")));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            this.sdk.notifyLoginFailure("", "1021-3", this.apiListener);
        }
    }

    @Override
    public void onSuccess(Object info) {
        if (info instanceof RHUserInfo) {
            RHUserInfo userInfo = (RHUserInfo) info;
            try {
                // Helper login errors are printed and swallowed.
                this.sdk.loginWithUserInfo(this.activity, this.loginInfo, userInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // This check runs after the helper login has started. An empty extraParams, as before
            // init stores its entries, also reports failure 1021-2.
            if (this.sdk.extraParams != null && this.sdk.extraParams.size() == 0) {
                this.sdk.notifyLoginFailure("", "1021-2", this.apiListener);
            }
        } else {
            // Any other payload, null included, fails with 1021-1.
            this.sdk.notifyLoginFailure("", "1021-1", this.apiListener);
        }
    }
}

/*
 * Runnable that runs a prepared OkHttp login call on the thread executing it and reports the
 * outcome to its owner's onLoginResult.
 */
package com.dordavex.gamesdk;

import android.content.Context;

import com.dordavex.rh.http.ResponseParser;
import com.dordavex.rh.model.ApiResult;
import com.dordavex.rh.response.LoginResponse;
import com.galneza.user.LoginInfo;

import okhttp3.Call;

/**
 * Runs the fusion login call and hands the reply to onLoginResult: state 0, or 4 on failure.
 */
class LoginTask implements Runnable {
    final BaseSdkRequestHandler owner;
    final Call call;
    final LoginInfo loginInfo;
    final Context context;

    LoginTask(BaseSdkRequestHandler owner, Call call, LoginInfo loginInfo, Context context) {
        this.owner = owner;
        this.call = call;
        this.loginInfo = loginInfo;
        this.context = context;
    }

    @Override
    public void run() {
        // Blocks until the reply arrives; failures come back as codes, not exceptions.
        ApiResult result = ResponseParser.execute(call, loginInfo.getAppkey());
        // Any non-zero code, e.g. -1 or 9001, becomes state 4; the raw code stays inside the
        // LoginResponse.
        owner.onLoginResult(context, result.getCode() == 0 ? 0 : 4, null, new LoginResponse(result));
    }
}

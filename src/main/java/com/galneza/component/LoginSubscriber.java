/*
 * Receives the login API response for LoginAcivity. On success it saves the username, the
 * activity's encrypted pwd and the returned token, and it forwards every result, success or not,
 * to SdkFacade as REQUEST_PAY. Completion hides the dialog and finishes the activity. An error
 * hides the dialog and shows a toast but keeps the activity open.
 */
package com.galneza.component;

import android.widget.Toast;

import com.galneza.core.SdkFacade;
import com.galneza.network.http.result.ApiResult;
import com.galneza.network.model.LoginResult;
import com.galneza.user.UserManager;
import com.galneza.utils.Logger;

import rx.Subscriber;

class LoginSubscriber extends Subscriber{
    final LoginAcivity loginActivity;
    final String username;

    LoginSubscriber(LoginAcivity activity, String userName) {
        this.loginActivity = activity;
        this.username = userName;
    }

    public void handleResponse(ApiResult<LoginResult> result) {
        Logger.debug(result);
        // A failed result saves nothing, but it is still forwarded below.
        if (result.isSuccess()) {
            //登陆成功
            UserManager.getInstance().saveAccount(this.username, this.loginActivity.pwd, result.getData().getToken());
        }
        SdkFacade.getInstance().sendMessage(SdkFacade.REQUEST_PAY, result);
    }

    @Override
    public void onCompleted() {
        Logger.debug("onCompleted");
        this.loginActivity.hideDialog();
        this.loginActivity.finish();
    }

    @Override
    public void onError(Throwable e) {
        Logger.error(e);
        this.loginActivity.hideDialog();
        Toast.makeText(this.loginActivity, "登录失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onNext(Object o) {
        // Unchecked cast: it assumes the login call emits ApiResult<LoginResult>. Any other item
        // type throws ClassCastException here.
        handleResponse((ApiResult<LoginResult>) o);
    }
}

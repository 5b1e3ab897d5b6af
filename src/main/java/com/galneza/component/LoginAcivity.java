/*
 * Runs the account login screen. It shows QuickLoginFragment when UserManager already has an
 * account and LoginFragment otherwise. login() encrypts the password into the shared pwd field,
 * signs the request parameters and calls LoginApi over Retrofit on an IO thread. Results are
 * delivered on the main thread to LoginSubscriber, which reads pwd back to save the account. While
 * the request runs a loading dialog is shown, whose cancel button (LoginCancelListener) clears
 * mSubscription. onDestroy clears it as well.
 */
package com.galneza.component;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.galneza.config.GameConfig;
import com.galneza.network.RequestParamsBuilder;
import com.galneza.network.api.LoginApi;
import com.galneza.network.http.RetrofitClient;
import com.galneza.network.http.util.EncryptUtil;
import com.galneza.network.params.SignParamsBuilder;
import com.galneza.module.BaseActivity;
import com.galneza.module.login.fragment.LoginFragment;
import com.galneza.module.login.fragment.QuickLoginFragment;
import com.galneza.user.UserManager;
import com.galneza.utils.DeviceUtil;
import com.galneza.utils.ResourceUtil;
import com.galneza.utils.crypto.PasswordEncoder;
import com.galneza.wight.LoadingDialog;
import com.galneza.wight.LoadingDialogBuilder;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginAcivity extends BaseActivity {

    private LoadingDialog dialog;
    /**
     * Holds the encrypted password for LoginSubscriber. If encryption fails, it keeps its previous
     * value, which is "" at first.
     */
    String pwd = "";

    /**
     * Package-private so LoginSubscriber and LoginCancelListener can close the dialog. It does
     * nothing if the dialog was never created or is already hidden.
     */
    final void hideDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void login(String userName, String password) {
        // Null or empty credentials return silently, with no dialog and no request.
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
            return;
        }
        showLoading();
        try {
            // A failure here is only printed, and the login still goes ahead using whatever pwd
            // held before.
            pwd = PasswordEncoder.encrypt(password, userName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HashMap<String, Object> maps = SignParamsBuilder.build(this, GameConfig.appId, userName, pwd, GameConfig.loginParams);
        String netinfo = DeviceUtil.getNetInfo();
        // The same netinfo string is passed in the request below, so the server can check the sign
        // against it. The two must come from this one call.
        String sign = EncryptUtil.sign(maps, GameConfig.appKey, netinfo);
        Subscription subscription = RetrofitClient.getInstance().getRetrofit(1)
                .create(LoginApi.class)
                .login(RequestParamsBuilder.getInstance().getUrl(2), String.valueOf(GameConfig.appId), "1", sign, "1", "0", "8.1", netinfo, "13", "dordavex")
                .subscribeOn(Schedulers.io())
                .debounce(1000L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoginSubscriber(this, userName));
        // Registering the subscription lets cancel and onDestroy unsubscribe it, so
        // LoginSubscriber is not called after that.
        mSubscription.add(subscription);
    }

    private void showLoading() {
        // The dialog is built once and reused. setCancelable(false) stops back presses from
        // dismissing it, which leaves the cancel button as the way to close it before the
        // response.
        if (this.dialog == null) {
            this.dialog = new LoadingDialogBuilder(this).setShowCancel(true).setMessage("登录中...").setTheme(ResourceUtil.getIdentifier(this, "Sj_MyDialog", "style")).setOnCancelClickListener(new LoginCancelListener(this)).create();
            this.dialog.setCancelable(false);
            this.dialog.show();
        } else if (!this.dialog.isShowing()) {
            this.dialog.show();
        }
    }

    @Override
    public int getContentViewId() {
        return ResourceUtil.getIdentifier(this, "sjactivity_login_base", "layout");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With no result data there are no credentials to read, so nothing happens.
        if (data == null)
            return;
        switch (requestCode) {
            // Request code 100 returns credentials in the extras. Auto login is switched off
            // before logging in with them.
            case 100:
                GameConfig.autoLoginEnabled = false;
                String userName = data.getStringExtra("userName");
                String password = data.getStringExtra("password");
                this.login(userName, password);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on first creation: after recreation the fragment manager restores the earlier
        // fragment, and adding another would stack a second one in contentFrame.
        if (savedInstanceState == null) {
            if (UserManager.getInstance().hasAccount()) {
                QuickLoginFragment quickLoginFragment = new QuickLoginFragment();
                addFragmentToActivity(getFragmentManager(), quickLoginFragment, ResourceUtil.getIdentifier(this, "contentFrame", "id"));
            } else {
                LoginFragment loginFragment = new LoginFragment();
                addFragmentToActivity(getFragmentManager(), loginFragment, ResourceUtil.getIdentifier(this, "contentFrame", "id"));
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing here stops a late response from reaching LoginSubscriber, which would hide
        // dialogs on and finish a destroyed activity.
        mSubscription.clear();
        super.onDestroy();
    }
}

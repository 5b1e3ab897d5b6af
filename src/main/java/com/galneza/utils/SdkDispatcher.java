package com.galneza.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.galneza.common.ApiListenerInfo;
import com.galneza.common.ExitListener;
import com.galneza.common.InitListener;
import com.galneza.common.UserApiListenerInfo;
import com.galneza.pay.SjyxPaymentInfo;
import com.galneza.user.LoginInfo;

/**
 * SdkFacade hands every call here first. Nothing further is attached, so each call is written to
 * the log.
 */
public class SdkDispatcher {
    private static final SdkDispatcher instance = new SdkDispatcher();

    public static SdkDispatcher getInstance() {
        return instance;
    }

    public void initSdk(Context context) {
        Logger.log("initSdk");
    }

    public void initStatistics(Context context) {
        Logger.log("initStatistics");
    }

    public void submitPayInfo(Context context, String id, String level, String appName, String role,
                              String userId, String nickName, String serverId, String serverName,
                              String userName, String orderNo) {
        Logger.log("submitPayInfo order=" + orderNo + " role=" + role + " server=" + serverId);
    }

    public void showWelcome(Activity activity) {
        Logger.log("showWelcome");
    }

    public void onCreate(Activity activity) {
        Logger.log("onCreate " + activity.getClass().getSimpleName());
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Logger.log("onActivityResult request=" + requestCode + " result=" + resultCode);
    }

    public void exit(Activity activity, ExitListener listener) {
        Logger.log("exit");
    }

    public void pay(Activity activity, SjyxPaymentInfo info, ApiListenerInfo listener) {
        Logger.log("pay bill=" + info.getBillNo() + " amount=" + info.getAmount());
    }

    public void login(Activity activity, LoginInfo info, ApiListenerInfo listener) {
        Logger.log("login appid=" + info.getAppid());
    }

    public void init(Context context, int appId, String appKey, String partner, Boolean debug,
                     InitListener listener) {
        Logger.log("init appid=" + appId + " partner=" + partner + " debug=" + debug);
    }

    public void onNewIntent(Intent intent) {
        Logger.log("onNewIntent " + intent);
    }

    public void setUserListener(UserApiListenerInfo listener) {
        Logger.log("setUserListener");
    }

    public void onDestroy(Activity activity) {
        Logger.log("onDestroy " + activity.getClass().getSimpleName());
    }

    public void onStart(Activity activity) {
        Logger.log("onStart " + activity.getClass().getSimpleName());
    }

    public void onResume(Activity activity) {
        Logger.log("onResume " + activity.getClass().getSimpleName());
    }

    public void onPause(Activity activity) {
        Logger.log("onPause " + activity.getClass().getSimpleName());
    }

    public void onStop(Activity activity) {
        Logger.log("onStop " + activity.getClass().getSimpleName());
    }
}

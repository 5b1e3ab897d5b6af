/*
 * A process-wide singleton that receives the SDK's entry points for init, login, pay, exit, role
 * and pay reporting, and activity lifecycle, and turns each into one debug log line. No method
 * calls its listener argument or returns a value, so a caller waiting on InitListener,
 * ApiListenerInfo or ExitListener gets no callback from here. The only state is the eagerly built
 * instance, so the order of calls does not matter.
 */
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
    /**
     * Built when the class loads, so getInstance needs no locking and returns the same object on
     * every call.
     */
    private static final SdkDispatcher instance = new SdkDispatcher();

    public static SdkDispatcher getInstance() {
        return instance;
    }

    public void initSdk(Context context) {
        Logger.debug("initSdk");
    }

    public void initStatistics(Context context) {
        Logger.debug("initStatistics");
    }

    public void submitPayInfo(Context context, String id, String level, String appName, String role,
                              String userId, String nickName, String serverId, String serverName,
                              String userName, String orderNo) {
        // Only the order number, role and server id go into the line; userId, nickName and the
        // other arguments are left out.
        Logger.debug("submitPayInfo order=" + orderNo + " role=" + role + " server=" + serverId);
    }

    public void showWelcome(Activity activity) {
        Logger.debug("showWelcome");
    }

    public void onCreate(Activity activity) {
        // The activity must be non-null, because its class's simple name is part of the log text;
        // the other lifecycle methods below follow the same pattern.
        Logger.debug("onCreate " + activity.getClass().getSimpleName());
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Logger.debug("onActivityResult request=" + requestCode + " result=" + resultCode);
    }

    public void exit(Activity activity, ExitListener listener) {
        // The listener is not invoked, so nothing tells the caller that exit finished.
        Logger.debug("exit");
    }

    public void pay(Activity activity, SjyxPaymentInfo info, ApiListenerInfo listener) {
        // info must be non-null; its bill number and amount are read only to build the log text.
        Logger.debug("pay bill=" + info.getBillNo() + " amount=" + info.getAmount());
    }

    public void login(Activity activity, LoginInfo info, ApiListenerInfo listener) {
        Logger.debug("login appid=" + info.getAppid());
    }

    public void init(Context context, int appId, String appKey, String partner, Boolean debug,
                     InitListener listener) {
        // debug is a boxed Boolean, so a null value prints as null in the log.
        Logger.debug("init appid=" + appId + " partner=" + partner + " debug=" + debug);
    }

    public void onNewIntent(Intent intent) {
        // The intent is logged through its toString; a null intent prints as null.
        Logger.debug("onNewIntent " + intent);
    }

    public void setUserListener(UserApiListenerInfo listener) {
        Logger.debug("setUserListener");
    }

    public void onDestroy(Activity activity) {
        Logger.debug("onDestroy " + activity.getClass().getSimpleName());
    }

    public void onStart(Activity activity) {
        Logger.debug("onStart " + activity.getClass().getSimpleName());
    }

    public void onResume(Activity activity) {
        Logger.debug("onResume " + activity.getClass().getSimpleName());
    }

    public void onPause(Activity activity) {
        Logger.debug("onPause " + activity.getClass().getSimpleName());
    }

    public void onStop(Activity activity) {
        Logger.debug("onStop " + activity.getClass().getSimpleName());
    }
}

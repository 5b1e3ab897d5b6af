/*
 * Static facade the game calls into. Each method fetches the SdkManager singleton and forwards its
 * arguments. The calls cover application and activity lifecycle, initialisation, login, payment,
 * exit and role reporting. Sjyx holds no state of its own. setExtData is the only method that does
 * work here: it packs its string arguments into a GameRoleInfo before forwarding.
 */
package com.galneza.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dordavex.gamesdk.SdkManager;
import com.dordavex.rh.entity.GameRoleInfo;
import com.galneza.pay.SjyxPaymentInfo;
import com.galneza.user.LoginInfo;

/**
 * The SDK's static entry point for the game: each call goes to SdkManager.
 */
public class Sjyx {

    public static void startWelcomanie(Activity activity) {
        SdkManager.getInstance().dispatchStartWelcome(activity);
    }

    public static void applicationInit(Context context) {
        SdkManager.getInstance().dispatchAppInit(context);
    }

    /**
     * Forwards the app id, app key, param, debug flag and listener unchanged; InitListener later
     * hears the outcome.
     */
    public static void initInterface(Activity activity, int appId, String appKey, String param, boolean isDebug,
                                     InitListener listener) {
        SdkManager.getInstance().init(activity, appId, appKey, param, isDebug, listener);
    }

    public static void setUserListener(UserApiListenerInfo listener) {
        SdkManager.getInstance().setUserListener(listener);
    }

    /**
     * The listener given here receives the login result; the logout listener is set separately
     * through setUserListener.
     */
    public static void login(Activity activity, LoginInfo loginInfo, ApiListenerInfo listener) {
        SdkManager.getInstance().login(activity, loginInfo, listener);
    }

    public static void payment(Activity activity, SjyxPaymentInfo paymentInfo, ApiListenerInfo listener) {
        SdkManager.getInstance().pay(activity, paymentInfo, listener);
    }

    public static void exit(Activity activity, ExitListener listener) {
        SdkManager.getInstance().exit(activity, listener);
    }

    /**
     * Reports the game's current role; flag is the scene ("enterServer", "createRole", "levelUp").
     */
    public static void setExtData(Context context, String agent, String flag, String roleId, String roleName,
                                  String roleLevel, String zoneId, String zoneName, String balance, String vip,
                                  String partyName) {
        // A fresh GameRoleInfo is built on every call, so each report carries only the values
        // passed in this call.
        GameRoleInfo roleInfo = new GameRoleInfo();
        roleInfo.setAgent(agent);
        // The flag is stored as the scene id. All the role values pass through as strings, so a
        // level such as "30" stays text.
        roleInfo.setScene_Id(flag);
        roleInfo.setRoleId(roleId);
        roleInfo.setRoleName(roleName);
        roleInfo.setRoleLevel(roleLevel);
        roleInfo.setZoneId(zoneId);
        roleInfo.setZoneName(zoneName);
        roleInfo.setBalance(balance);
        roleInfo.setVip(vip);
        roleInfo.setPartyName(partyName);
        // Only a Context is needed, not an Activity, so the role can be reported from non-activity
        // code.
        SdkManager.getInstance().setGameRoleInfo(context, roleInfo);
    }

    public static void onCreate(Activity activity) {
        SdkManager.getInstance().dispatchOnCreate(activity);
    }

    /**
     * The game must call this method by its exact name, onstop; it forwards to dispatchStop.
     */
    public static void onstop(Activity activity) {
        SdkManager.getInstance().dispatchStop(activity);
    }

    public static void onResume(Activity activity) {
        SdkManager.getInstance().dispatchResume(activity);
    }

    public static void onPause(Activity activity) {
        SdkManager.getInstance().dispatchPause(activity);
    }

    public static void onRestart(Activity activity) {
        SdkManager.getInstance().dispatchRestart(activity);
    }

    /**
     * Only the Intent is forwarded; no Activity goes with it.
     */
    public static void onNewIntent(Intent intent) {
        SdkManager.getInstance().dispatchNewIntent(intent);
    }

    /**
     * The request code, result code and data are all forwarded untouched, together with the
     * activity.
     */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        SdkManager.getInstance().dispatchActivityResult(activity, requestCode, resultCode, data);
    }

    public static void applicationDestroy(Context context) {
        SdkManager.getInstance().dispatchAppDestroy(context);
    }
}

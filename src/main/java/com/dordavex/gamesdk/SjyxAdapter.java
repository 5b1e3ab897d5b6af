/*
 * Routes framework calls to the channel's SdkFacade. The getters return this same object for the
 * user, pay, SDK and Activity parts, and null for the helper and Application parts. Channel
 * callbacks are wrapped in anonymous listeners that call the matching RH listener methods. The
 * only state kept is the last role given to setGameRoleInfo. login reads its app id and key from
 * GameConfig's static fields rather than from init's arguments.
 */
package com.dordavex.gamesdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.dordavex.rh.adapter.IActivityAdapter;
import com.dordavex.rh.adapter.IAdapter;
import com.dordavex.rh.adapter.IApplicationAdapter;
import com.dordavex.rh.adapter.IHelperAdapter;
import com.dordavex.rh.adapter.IPayAdapter;
import com.dordavex.rh.adapter.ISdkAdapter;
import com.dordavex.rh.adapter.IUserAdapter;
import com.dordavex.rh.entity.GameRoleInfo;
import com.dordavex.rh.entity.RHUserInfo;
import com.dordavex.rh.listener.RHExitListener;
import com.dordavex.rh.listener.RHInitLisener;
import com.dordavex.rh.listener.RHLoginListener;
import com.dordavex.rh.listener.RHLogoutLisenter;
import com.dordavex.rh.listener.RHPayLisenter;
import com.galneza.common.ApiListenerInfo;
import com.galneza.common.ExitListener;
import com.galneza.common.InitListener;
import com.galneza.common.LoginMessageInfo;
import com.galneza.common.UserApiListenerInfo;
import com.galneza.config.GameConfig;
import com.galneza.core.SdkFacade;
import com.galneza.pay.SjyxPaymentInfo;
import com.galneza.user.LoginInfo;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * The SDK's own adapter (rhId "1"): every part goes to SdkFacade.
 */
class SjyxAdapter implements IAdapter, ISdkAdapter, IUserAdapter, IPayAdapter, IActivityAdapter {
    /**
     * Held by reference, so later changes the game makes to the same object are seen by
     * getGameRoleInfo.
     */
    private GameRoleInfo gameRoleInfo;

    @Override
    public String getRHID() {
        return "1";
    }

    @Override
    public IUserAdapter getIUserAdapter() {
        return this;
    }

    @Override
    public IPayAdapter getIPayAdapter() {
        return this;
    }

    @Override
    public ISdkAdapter getISdkAdapter() {
        return this;
    }

    @Override
    public IHelperAdapter getIHelperAdapter() {
        // Null here and in getIApplicationAdapter marks parts this adapter does not have.
        return null;
    }

    @Override
    public IActivityAdapter getIActivityAdapter() {
        return this;
    }

    @Override
    public IApplicationAdapter getIApplicationAdapter() {
        return null;
    }

    // ============================ ISdkAdapter ============================

    @Override
    public void init(Activity activity, String appId, String appKey, HashMap<String, Object> params, final RHInitLisener lis) {
        // appId must be a decimal integer string, e.g. "1001" becomes 1001; otherwise
        // Integer.parseInt throws NumberFormatException before SdkFacade is called. params is not
        // passed on.
        SdkFacade.getInstance().init(activity, Integer.parseInt(appId), appKey, "", false, new InitListener() {
            @Override
            public void Success(String msg) {
                lis.Success(msg);
            }

            @Override
            public void fail(String msg) {
                lis.fail(msg);
            }
        });
    }

    @Override
    public boolean startWelcomanie(Activity activity) {
        // Returns true after asking SdkFacade to show the welcome screen, so the caller treats the
        // welcome as shown.
        SdkFacade.showWelcome(activity);
        return true;
    }

    @Override
    public boolean exit(Activity activity, final RHExitListener lis) {
        // ExitSuccess maps to success and fail to fail; the true return tells the caller that this
        // adapter handles the exit.
        SdkFacade.getInstance().exit(activity, new ExitListener() {
            @Override
            public void ExitSuccess(String msg) {
                lis.success(msg);
            }

            @Override
            public void fail(String msg) {
                lis.fail(msg);
            }
        });
        return true;
    }

    @Override
    public void applicationDestroy(Context context) {
        // The Context must be an Activity, or the cast throws ClassCastException.
        SdkFacade.getInstance().onDestroy((Activity) context);
    }

    @Override
    public void onApplicationInit(Context context) {
        // The SDK is initialised before its statistics.
        SdkFacade.initSdk(context);
        SdkFacade.initStatistics(context);
    }

    // ============================ IUserAdapter ============================

    /**
     * Opens the SDK's login screen. Its success becomes an RHUserInfo for the fusion login.
     */
    @Override
    public void login(Activity activity, final RHLoginListener lis) {
        LoginInfo info = new LoginInfo();
        // Login uses whatever GameConfig's static fields hold at the moment of this call.
        info.setAppid(GameConfig.appId);
        info.setAppkey(GameConfig.appKey);
        // The server id is left empty at login time.
        info.setServer_id("");
        // Any orientation other than landscape, including undefined, is sent as portrait.
        info.setOritation(activity.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE ? "landscape" : "portrait");
        // fillLoginAgent runs on info before login, so its changes are in place when the login
        // screen opens.
        SdkFacade.getInstance().fillLoginAgent(activity, info);
        SdkFacade.getInstance().login(activity, info, new ApiListenerInfo() {
            @Override
            public void onSuccess(Object obj) {
                // Only a LoginMessageInfo whose result is exactly "success" reaches lis; any other
                // object, a null, or a different result makes no call on lis.
                if (obj instanceof LoginMessageInfo && "success".equals(((LoginMessageInfo) obj).getResult())) {
                    LoginMessageInfo message = (LoginMessageInfo) obj;
                    RHUserInfo userInfo = new RHUserInfo();
                    userInfo.setUid(message.getUid());
                    userInfo.setUserName(message.getUserName());
                    userInfo.setToken(message.getToken());
                    // The nick is filled with the user name, since no separate nickname is read
                    // here.
                    userInfo.setNick(message.getUserName());
                    lis.onSuccess(userInfo);
                }
            }
        });
    }

    @Override
    public boolean loginResult(int requestCode, String state, JSONObject userinfo) {
        // Always returns true, whatever the arguments.
        return true;
    }

    @Override
    public void setGameRoleInfo(Activity activity, GameRoleInfo gameRoleInfo) {
        this.gameRoleInfo = gameRoleInfo;
    }

    @Override
    public GameRoleInfo getGameRoleInfo() {
        return gameRoleInfo;
    }

    @Override
    public void setLogoutLisenter(final RHLogoutLisenter lis) {
        // Each call registers a new SdkFacade user listener that wraps the given lis.
        SdkFacade.getInstance().setUserListener(new UserApiListenerInfo() {
            @Override
            public void onLogout(Object msg) {
                // The logout message is dropped; only the event itself is passed on.
                lis.logoutSuccess();
            }
        });
    }

    // ============================ IPayAdapter ============================

    /**
     * Opens the payment screen on the main thread (the order reply arrives on a worker thread);
     * the screen's result goes to lis.success.
     */
    @Override
    public void pay(final Activity activity, JSONObject payParams, final SjyxPaymentInfo paymentInfo, GameRoleInfo roleInfo,
            final RHPayLisenter lis) {
        // runOnUiThread runs the task at once when already on the main thread, and otherwise posts
        // it there.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SdkFacade.getInstance().pay(activity, paymentInfo, new ApiListenerInfo() {
                    @Override
                    public void onSuccess(Object obj) {
                        // The result object is turned into a string; a null result becomes "null".
                        lis.success(String.valueOf(obj));
                    }
                });
            }
        });
    }

    // ============================ IActivityAdapter ============================

    @Override
    public void onCreate(Activity activity) {
        SdkFacade.getInstance().onCreate(activity);
    }

    @Override
    public void onStop(Activity activity) {
        SdkFacade.getInstance().onStop(activity);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        SdkFacade.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onNewIntent(Intent intent) {
        SdkFacade.getInstance().onNewIntent(intent);
    }

    @Override
    public void onDestroy(Activity activity) {
        SdkFacade.getInstance().onDestroy(activity);
    }

    @Override
    public void onResume(Activity activity) {
        SdkFacade.getInstance().onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        SdkFacade.getInstance().onPause(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        // A restart is passed to SdkFacade's onStart.
        SdkFacade.getInstance().onStart(activity);
    }
}

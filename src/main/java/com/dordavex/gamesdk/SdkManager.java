/*
 * Singleton entry point for init, login, pay, exit and lifecycle events. It loads the channel
 * adapters into one list and forwards each event to them. Login, pay and init also go through an
 * SdkHelper whose listener, an AdapterCallbackRelay, turns helper results back into adapter and
 * game callbacks. Fields such as apiListener, initListener, rhId, gameRoleInfo and extraParams are
 * shared with those callback classes. initAdapters has to run first: until it does, the adapter
 * list is empty so no dispatch reaches an adapter, and appId stays 0.
 */
package com.dordavex.gamesdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.dordavex.rh.adapter.IAdapter;
import com.dordavex.rh.entity.GameRoleInfo;
import com.dordavex.rh.entity.RHUserInfo;
import com.dordavex.rh.utils.ConfigUtils;
import com.dordavex.rh.utils.LogUtils;
import com.dordavex.rh.utils.RHExcaption;
import com.galneza.common.ApiListenerInfo;
import com.galneza.common.ExitListener;
import com.galneza.common.InitListener;
import com.galneza.common.UserApiListenerInfo;
import com.galneza.pay.SjyxPaymentInfo;
import com.galneza.user.LoginInfo;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class SdkManager {
    private String channelId = "";
    static SdkManager instance;

    private ExitListener exitListener;
    InitListener initListener;
    UserApiListenerInfo userApiListener;
    /**
     * Replaced by each login and pay call. Callback tasks read it when they run, so the latest
     * caller's listener receives results.
     */
    ApiListenerInfo apiListener;
    private Handler handler = new MainThreadHandler(this, Looper.getMainLooper());
    private SdkHelperListener callbackListener;
    /**
     * Read from the rhappid config entry by loadAdapters, and 0 until then.
     */
    int appId;
    /**
     * Selects which adapters login, init and the helper maps act on, by comparison with each
     * adapter's RHID.
     */
    String rhId = "1";
    String agent = "";
    List<IAdapter> adapters;
    /**
     * Holds the uid set on login plus the role fields copied by setGameRoleInfo; pay takes its uid
     * from here.
     */
    GameRoleInfo gameRoleInfo = new GameRoleInfo();
    /**
     * Filled by init with rhappid, appid and appkey as strings. LoginCallback treats an empty map
     * as a login before init.
     */
    final HashMap<String, Object> extraParams = new HashMap<String, Object>();
    SdkHelper sdkHelper = null;
    /**
     * Set once loadAdapters has run without the loader throwing; only dispatchConfigurationChanged
     * checks it.
     */
    boolean initialized = false;

    private SdkManager() {
        adapters = new ArrayList<IAdapter>();
        // The relay must exist before setListener below, which hands it to the helper as the
        // target of its results.
        callbackListener = new AdapterCallbackRelay(this);
        if (sdkHelper == null) {
            sdkHelper = new SdkHelper();
        }
        sdkHelper.setListener(callbackListener);
    }

    public static SdkManager getInstance() {
        if (instance == null) {
            instance = new SdkManager();
        }
        return instance;
    }

    /**
     * Starts the helper login with this manager's appId. All crypto and encoding exceptions go to
     * the caller, and LoginCallback prints them.
     */
    void loginWithUserInfo(Context context, LoginInfo loginInfo, RHUserInfo userInfo)
            throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        sdkHelper.login(context, appId, userInfo, loginInfo);
    }

    private void loadAdapters(Context context) {
        channelId = ConfigUtils.getString(context, "", "");
        appId = ConfigUtils.getInt(context, "rhappid", 0);
        String[] adapterArgs = new String[2];
        adapterArgs[0] = "";
        adapterArgs[1] = channelId;
        try {
            List<IAdapter> loadedAdapters = AdapterLoader.getInstance().loadAdapters(adapterArgs);
            if (loadedAdapters != null) {
                // The list is refilled in place, so the same list object stays in use. A null
                // result keeps the old adapters and only logs an error.
                this.adapters.clear();
                this.adapters.addAll(loadedAdapters);
            } else {
                Log.e("BLEND", "异常，没找到适配器！");
            }
            // Reached even when no adapters were found; only an RHExcaption leaves initialized
            // false.
            this.initialized = true;
        } catch (RHExcaption e) {
            e.printStackTrace();
        }
    }

    /**
     * Lets the first adapter that has a helper and matches rhId rewrite the init map, and a null
     * answer keeps the input map. For example, with adapters of RHID "2", "1", "1" and rhId "1",
     * only the second one is asked and the loop stops there.
     */
    HashMap<String, Object> applyInitMap(HashMap<String, Object> initMap) {
        for (IAdapter adapter : adapters) {
            if (adapter.getIHelperAdapter() != null && ConfigUtils.isEqual(adapter.getRHID(), rhId)) {
                if (adapter.getIHelperAdapter().getInitMap(initMap) != null) {
                    initMap = adapter.getIHelperAdapter().getInitMap(initMap);
                }
                break;
            }
        }
        return initMap;
    }

    void notifyInitResult(int code) {
        runOnMainThread(new InitResultTask(this, code));
    }

    public void dispatchOnCreate(Activity activity) {
        LogUtils.info("onCreate");
        for (IAdapter adapter : adapters) {
            if (adapter.getIActivityAdapter() != null) {
                adapter.getIActivityAdapter().onCreate(activity);
            } else {
                LogUtils.warn(adapter + " has not Iactivity");
            }
        }
    }

    public void dispatchStop(Activity activity) {
        LogUtils.info("onStop");
        for (IAdapter adapter : adapters) {
            adapter.getIActivityAdapter().onStop(activity);
        }
    }

    /**
     * Asks adapters from last to first and stops at the first whose welcome step returns true.
     * Null entries are skipped.
     */
    public void dispatchStartWelcome(Activity activity) {
        LogUtils.info("startWelcomanie");
        for (int i = this.adapters.size() - 1; i >= 0; i--) {
            IAdapter adapter = this.adapters.get(i);
            boolean handled = false;
            if (adapter != null) {
                handled = adapter.getISdkAdapter().startWelcomanie(activity);
            }
            if (handled) {
                break;
            }
        }
    }

    public void dispatchActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        LogUtils.info("onActivityResult");
        for (IAdapter adapter : adapters) {
            adapter.getIActivityAdapter().onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public void exit(Activity activity, ExitListener listener) {
        LogUtils.info("exit");
        this.exitListener = listener;
        // Ask the adapters from last to first until one of them handles the exit
        for (int i = this.adapters.size(); i >= 0; i--) {
            // With three adapters, i goes 3, 2, 1, asking indexes 2, 1 and 0. At i = 0 the i - 1 <
            // 0 test ends the loop without a call. Each adapter asked gets its own
            // ExitListenerAdapter around the game's listener.
            if (i - 1 < 0 || adapters.get(i - 1).getISdkAdapter().exit(activity, new ExitListenerAdapter(this, listener))) {
                break;
            }
        }
    }

    /**
     * Sets apiListener first, so both helper failures and later adapter pay results reach this
     * call's listener.
     */
    public void pay(final Activity activity, SjyxPaymentInfo paymentInfo, ApiListenerInfo listener) {
        LogUtils.info("pay");
        this.apiListener = listener;
        try {
            // The uid comes from the last successful login.
            paymentInfo.setUid(this.gameRoleInfo.getSJ_uid());
            sdkHelper.pay(activity, appId, paymentInfo);
        } catch (Exception e) {
            e.printStackTrace();
            callbackListener.onMessage(activity, 3, e.getMessage());
        }
    }

    /**
     * Each adapter whose RHID matches rhId is asked to log in with its own LoginCallback. With no
     * match nothing is started, and no callback is made from here.
     */
    public void login(final Activity activity, final LoginInfo loginInfo, ApiListenerInfo listener) {
        LogUtils.info("login");
        this.apiListener = listener;
        for (IAdapter adapter : adapters) {
            if (!ConfigUtils.isEqual(adapter.getRHID(), rhId))
                continue;
            adapter.getIUserAdapter().login(activity, new LoginCallback(this, listener, activity, loginInfo));
        }
    }

    public void initAdapters(Context context) {
        loadAdapters(context);
    }

    /**
     * Stores the init listener, reads the agent, fills extraParams and starts the helper init. A
     * thrown exception becomes message code 1, which fails initListener through the relay.
     */
    public void init(final Context context, final int gameAppId, final String gameKey, String param, Boolean isDebug, InitListener init) {
        LogUtils.warn("--initByBlend:" + gameAppId + "|" + gameKey + "|" + param);
        this.initListener = init;
        if (!(context instanceof Activity)) {
            System.out.println("context must be Activity");
        }
        // appId is still 0 here when initAdapters has not run; the toast is shown and init
        // continues.
        if (appId == 0) {
            Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
            LogUtils.info("");
        }
        Properties properties = new Properties();
        // On an IOException agent keeps its previous value, and a file without the agent key sets
        // agent to null.
        try (InputStream in = context.getAssets().open("dordavex.properties")) {
            properties.load(in);
            this.agent = properties.getProperty("agent");
        } catch (IOException e) {
            e.printStackTrace();
        }
        // For example, appId 77, gameAppId 1234 and gameKey "k" give rhappid "77", appid "1234"
        // and appkey "k". A null key is stored as the text "null".
        this.extraParams.put("rhappid", "" + appId);
        this.extraParams.put("appid", "" + gameAppId);
        this.extraParams.put("appkey", "" + gameKey);
        try {
            sdkHelper.init(context, appId, agent, gameKey);
        } catch (Exception e) {
            e.printStackTrace();
            callbackListener.onMessage(context, 1, e.getMessage());
        }
    }

    /**
     * Copies ten role fields into the kept gameRoleInfo and leaves its login uid untouched. It
     * then hands the caller's own object, not the copy, to every adapter.
     */
    public void setGameRoleInfo(Context context, GameRoleInfo gameRoleInfo) {
        this.gameRoleInfo.setAgent(gameRoleInfo.getAgent());
        this.gameRoleInfo.setBalance(gameRoleInfo.getBalance());
        this.gameRoleInfo.setPartyName(gameRoleInfo.getPartyName());
        this.gameRoleInfo.setRoleId(gameRoleInfo.getRoleId());
        this.gameRoleInfo.setRoleLevel(gameRoleInfo.getRoleLevel());
        this.gameRoleInfo.setRoleName(gameRoleInfo.getRoleName());
        this.gameRoleInfo.setScene_Id(gameRoleInfo.getScene_Id());
        this.gameRoleInfo.setVip(gameRoleInfo.getVip());
        this.gameRoleInfo.setZoneId(gameRoleInfo.getZoneId());
        this.gameRoleInfo.setZoneName(gameRoleInfo.getZoneName());
        for (IAdapter adapter : adapters) {
            adapter.getIUserAdapter().setGameRoleInfo((Activity) context, gameRoleInfo);
        }
    }

    public void dispatchNewIntent(Intent intent) {
        LogUtils.info("onNewIntent");
        if (adapters.size() == 0) {
            LogUtils.warn("iAdapters size is zero");
        }
        for (IAdapter adapter : adapters) {
            adapter.getIActivityAdapter().onNewIntent(intent);
        }
    }

    public void dispatchConfigurationChanged(Configuration configuration) {
        // Only this dispatch checks initialized; before loadAdapters it just logs.
        if (this.initialized) {
            for (IAdapter adapter : adapters) {
                if (adapter.getIApplicationAdapter() != null) {
                    adapter.getIApplicationAdapter().onApplicationConfigurationChanged(configuration);
                } else {
                    Log.d("BLEND", "Try to execute onConfigurationChanged,but application was not implement");
                }
            }
        } else {
            Log.d("BLEND", "Impl was not loaded");
        }
    }

    /**
     * Stores the listener and gives each adapter that has a user adapter a fresh
     * LogoutListenerAdapter. Adapters loaded afterwards do not get one, so this belongs after
     * initAdapters.
     */
    public void setUserListener(UserApiListenerInfo userListener) {
        LogUtils.info("init UserListener");
        this.userApiListener = userListener;
        for (IAdapter adapter : adapters) {
            if (adapter.getIUserAdapter() != null) {
                adapter.getIUserAdapter().setLogoutLisenter(new LogoutListenerAdapter(this));
            }
        }
    }

    /**
     * Runs the task at once when already on the main thread, which keeps the call synchronous.
     * Otherwise it posts the task to the main-looper handler to run later.
     */
    void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }

    void setRhId(String rhId) {
        this.rhId = rhId;
    }

    void notifyLoginError(String message, ApiListenerInfo listener) {
        notifyLoginFailure(message, "1021-0", listener);
    }

    /**
     * The code is only written to the log, and the listener sees the message alone. Every adapter,
     * whatever its RHID, is told of the failure with loginResult(0, message, null).
     */
    void notifyLoginFailure(String message, String code, ApiListenerInfo listener) {
        LogUtils.info(message + ":" + code);
        for (IAdapter adapter : adapters) {
            adapter.getIUserAdapter().loginResult(0, message, null);
        }
        runOnMainThread(new LoginFailTask(this, message, listener));
    }

    /**
     * Same first-match rule as applyInitMap, applied to the login map, so later matching adapters
     * are never asked.
     */
    HashMap<String, Object> applyLoginMap(HashMap<String, Object> loginMap) {
        for (IAdapter adapter : adapters) {
            if (adapter.getIHelperAdapter() == null || !ConfigUtils.isEqual(adapter.getRHID(), rhId)) {
                continue;
            }
            if (adapter.getIHelperAdapter().getLoginMap(loginMap) != null) {
                loginMap = adapter.getIHelperAdapter().getLoginMap(loginMap);
            }
            break;
        }
        return loginMap;
    }

    public void dispatchAppCreate() {
        for (IAdapter adapter : adapters) {
            if (adapter.getIApplicationAdapter() != null) {
                adapter.getIApplicationAdapter().onApplicationCreate();
            } else {
                Log.d("BLEND", "Try to execute onCreate,but application was not implement");
            }
        }
    }

    public void dispatchAttachBaseContext(Context context) {
        for (IAdapter adapter : adapters) {
            if (adapter.getIApplicationAdapter() != null) {
                adapter.getIApplicationAdapter().applicationAttachBaseContext(context);
            } else {
                Log.d("BLEND", "Try to execute onAttachBaseContext,but application was not implement");
            }
        }
    }

    /**
     * Same first-match rule, applied to the pay map.
     */
    HashMap<String, Object> applyPayMap(HashMap<String, Object> payMap) {
        for (IAdapter adapter : adapters) {
            if (adapter.getIHelperAdapter() == null || !ConfigUtils.isEqual(adapter.getRHID(), rhId)) {
                continue;
            }
            if (adapter.getIHelperAdapter().getPayMap(payMap) != null) {
                payMap = adapter.getIHelperAdapter().getPayMap(payMap);
            }
            break;
        }
        return payMap;
    }

    public void dispatchLowMemory() {
        for (IAdapter adapter : adapters) {
            if (adapter.getIApplicationAdapter() != null) {
                adapter.getIApplicationAdapter().onApplicationLowMemory();
            } else {
                Log.d("BLEND", "Try to execute onLowMemory,but application was not implement");
            }
        }
    }

    public void dispatchDestroy(Activity activity) {
        LogUtils.info("onDestroy");
        for (IAdapter adapter : adapters) {
            adapter.getIActivityAdapter().onDestroy(activity);
        }
    }

    /**
     * Application destroy and init go to each adapter's SDK part. The other application events use
     * its application part and skip adapters without one.
     */
    public void dispatchAppDestroy(Context context) {
        LogUtils.info("applicationDestroy");
        for (IAdapter adapter : adapters) {
            adapter.getISdkAdapter().applicationDestroy(context);
        }
    }

    public void dispatchAppTerminate() {
        for (IAdapter adapter : adapters) {
            if (adapter.getIApplicationAdapter() != null) {
                adapter.getIApplicationAdapter().onApplicationTerminate();
            } else {
                Log.d("BLEND", "Try to execute onLowMemory,but application was not implement");
            }
        }
    }

    public void dispatchResume(Activity activity) {
        LogUtils.info("onResume");
        for (IAdapter adapter : adapters) {
            adapter.getIActivityAdapter().onResume(activity);
        }
    }

    public void dispatchAppInit(Context context) {
        LogUtils.info("applicationInit");
        for (IAdapter adapter : adapters) {
            adapter.getISdkAdapter().onApplicationInit(context);
        }
    }

    public String getSdkVersion() {
        return "10";
    }

    public void dispatchPause(Activity activity) {
        LogUtils.info("onPause");
        for (IAdapter adapter : adapters) {
            adapter.getIActivityAdapter().onPause(activity);
        }
    }

    public void dispatchRestart(Activity activity) {
        LogUtils.info("onRestart");
        for (IAdapter adapter : adapters) {
            adapter.getIActivityAdapter().onRestart(activity);
        }
    }

    public int getSdkType(Activity activity) {
        return 1;
    }

    /**
     * Returns null for every activity, so callers must handle a null extra info.
     */
    public String getExtraInfo(Activity activity) {
        return null;
    }
}

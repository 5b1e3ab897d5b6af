/*
 * Acts as the singleton entry point the game calls on the main thread. Most of its actions and
 * lifecycle hooks first forward to SdkDispatcher and then do their own work: init stores the app
 * credentials and starts InitTask, login opens LoginAcivity once GameConfig.sdkInitialized is
 * true, and pay starts PaymentActivity for a result. Results come back as Messages on handler, an
 * SdkHandler on the main looper. An ApiResult sent under REQUEST_PAY reaches handleLoginResult,
 * which fills GameConfig, notifies the listener and posts the announcement, text and int messages
 * that SdkHandler feeds into dialogQueue.
 */
package com.galneza.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.galneza.common.ApiListenerInfo;
import com.galneza.common.ExitListener;
import com.galneza.common.InitListener;
import com.galneza.common.LoginMessageInfo;
import com.galneza.common.UserApiListenerInfo;
import com.galneza.component.LoginAcivity;
import com.galneza.component.PaymentActivity;
import com.galneza.config.GameConfig;
import com.galneza.config.ProductType;
import com.galneza.network.RequestParamsBuilder;
import com.galneza.network.api.PaymentApi;
import com.galneza.network.http.RetrofitClient;
import com.galneza.network.http.RxSchedulerTransformer;
import com.galneza.network.http.result.ApiResult;
import com.galneza.network.http.util.EncryptUtil;
import com.galneza.network.model.LoginResult;
import com.galneza.network.model.PointInfo;
import com.galneza.network.params.SignParamsBuilder;
import com.galneza.module.init.InitTask;
import com.galneza.module.point.PointManager;
import com.galneza.pay.SjyxPaymentInfo;
import com.galneza.user.LoginInfo;
import com.galneza.user.UserInfo2;
import com.galneza.user.UserManager;
import com.galneza.utils.DeviceInfoCollector;
import com.galneza.utils.DeviceUtil;
import com.galneza.utils.PVStatistics;
import com.galneza.utils.SdkDispatcher;
import com.galneza.wight.ExitDialog;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SdkFacade {
    /**
     * This value is the payment request code for startActivityForResult, the payment screen's
     * default result code and a handler message code. SdkHandler routes it to handleLoginResult when
     * the message object is an ApiResult.
     */
    public static final int REQUEST_PAY = 49001;

    /**
     * SdkHandler turns each of these codes into a DialogQueue entry of the matching type.
     */
    public static final int MSG_ANNOUNCEMENT = 491001;
    public static final int MSG_TEXT = 491002;
    public static final int MSG_INT = 491003;

    /**
     * SdkHandler sends MSG_SUCCESS and MSG_PAY_CLOSED to apiListener.onSuccess, and MSG_LOGOUT to
     * userApiListener.onLogout.
     */
    public static final int MSG_SUCCESS = 1;
    public static final int MSG_PAY_CLOSED = 2;
    public static final int MSG_LOGOUT = 3;

    /**
     * A static field shared by all callers. pay and a successful login call replace it, so
     * callbacks go to whichever listener was set last.
     */
    static ApiListenerInfo apiListener;
    static UserApiListenerInfo userApiListener;

    //Dialog QueueMgr
    DialogQueue dialogQueue = null;

    /**
     * Static, so the welcome image is shown once per process.
     */
    private static boolean firstWelcome = true;

    /**
     * Set to the last activity passed to init, login, pay or fillLoginAgent. handleLoginResult
     * passes it to PointManager, and SdkHandler passes it to the dialog queue.
     */
    Activity activity;
    private ExitDialog exitDialog;
    private String loginTag;

    /**
     * Assigned only in init. saveLoginTimes uses prefsEditor, so init must run before it.
     */
    private static SharedPreferences prefs = null;
    private static SharedPreferences.Editor prefsEditor = null;

    static SdkFacade instance = null;

    private SdkFacade() {
        dialogQueue = new DialogQueue();
    }

    /**
     * Called off the main thread, it prints a stack trace and then carries on returning the
     * instance.
     */
    public static SdkFacade getInstance() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            try {
                throw new Exception("The SDK must use in the main thread");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (instance == null) {
            synchronized (SdkFacade.class) {
                if (instance == null) {
                    instance = new SdkFacade();
                }
            }
        }
        return instance;
    }

    public static void initSdk(Context context) {
        SdkDispatcher.getInstance().initSdk(context);
    }

    /**
     * The id argument goes only to the dispatcher. The report sent to the server puts the device
     * id in that position instead.
     */
    public static void submitPayInfo(Context context, String id,
                                     String level,
                                     String appName,
                                     String role,
                                     String userId,
                                     String nickName,
                                     String serverId,
                                     String serverName,
                                     String userName,
                                     String orderNo) {
        SdkDispatcher.getInstance().submitPayInfo(context, id, level, appName, role, userId, nickName, serverId, serverName, userName, orderNo);
        postPayInfo(context, DeviceUtil.getDeviceId(context), level, appName, role, userId, nickName, serverId, serverName, userName, orderNo);
    }

    /**
     * Runs on the main thread through SdkHandler. A failed result posts a LoginMessageInfo marked
     * "fail" under REQUEST_PAY. A success with null data does nothing further.
     */
    void handleLoginResult(ApiResult<LoginResult> result) {
        LoginResult loginResult = null;
        if (result.isSuccess()) {
            loginResult = result.getData();
        } else {
            LoginMessageInfo messageInfo = new LoginMessageInfo();
            messageInfo.setResult("fail");
            messageInfo.setMessage(result.getMessage());
            sendMessage(REQUEST_PAY, messageInfo);
        }

        if (loginResult != null) {
            UserManager.getInstance().onLoginSuccess();

            LoginMessageInfo messageInfo = new LoginMessageInfo();
            // loginResult is non-null only when isSuccess was true, so this always records
            // "success".
            messageInfo.setResult(result.isSuccess() ? "success" : "fail");
            messageInfo.setMessage(result.getMessage());
            messageInfo.setUid(loginResult.getUid());
            messageInfo.setSign(loginResult.getSign());
            messageInfo.setUserName(loginResult.getUserName());
            messageInfo.setToken(loginResult.getToken());
            messageInfo.setUserType(loginResult.getUserType());
            messageInfo.setTimestamp(loginResult.getTimestamp());

            // sendMessage only queues MSG_SUCCESS, and the listener runs after this method
            // returns. The GameConfig fields are therefore already set when it is called.
            GameConfig.token = loginResult.getToken();
            GameConfig.channelCode = loginResult.getChannelCode();
            GameConfig.hasRealName = loginResult.hasRealName();
            GameConfig.isBound = loginResult.isBound();
            GameConfig.isAdult = loginResult.isAdult();

            UserManager.getInstance().saveAccount(loginResult.getAccount());

            // The messages are queued in this order: success, announcement, text, int. SdkHandler
            // handles them in the same order, so the dialogs are enqueued in that order too.
            sendMessage(MSG_SUCCESS, messageInfo);

            PointInfo pointInfo = loginResult.getPointInfo();
            if (null != pointInfo) {
                PointManager.getInstance().start(this.activity, pointInfo);
            }

            // getAnnouncement() must not be null, because it is dereferenced before the content is
            // checked.
            if (loginResult.getAnnouncement().getContent() != null && !"".equals(loginResult.getAnnouncement().getContent())) {
                sendMessage(MSG_ANNOUNCEMENT, loginResult.getAnnouncement());
            }

            // The text dialog is requested only for user type 1.
            if (loginResult.getUserType() == 1) sendMessage(MSG_TEXT, loginResult.getBindMessage());

            // Bit 0x02 marks real-name info and bit 0x01 marks a phone-binding requirement.
            // MSG_INT is sent even when flags is 0. For example, both conditions give 3, which
            // DialogQueue.enqueue may narrow to 2.
            int flags = 0;
            if (loginResult.hasRealName()) {
                flags |= 0x02;
            }
            if (loginResult.needBindPhone()) {
                flags |= 0x01;
            }
            sendMessage(MSG_INT, flags);
        }
    }

    /**
     * Keys are the name followed by "_loginTime" and "_times". prefsEditor exists only after init.
     */
    private void saveLoginTimes(String name, String lastTime, int times) {
        prefsEditor.putString(name + "_loginTime", lastTime);
        prefsEditor.putInt(name + "_times", times);
        prefsEditor.commit();
    }

    //============================ 数据统计功能 ======================================================

    public static void initStatistics(Context context) {
        // Forwards to the dispatcher, then initializes page-view statistics with the same context.
        SdkDispatcher.getInstance().initStatistics(context);
        PVStatistics.getInstance(context).init();
    }

    /**
     * Returns quietly when there is no current user. The signature uses GameConfig.appKey and
     * channelCode, so init and a login should come first for those to hold server values.
     */
    private static void postPayInfo(final Context context, String deviceId,
                                    String level,
                                    String goodName,
                                    String role,
                                    String userId,
                                    String nickName,
                                    String serverId,
                                    String serverName,
                                    String userName,
                                    String orderNo) {
        UserInfo2 userInfo = UserManager.getInstance().getCurrentUser();
        if (null == userInfo) return;
        String uid = userInfo.uid;
        Map<String, String> paramsMap = SignParamsBuilder.build(context,
                GameConfig.appId,
                uid,
                deviceId,
                level,
                goodName,
                role,
                userId,
                nickName,
                serverId,
                serverName,
                userName,
                orderNo);
        String sign = EncryptUtil.sign(paramsMap, GameConfig.appKey, GameConfig.channelCode);
        // The request runs on the io scheduler, and its result is delivered on the main thread to
        // LogObserver. The version sent is the literal "8.1", not GameConfig.SDK_VERSION.
        RetrofitClient.getInstance()
                .getRetrofit(1)
                .create(PaymentApi.class)
                .postPayInfo(RequestParamsBuilder.getInstance().getUrl(9),
                        String.valueOf(GameConfig.appId),
                        "1",
                        sign,
                        "1",
                        "0",
                        "8.1",
                        uid,
                        ProductType.CODE
                ).debounce(1000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulerTransformer.applySchedulers())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LogObserver());
    }

    //============================ Client 相关功能 ======================================================
    public static void showWelcome(Activity context) {
        SdkDispatcher.getInstance().showWelcome(context);

        // The flag is cleared after the first call, so later calls in the same process only
        // forward to the dispatcher.
        if (firstWelcome) {
            DeviceUtil.showWelcomeImage(context, "sjwecome", 3000);
            firstWelcome = false;
        }
    }

    /**
     * Messages are taken from handler, so they are handled on the main looper whichever thread
     * sends them.
     */
    public void sendMessage(int what) {
        Message msg = handler.obtainMessage();
        msg.what = what;
        handler.sendMessage(msg);
    }

    public void sendMessage(int what, Object object) {
        Message msg = handler.obtainMessage();
        msg.what = what;
        msg.obj = object;
        handler.sendMessage(msg);
    }

    /**
     * Handler.sendMessageAtTime reads milliCount as an absolute SystemClock.uptimeMillis time. A
     * time already past is delivered as soon as possible.
     */
    public void sendMessageAtTime(int what, Object object, int milliCount) {
        Message msg = handler.obtainMessage();
        msg.what = what;
        msg.obj = object;
        handler.sendMessageAtTime(msg, milliCount);
    }

    /**
     * Bound to the main looper. It calls handleLoginResult and dialogQueue through this facade.
     */
    public Handler handler = new SdkHandler(this, Looper.getMainLooper());

    // ============================ activity redress function ======================================================

    public void onCreate(Activity context) {
        SdkDispatcher.getInstance().onCreate(context);
    }

    public void onActivityResult(Activity context, int requestCode, int resultCode, Intent data) {
        SdkDispatcher.getInstance().onActivityResult(context, requestCode, resultCode, data);
    }

    /**
     * The game's listener goes to ExitDialogListener together with the activity. Each call creates
     * a new dialog and replaces exitDialog.
     */
    public void exit(Activity context, ExitListener listener) {
        SdkDispatcher.getInstance().exit(context, listener);
        exitDialog = new ExitDialog(context, new ExitDialogListener(this, listener, context));
        exitDialog.show();
    }

    /**
     * Overwrites GameConfig.appId and appKey with the payment info's values and replaces
     * apiListener. The result comes back to the calling activity's onActivityResult under
     * REQUEST_PAY.
     */
    public void pay(Activity context, SjyxPaymentInfo info, ApiListenerInfo apiListenerInfo) {
        SdkDispatcher.getInstance().pay(context, info, apiListenerInfo);
        activity = context;
        apiListener = apiListenerInfo;
        GameConfig.appId = info.getAppId();
        GameConfig.appKey = info.getAppKey();
        Intent intent = new Intent(context, PaymentActivity.class);
        Bundle bd = new Bundle();
        bd.putParcelable("sj_pay_info", info);
        intent.putExtras(bd);
        context.startActivityForResult(intent, REQUEST_PAY);
    }

    /**
     * The agent is cleared and then always replaced with the device id. If getOritation returns
     * null, the exception is printed and the agent is left unchanged, although activity has
     * already been assigned.
     */
    public void fillLoginAgent(Activity activity, LoginInfo info) {
        try {
            this.activity = activity;
            if (info.getOritation().equals("landscape")) {
            }
            info.setAgent("");
            if ("".equals(info.getAgent())) {
                info.setAgent(DeviceUtil.getDeviceId(activity));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The listener is stored only when the SDK is initialized. Otherwise the previous apiListener
     * stays in place.
     */
    public void login(Activity context, final LoginInfo info, final ApiListenerInfo apiListenerInfo) {
        SdkDispatcher.getInstance().login(context, info, apiListenerInfo);
        this.activity = context;
        if (!GameConfig.sdkInitialized) {
            Toast.makeText(context, "请初始化游戏", Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(context, LoginAcivity.class);
            Bundle bd = new Bundle();
            bd.putParcelable("sj_login_info", info);
            apiListener = apiListenerInfo;
            intent.putExtras(bd);
            context.startActivity(intent);
        }
    }

    /**
     * context must be an Activity, or the cast throws. Device info is collected synchronously
     * before InitTask starts, and prefs become usable from this point.
     */
    public void init(Context context, int appId, String appKey, String partner, Boolean debug, InitListener listener) {
        SdkDispatcher.getInstance().init(context, appId, appKey, partner, debug, listener);
        this.activity = (Activity) context;
        prefs = activity.getSharedPreferences("saveShowDialogTimes", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();

        GameConfig.appId = appId;
        GameConfig.appKey = appKey;

        // 初始化数据
        InitTask task = new InitTask(context, partner, listener);
        // fetch device info
        DeviceInfoCollector deviceInfoCollector = new DeviceInfoCollector(context);
        deviceInfoCollector.collect();
        task.start();
    }

    public void onNewIntent(Intent intent) {
        SdkDispatcher.getInstance().onNewIntent(intent);
    }

    public void setUserListener(UserApiListenerInfo listener) {
        SdkDispatcher.getInstance().setUserListener(listener);
        userApiListener = listener;
    }

    /**
     * Returns the version code "13", not the version name "8.1".
     */
    public String getSdkVersion() {
        return GameConfig.SDK_VERSION_CODE;//返回版本号
    }


    public void onDestroy(Activity activity) {
        SdkDispatcher.getInstance().onDestroy(activity);
    }

    public void onStart(Activity activity) {
        SdkDispatcher.getInstance().onStart(activity);
        PointManager.getInstance().onStart(activity);
    }

    public void onResume(Activity activity) {
        SdkDispatcher.getInstance().onResume(activity);
        PVStatistics.getInstance(activity).onResume(activity);
        PointManager.getInstance().onResume(activity);
    }

    public void onPause(Activity activity) {
        SdkDispatcher.getInstance().onPause(activity);
        PVStatistics.getInstance(activity).onPause(activity);
        PointManager.getInstance().onPause(activity);
    }

    public void onStop(Activity activity) {
        SdkDispatcher.getInstance().onStop(activity);
    }

    // ============================ 其它功能 ======================================================
    public String getDeviceId(Activity context) {
        return DeviceUtil.getDeviceId(context);
    }

    /**
     * Reloads the stored users on every call. Returns 1 only when a current user exists and is
     * marked bound, otherwise 0.
     */
    public int isBoundUser(Activity context) {
        UserManager.getInstance().load(context);
        UserInfo2 userInfo = UserManager.getInstance().getCurrentUser();
        if (userInfo != null && userInfo.bound) {
            return 1;
        }
        return 0;
    }

}

/*
 * Adapts the Sjyx SDK to the SingleSDK channel interface, turning each request and each SDK
 * callback into an IDispatcherCb result code with optional JSON. initCfg fills config.rate, which
 * buy later parses as the payment multiple. init starts the SDK and installs a logout listener,
 * and login builds the session ID handed back to the caller. uploadUserData records the role level
 * that buy sends with each payment. Every Activity lifecycle hook calls the base class first and
 * then the matching Sjyx method.
 */
package prj.chameleon.m49;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;

import com.ijunhai.sdk.common.util.Log;
import com.galneza.common.ApiListenerInfo;
import com.galneza.common.ExitListener;
import com.galneza.common.InitListener;
import com.galneza.common.LoginMessageInfo;
import com.galneza.common.Sjyx;
import com.galneza.common.UserApiListenerInfo;
import com.galneza.pay.SjyxPaymentInfo;
import com.galneza.user.LoginInfo;

import org.json.JSONException;
import org.json.JSONObject;

import prj.chameleon.channelapi.IAccountActionListener;
import prj.chameleon.channelapi.IDispatcherCb;
import prj.chameleon.channelapi.JsonMaker;
import prj.chameleon.channelapi.SingleSDKChannelAPI;
import prj.chameleon.channelapi.UserInfo;

public class M49ChannelAPI extends SingleSDKChannelAPI.SingleSDK {
    /**
     * Sent as the payment level, and stays 1 until uploadUserData sees an action of 1, 2 or 3.
     */
    private int roleLevel = 1;

    @Override
    public void initCfg() {
        super.initCfg();
        JSONObject joCfg = getConfigJson();
        try {
            // RATE is read as an integer and kept as text; if it is missing or not numeric, the
            // exception is only printed and config.rate keeps its previous value.
            config.rate = String.valueOf(joCfg.getInt("RATE"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void init(final Activity context, boolean support, final IDispatcherCb cb) {
        Log.d("49 init");
        // The welcome screen and applicationInit run before initInterface, and the init result
        // arrives later through the InitListener, not on return.
        Sjyx.startWelcomanie(context);

        Sjyx.applicationInit(context);

        // Success reports code 0 and fail reports 4, both with no payload; config.appID must parse
        // as an integer or this line throws before any callback.
        Sjyx.initInterface(context, Integer.valueOf(config.appID), config.appKey, "", true, new InitListener() {

            @Override
            public void fail(String code) {
                Log.d("49 init fail, msg = " + code);
                cb.onFinished(4, null);
            }

            @Override
            public void Success(String arg0) {
                Log.d("49 init success, msg = " + arg0);
                cb.onFinished(0, null);
            }

        });

        Sjyx.setUserListener(new UserApiListenerInfo() {

            @Override
            public void onLogout(Object msg) {
                Log.d("Sjyx.setUserListener = " + msg);
                // Logouts raised by the SDK go straight to the inherited account listener, not
                // through any IDispatcherCb.
                M49ChannelAPI.this.accountActionListener.onAccountLogout();
            }
        });
    }

    @Override
    public void login(Activity context, final IDispatcherCb cb, IAccountActionListener accountActionListener) {
        Log.d("49 login");
        super.login(context, cb, accountActionListener);
        /*
         * 登录接口 实体类：LoginInfo
         */
        LoginInfo loginInfo = new LoginInfo();
        // Agent, server and orientation are sent empty, so only the app ID and key are filled in.
        loginInfo.setAppid(Integer.valueOf(config.appID));
        loginInfo.setAppkey(config.appKey);
        loginInfo.setAgent("");
        loginInfo.setServer_id("");
        loginInfo.setOritation("");
        Sjyx.login(context, loginInfo, new ApiListenerInfo() {

            @Override
            public void onSuccess(Object obj) {
                super.onSuccess(obj);
                // A null result is treated as failure with code 4, and only onSuccess is
                // overridden here to drive cb.
                if (obj != null) {
                    LoginMessageInfo messageInfo = (LoginMessageInfo) obj;
                    UserInfo userInfo = new UserInfo();
                    // The name is a fixed string; only uid and sessionID come from the SDK.
                    userInfo.name = "name";
                    userInfo.uid = messageInfo.getUid();
                    String str = messageInfo.getTimestamp() + "#" + messageInfo.getToken();
                    // The session ID is timestamp#token in URL-safe Base64 without line breaks,
                    // e.g. timestamp 1700 and token ab encode the bytes of "1700#ab".
                    userInfo.sessionID = Base64.encodeToString(str.getBytes(), Base64.URL_SAFE | Base64.NO_WRAP);
                    JSONObject userInfoObject = JsonMaker.makeLoginResponse(userInfo.uid, userInfo.name, userInfo.sessionID, mChannelId, false, "");
                    cb.onFinished(0, userInfoObject);
                    Log.d("userInfo = " + userInfo);
                } else {
                    Log.d("49 login fail");
                    cb.onFinished(4, null);
                }
            }
        });
    }

    @Override
    public void logout(Activity context, IDispatcherCb cb) {
        Log.d("49 logout");
        // Logout does not call the SDK and reports code 22 at once.
        cb.onFinished(22, null);
    }

    @Override
    public void charge(Activity context, String orderId, String roleId, String roleName, String serverId, String currencyName, String payInfo, int rate
            , int realPayMoney, boolean allowUserChange, String notifyUrl, final IDispatcherCb cb) {

    }

    @Override
    public void buy(Activity context, String orderId, String roleId, String roleName, String serverId, String productName, String productID, String desc, int productCount
            , int realPayMoney, String notifyUrl, final IDispatcherCb cb) {
        // The order ID is sent as both the bill number and the extra info.
        SjyxPaymentInfo paymentInfo = new SjyxPaymentInfo();
        paymentInfo.setAppId(Integer.parseInt(config.appID));
        paymentInfo.setAppKey(config.appKey);
        paymentInfo.setAgent("");
        paymentInfo.setServerId(serverId);//区分不同的服的的编号
        paymentInfo.setRolename(roleName);
        paymentInfo.setLevel(String.valueOf(roleLevel));
        paymentInfo.setRoleid(roleId);//角色id
        // userInfo here is an inherited field, not the local object built in login.
        paymentInfo.setGameuid(userInfo.uid);
        paymentInfo.setProductname(productName);
        // realPayMoney is divided by 100 in integer arithmetic and sent as yuan, e.g. 600 becomes
        // "6".
        paymentInfo.setAmount(String.valueOf(realPayMoney / 100));//充值金额,单位元
        paymentInfo.setBillNo(orderId);//订单号
        paymentInfo.setExtraInfo(orderId);
        paymentInfo.setUid("");
        // config.rate must hold an integer string, as set by initCfg, or parseInt throws.
        paymentInfo.setMultiple(Integer.parseInt(config.rate));
        paymentInfo.setGameMoney(productName);
        paymentInfo.setProductId(productID);
        Sjyx.payment(context, paymentInfo, new ApiListenerInfo() {

            @Override
            public void onSuccess(Object msg) {
                super.onSuccess(msg);
                // cb gets code 0 only when the SDK passes a non-null message; otherwise cb is not
                // called.
                if (msg != null) {
                    Log.i("49 支付界面关闭" + msg.toString());
                    cb.onFinished(0, null);
                }
            }
        });
    }

    @Override
    public void exit(Activity context, final IDispatcherCb cb) {
        Log.d("49 exit");
        // Both outcomes report code 25, and the content value 32 or 33 tells quitting apart from
        // staying in the game.
        Sjyx.exit(context, new ExitListener() {
            @Override
            public void ExitSuccess(String msg) {
                Log.d("49 exit success, msg = " + msg);
                try {
                    JSONObject exitInfo = new JSONObject();
                    exitInfo.put("msg", "退出游戏");
                    exitInfo.put("content", 32);
                    exitInfo.put("extra", "");
                    cb.onFinished(25, exitInfo);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void fail(String msg) {
                Log.d("49 exit fai, msg = " + msg);
                try {
                    JSONObject exitInfo = new JSONObject();
                    exitInfo.put("msg", "继续游戏");
                    exitInfo.put("content", 33);
                    exitInfo.put("extra", "");
                    cb.onFinished(25, exitInfo);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void uploadUserData(Activity context, JSONObject data) {
        super.uploadUserData(context, data);
        try {
            // Actions other than 1, 2 and 3 reach only the base class.
            int action = data.getInt("action");
            // 1: enter server, 2: create role, 3: level up
            if (action == 1
                    || action == 2
                    || action == 3) {
                String flag;
                if (action == 1) {
                    flag = "enterServer";
                } else if (action == 3) {
                    flag = "levelUp";
                } else {
                    flag = "createRole";
                }
                // roleLevel is stored before the other keys are read, so a missing key further on
                // still keeps the new level while setExtData is skipped.
                roleLevel = data.getInt("roleLevel");
                // Extra info is packed as vipLevel|create time|update time, e.g. "3|100|200", and
                // numeric fields are sent as strings.
                Sjyx.setExtData(context, "",
                        flag,
                        data.getString("roleID"),
                        data.getString("roleName"),
                        "" + data.getInt("roleLevel"),
                        data.getString("serverID"),
                        data.getString("serverName"),
                        "" + data.getInt("balance"),
                        data.getInt("vipLevel") + "|" + data.getLong("role_create_time") + "|" + data.getLong("role_update_time"),
                        data.getString("partyName")
                );
            }
        } catch (JSONException e) {
            // Any missing or mistyped key lands here and is only printed.
            e.printStackTrace();
        }

    }

    @Override
    public void onCreate(Activity context) {
        super.onCreate(context);
        Sjyx.onCreate(context);
    }

    @Override
    public void onStop(Activity context) {
        super.onStop(context);
        Sjyx.onstop(context);
    }

    @Override
    public void onResume(Activity context, IDispatcherCb cb) {
        super.onResume(context, cb);
        Sjyx.onResume(context);
    }

    @Override
    public void onPause(Activity context) {
        super.onPause(context);
        Sjyx.onPause(context);
    }

    @Override
    public void onRestart(Activity context) {
        super.onRestart(context);
        Sjyx.onRestart(context);
    }

    @Override
    public void onNewIntent(Activity context, Intent intent) {
        super.onNewIntent(context, intent);
        // The SDK's onNewIntent takes only the intent, not the activity.
        Sjyx.onNewIntent(intent);
    }

    @Override
    public void onActivityResult(Activity context, int requestCode, int responseCode, Intent data) {
        super.onActivityResult(context, requestCode, responseCode, data);
        Sjyx.onActivityResult(context, requestCode, responseCode, data);
    }

    @Override
    public void onDestroy(Activity context) {
        super.onDestroy(context);
        // Activity destruction triggers the SDK's application-level teardown.
        Sjyx.applicationDestroy(context);
    }
}

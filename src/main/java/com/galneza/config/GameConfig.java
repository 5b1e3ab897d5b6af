/*
 * Holds process-wide static state for the SDK: payment-type keys, mode and status codes, version
 * strings, a payment-type-to-channel-name map filled once when the class loads, and mutable fields
 * for the app, the session and the user profile. SdkFacade writes appId and appKey in init and
 * pay, and writes token, channelCode and the real-name, bound and adult flags in
 * handleLoginResult. postPayInfo reads appId, appKey and channelCode to sign its request.
 * saveUserInfo copies a UserInfoResult into these fields and stores the exit-dialog URLs in
 * SharedPreferences, while resetState clears the three maps and resets two flags.
 */
package com.galneza.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.galneza.network.model.ChannelInfo;
import com.galneza.network.model.UserInfoResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GameConfig {
    /**
     * Payment-type keys. Most of them are also keys of channelNameMap in the static block below,
     * where lookups are case sensitive.
     */
    public static final String PAY_YEEPAY_ONEKEY = "yeepayOnekey";
    public static final String PAY_YEEPAY_ONEKEY_DEPOSIT = "yeepayOnekeydeposit";
    public static final String PAY_GOOGLE_WALLET = "googlewallet";
    public static final String PAY_MOL = "mol";
    public static final String PAY_19PAY = "19pay";
    public static final String PAY_MO9 = "mo9";
    public static final String PAY_163 = "163";
    public static final String PAY_19PAY_10086 = "19pay10086";
    public static final String PAY_19PAY_CHINA_UNICOM = "19paychinaunicom";
    public static final String PAY_19PAY_CT = "19payct";
    public static final String PAY_JUNNET = "junnet";
    public static final String PAY_NEW_MOBILE_CARD = "NewMobileCard";
    public static final String PAY_QQ = "qq";
    public static final String PAY_SNDA = "snda";
    public static final String PAY_WANMEI = "wanmei";
    public static final String PAY_WECHAT = "wechat";
    public static final String PAY_GIVE = "give";
    public static final String PAY_ALIPAY = "alipay";
    public static final String PAY_ALIPAY_QUICK = "alipayQuick";
    public static final String PAY_YEEPAY = "yeepay";
    public static final String PAY_YEEPAY_GAME_CARD = "YeepayGameCard";
    public static final String PAY_49SP = "49sp";
    public static final String PAY_49APP = "49app";
    public static final String PAY_ALIPAY_QUICK_NAME = "AlipayQuick";
    public static final String PAY_NEW_ALIPAY = "NewAlipay";
    public static final String PAY_PLATFORM = "platform";
    public static final String PAY_OTHER = "otherpay";
    public static final String PAY_OTHER_1 = "otherpay1";
    public static final String PAY_OTHER_2 = "otherpay2";
    public static final String PAY_OTHER_3 = "otherpay3";
    public static final String PAY_ALIPAY_QUICK_WAP = "alipayQuickWap";
    /**
     * Differs from PAY_ALIPAY_QUICK_WAP only in case and has no entry in channelNameMap, so
     * channelNameMap.get with this key returns null.
     */
    public static final String PAY_ALIPAY_QUICK_WAP_LOWER = "alipayquickwap";

    public static final int MODE_1 = 1;
    public static final int MODE_2 = 2;
    public static final int MODE_3 = 3;
    public static final int MODE_4 = 4;
    public static final int MODE_7 = 7;
    /**
     * Has the same value as MODE_4, so a comparison against an int cannot tell the two apart.
     */
    public static final int MODE_4_ALT = 4;
    public static final int MODE_8 = 8;


    public static final String PRODUCT_XIANDING = "xianding";
    public static final String PRODUCT_TONGYONG = "tongyong";

    public static final int PLATFORM_CODE = 102;
    /**
     * postPayInfo in SdkFacade sends its own literal "8.1", so changing this constant does not
     * change the version sent there.
     */
    public static final String SDK_VERSION = "8.1";

    /**
     * This is what SdkFacade.getSdkVersion returns, not SDK_VERSION.
     */
    public static final String SDK_VERSION_CODE = "13";

    public static final String LEGACY_SDK_VERSION = "8.0.3";

    public static final String STATUS_0 = "0";
    public static final String STATUS_1 = "1";
    public static final String STATUS_2 = "2";

    public static final String DIALOG_0 = "0";
    public static final String DIALOG_1 = "1";

    public static final String BIND_0 = "0";
    public static final String BIND_1 = "1";
    public static final String BIND_2 = "2";
    public static final String BIND_3 = "3";

    public static final String GAME_TIME_KEY = "com.game.time";
    /**
     * The static block puts 20 distinct keys. HashMap rounds the requested capacity of 18 up to
     * 32, which gives a resize threshold of 24 at the default load factor, so filling the map
     * causes no resize.
     */
    public static final Map<String, String> channelNameMap = new HashMap<String, String>(18);

    /**
     * Replaced by handleLoginResult with the server's value, and used as an input to the signature
     * in SdkFacade.postPayInfo.
     */
    public static String channelCode = "";//渠道号
    /**
     * Written by SdkFacade.init and again by SdkFacade.pay from the payment info.
     */
    public static int appId = 0;//当前游戏平台id
    public static String appKey = "";

    public static int gameId = 218;
    public static String signKey = "YOUR_SIGN_KEY";
    public static int loginState = 0;
    public static String gameName = "";
    public static String gameCode = "";

    /**
     * Set from the login result in SdkFacade.handleLoginResult. resetState does not clear it.
     */
    public static String token = "";
    public static String sessionId = "";
    /**
     * resetState sets this back to false.
     */
    public static boolean loggedIn = false;

    static {
        // Several payment types share a channel name: three keys map to sj_zfb and two map to
        // sj_ptb. Types with no entry here, such as PAY_ALIPAY or PAY_YEEPAY, get null from
        // channelNameMap.get.
        channelNameMap.put(PAY_163, "sj_yi");
        channelNameMap.put(PAY_19PAY_10086, "sj_yd");
        channelNameMap.put(PAY_19PAY_CHINA_UNICOM, "sj_lt");
        channelNameMap.put(PAY_19PAY_CT, "sj_dx");
        channelNameMap.put(PAY_ALIPAY_QUICK, "sj_zfb");
        channelNameMap.put(PAY_ALIPAY_QUICK_WAP, "sj_zfb");
        channelNameMap.put(PAY_GIVE, "sj_ptb");
        channelNameMap.put(PAY_JUNNET, "sj_junka");
        channelNameMap.put(PAY_NEW_ALIPAY, "sj_zfb");
        channelNameMap.put(PAY_NEW_MOBILE_CARD, "sj_k");
        channelNameMap.put(PAY_PLATFORM, "sj_ptb");
        channelNameMap.put(PAY_QQ, "sj_qqcz");
        channelNameMap.put(PAY_SNDA, "sj_sd");
        channelNameMap.put(PAY_WANMEI, "sj_wmsj");
        channelNameMap.put(PAY_WECHAT, "sj_wxzf");
        channelNameMap.put(PAY_YEEPAY_GAME_CARD, "sj_dk");
        channelNameMap.put(PAY_YEEPAY_ONEKEY, "sj_visa");
        channelNameMap.put(PAY_YEEPAY_ONEKEY_DEPOSIT, "sj_yl");
        channelNameMap.put(PAY_GOOGLE_WALLET, "sj_googlewallet");
        channelNameMap.put(PAY_MOL, "sj_mol");

    }


    public static boolean debugMode = false;
    public static boolean offlineMode = false;

    public static boolean vibrateEnabled = true;
    public static boolean autoLoginEnabled = true;

    /**
     * saveUserInfo sets this to true. Until then SdkFacade.login shows a toast instead of opening
     * the login screen.
     */
    public static boolean sdkInitialized = false;
    public static int retryCount = 0;

    public static boolean hasRealName = false;
    public static boolean isAdult = false;
    public static boolean isBound = false;

    public static String userId = "";
    public static String nickName = "";
    public static String avatarUrl = "";
    public static String realName = "";
    public static String idCard = "";
    public static String mobile = "";
    public static String email = "";
    public static String birthday = "";
    public static String region = "";

    public static boolean isGuest = false;
    /**
     * Defaults to 3 until saveUserInfo overwrites it.
     */
    public static int loginType = 3;

    /**
     * These stay null until saveUserInfo receives exit info. They are also persisted so they
     * outlast the process.
     */
    public static String exitImageUrl = null;
    public static String exitUrl = null;

    // 渠道支付列表
    public static List<ChannelInfo> channelList = new ArrayList<ChannelInfo>();

    /**
     * Emptied by both clearCache and resetState.
     */
    public static Map<String, String> cacheMap = new HashMap<String, String>();

    public static void clearCache() {
        cacheMap.clear();
    }

    /**
     * Filled by saveCredentials under the keys user, pwd and uid. Each call replaces the previous
     * values.
     */
    public static Map<String, String> credentialMap = new HashMap<String, String>();
    public static Map<String, Object> loginParams = new HashMap<String, Object>();

    /**
     * result must not be null, because it is dereferenced at once. context is used only when exit
     * info is present. With ProductType.CODE set to "dordavex", neither product-code check
     * matches, so both isGuest and loginType are taken from result.
     */
    public static void saveUserInfo(Context context, UserInfoResult result) {
        // These values stay in loginParams until resetState clears the map.
        loginParams.put("userName", result.getUserName());
        loginParams.put("password", result.getPassword());

        mobile = result.getMobile();
        email = result.getEmail();

        // Setting this flag is what lets SdkFacade.login start the login activity.
        sdkInitialized = true;
        birthday = result.getBirthday();
        region = result.getRegion();

        // Overseas builds force a non-guest state regardless of what the server says.
        if (ProductType.CODE.equals("haiwai"))
            isGuest = false;
        else
            isGuest = result.isGuest();

        // For the "gs" and "haiwai" codes loginType is pinned to 0. Any other code takes the
        // server's value.
        if (ProductType.CODE.equals("gs") || ProductType.CODE.equals("haiwai")) {
            loginType = 0;
        } else {
            loginType = result.getLoginType();
        }

        if (result.getExitInfo() != null) {
            exitImageUrl = result.getExitInfo().getImageUrl();
            exitUrl = result.getExitInfo().getUrl();
            SharedPreferences settings = context.getSharedPreferences("saveExitDialogUrl", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("exitImg", exitImageUrl);
            editor.putString("exitUrl", exitUrl);
            // apply writes asynchronously. Passing a null URL to putString removes that key,
            // because SharedPreferences treats a null string as a removal.
            editor.apply();
        }
    }

    public static void saveCredentials(String name, String pwd, String uid) {
        credentialMap.put("user", name);
        credentialMap.put("pwd", pwd);
        credentialMap.put("uid", uid);
    }

    /**
     * Only the maps and the two flags are reset. token, userId and the other profile strings keep
     * their values.
     */
    public static void resetState() {
        cacheMap.clear();
        credentialMap.clear();
        loginParams.clear();

        autoLoginEnabled = true;
        loggedIn = false;
    }
}

package com.galneza.user;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.galneza.config.GameConfig;
import com.galneza.core.SdkFacade;
import com.google.gson.Gson;

/**
 * The saved quick-login account and the signed-in user, kept in the "sj_user" preferences.
 * load(Context) must run before the other calls (InitTask does it).
 */
public class UserManager {
    private static final String PREFS = "sj_user";
    private static final String KEY_NAME = "account_name";
    private static final String KEY_PWD = "account_pwd";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_USER = "current_user";

    private static final UserManager instance = new UserManager();

    private final Gson gson = new Gson();
    private Context context;
    private UserInfo2 currentUser;

    public static UserManager getInstance() {
        return instance;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Keeps the application context and reads the stored signed-in user, if any.
     */
    public void load(Context context) {
        this.context = context.getApplicationContext();
        currentUser = gson.fromJson(prefs().getString(KEY_USER, null), UserInfo2.class);
    }

    public boolean hasAccount() {
        return !TextUtils.isEmpty(getAccountName());
    }

    public String getAccountName() {
        return prefs().getString(KEY_NAME, "");
    }

    /**
     * The password as PasswordEncoder encrypted it with the account name.
     */
    public String getAccountPassword() {
        return prefs().getString(KEY_PWD, "");
    }

    public String getToken() {
        return prefs().getString(KEY_TOKEN, "");
    }

    /**
     * The account quick login offers next time.
     */
    public void saveAccount(String name, String encryptedPwd, String token) {
        prefs().edit().putString(KEY_NAME, name).putString(KEY_PWD, encryptedPwd)
                .putString(KEY_TOKEN, token).apply();
    }

    /**
     * The server's account record becomes the current user.
     */
    public void saveAccount(UserInfo2 account) {
        currentUser = account;
        prefs().edit().putString(KEY_USER, gson.toJson(account)).apply();
    }

    /**
     * Never null: an empty, signed-out UserInfo2 when no user is loaded.
     */
    public UserInfo2 getUserInfo() {
        return currentUser != null ? currentUser : new UserInfo2();
    }

    public UserInfo2 getCurrentUser() {
        return currentUser;
    }

    public void onLoginSuccess() {
        GameConfig.loggedIn = true;
    }

    /**
     * Forgets the stored user and session token (the quick-login name and password stay), then
     * tells the game through SdkFacade. reset() drops the in-memory user.
     */
    public void logout(Activity activity) {
        activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .remove(KEY_USER).remove(KEY_TOKEN).apply();
        GameConfig.loggedIn = false;
        SdkFacade.getInstance().sendMessage(SdkFacade.MSG_LOGOUT, "logout");
    }

    public void reset() {
        currentUser = null;
    }
}

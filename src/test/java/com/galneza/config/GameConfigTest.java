/*
 * Robolectric tests of GameConfig's static fields after saveUserInfo, and of SdkFacade.isBoundUser
 * against the account saved in UserManager. Both tests change process-wide state, so each resets
 * loginParams or UserManager before it ends.
 */
package com.galneza.config;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.galneza.core.SdkFacade;
import com.galneza.network.model.UserInfoResult;
import com.galneza.user.UserInfo2;
import com.galneza.user.UserManager;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameConfigTest {
    @Test
    public void saveUserInfoFlags() {
        Context c = RuntimeEnvironment.getApplication();
        Gson g = new Gson();
        // Cleared first so the assertion can show that saveUserInfo set it to true.
        GameConfig.sdkInitialized = false;
        // Gson reads leniently here, which is why the unquoted keys and single-quoted values
        // parse.
        GameConfig.saveUserInfo(c, g.fromJson("{userName:'u',password:'p',guest:true,loginType:2,"
                + "exitInfo:{imageUrl:'i',url:'http://x/'}}", UserInfoResult.class));
        assertTrue(GameConfig.sdkInitialized && GameConfig.isGuest);
        assertEquals(2, GameConfig.loginType);
        assertEquals("u p", GameConfig.loginParams.get("userName") + " " + GameConfig.loginParams.get("password"));
        // An empty result sets isGuest and loginType back to false and 0, but exitUrl and
        // exitImageUrl keep their earlier values, both in memory and in the saveExitDialogUrl
        // preferences.
        GameConfig.saveUserInfo(c, g.fromJson("{}", UserInfoResult.class));
        // loginParams is cleared by hand so later tests do not see this user's name and password.
        GameConfig.loginParams.clear();
        assertFalse(GameConfig.isGuest);
        assertEquals(0, GameConfig.loginType);
        SharedPreferences p = c.getSharedPreferences("saveExitDialogUrl", 0);
        assertEquals("http://x/ i", GameConfig.exitUrl + " " + GameConfig.exitImageUrl);
        assertEquals("http://x/ i", p.getString("exitUrl", null) + " " + p.getString("exitImg", null));
    }

    @Test
    public void isBoundUserOnlyForLoadedBoundUser() {
        Activity a = Robolectric.buildActivity(Activity.class).get();
        SdkFacade f = SdkFacade.getInstance();
        // Gives 0 with no saved account and 0 for an account whose bound flag is false; it gives 1
        // only once the saved account has bound set to true.
        assertEquals(0, f.isBoundUser(a));
        UserInfo2 user = new UserInfo2();
        UserManager.getInstance().saveAccount(user);
        assertEquals(0, f.isBoundUser(a));
        user.bound = true;
        UserManager.getInstance().saveAccount(user);
        assertEquals(1, f.isBoundUser(a));
        // Called so the saved account does not reach later tests.
        UserManager.getInstance().reset();
    }
}

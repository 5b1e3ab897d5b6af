package prj.chameleon.m49;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.view.View;

import com.galneza.component.LoginAcivity;
import com.galneza.config.GameConfig;
import com.galneza.network.http.util.EncryptUtil;
import com.galneza.user.UserManager;
import com.galneza.wight.LoadingDialog;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Base64;

import standin.GameHost;

@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {
    private GameHost host;

    @Before
    public void openLogin() throws Exception {
        host = new GameHost();
        assertTrue(host.init());
        assertTrue(host.openLogin());
    }

    /**
     * Reads the front activity on every call, since a tap can put another screen in front.
     */
    private View screen() {
        return host.front().getWindow().getDecorView();
    }

    /**
     * Unlike host.login, this waits for no answer; tap only idles the main looper once.
     */
    private void typeAndTap(String name, String password) {
        host.type(screen(), "et_name", name);
        host.type(screen(), "et_password", password);
        host.tap(screen(), "btn_login");
    }

    @Test
    public void loginAnswersUidAndFusionSession() throws Exception {
        assertTrue(host.front() instanceof LoginAcivity);
        assertTrue(host.login("alice", "secret1"));
        JSONObject sent = host.server.received("/sdk/login").get(0);
        // Decrypting the sent pwd with the account name gives back the typed password.
        assertEquals("secret1", EncryptUtil.decrypt("alice", sent.getString("pwd")));
        assertEquals("alice", UserManager.getInstance().getAccountName());
        Dialog loading = ShadowDialog.getShownDialogs().get(0);
        // The first dialog shown is the loading dialog, and it is already dismissed when login
        // returns.
        assertTrue(loading instanceof LoadingDialog && !loading.isShowing());
        assertTrue(GameHost.texts(loading.getWindow().getDecorView()).contains("登录中..."));
        assertEquals("10001", host.server.received("/Api/Fusion/Login_V2").get(0).getString("uid"));
        JSONObject result = host.results.get("login");
        assertEquals("10001", result.getString("uid"));
        // The session is URL-safe Base64 of UTF-8 text: digits, '#', 'f' and 32 lowercase hex
        // digits; the decoded text is the failure message.
        String session = new String(Base64.getUrlDecoder().decode(result.getString("session")), "UTF-8");
        assertTrue(session, session.matches("\\d+#f[0-9a-f]{32}"));
        // host.login ran closeFinished, so the game is back in front.
        assertSame(host.game.get(), host.front());
    }

    @Test
    public void emptyFieldsSendNothingAndWrongPasswordKeepsTheScreen() {
        typeAndTap("", "secret1");
        typeAndTap("alice", "");
        host.settle(300);
        // Even after 300 ms, neither empty-field tap sends a request or shows a dialog.
        assertTrue(host.server.received("/sdk/login").isEmpty());
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(host.login("alice", "wrong"));
        // Exactly one request, from the wrong password; the empty-field taps sent none.
        assertEquals(1, host.server.received("/sdk/login").size());
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
        assertTrue(host.front() instanceof LoginAcivity && !host.front().isFinishing());
    }

    @Test
    public void cancelDropsTheRequest() {
        host.type(screen(), "et_name", "alice");
        host.type(screen(), "et_password", "secret1");
        // no idling between the taps: the reply (on the main looper) cannot come first
        GameHost.find(screen(), "btn_login", true).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        GameHost.find(loading.getWindow().getDecorView(), "btn_cancel", true).performClick();
        assertFalse(loading.isShowing());
        host.settle(1500);
        // No callback after 1500 ms shows that the reply to the cancelled request is dropped.
        assertFalse(host.codes.containsKey("login"));
        assertFalse(UserManager.getInstance().hasAccount());
        assertFalse(host.front().isFinishing());
    }

    @Test
    public void secondLoginUsesTheSavedAccount() {
        assertTrue(host.login("alice", "secret1"));
        assertTrue(UserManager.getInstance().hasAccount());
        // Clearing the codes makes await wait for the automatic login's own answer, not the first
        // one.
        host.codes.clear();
        GameConfig.autoLoginEnabled = true;
        assertTrue(host.openLogin());
        assertTrue(host.await("login"));
        assertEquals(0, (int) host.codes.get("login"));
        assertEquals("alice", host.server.received("/sdk/login").get(1).optString("name"));
        // Closes any screen the automatic login finished, so the next openLogin starts from the
        // game.
        host.closeFinished();
        GameConfig.autoLoginEnabled = false;
        assertTrue(host.openLogin());
        assertTrue(GameHost.texts(screen()).contains("alice"));
        assertNull(GameHost.find(screen(), "et_name", false));
        host.tap(screen(), "tv_switch_account");
        assertNotNull(GameHost.find(screen(), "et_name", false));
        // Still two requests: switching account sends none.
        assertEquals(2, host.server.received("/sdk/login").size());
        // Put back because the flag is a static field that the other tests here never set.
        GameConfig.autoLoginEnabled = true;
    }
}

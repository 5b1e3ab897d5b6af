/*
 * Checks buying through the plug-in under Robolectric. A logged-in player with an uploaded role
 * gets a fusion order and a payment screen. Paying posts the pay info and starts a cashier web
 * screen. Closing the payment screen needs a confirmation, and the buy callback comes only after
 * the screen is closed. Without a fusion uid or host userInfo, the order is refused with a toast
 * and no screen starts, and submitPayInfo sends nothing once the user manager is reset.
 */
package prj.chameleon.m49;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.dordavex.gamesdk.SdkManager;
import com.dordavex.rh.entity.GameRoleInfo;
import com.galneza.core.SdkFacade;
import com.galneza.user.UserManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import prj.chameleon.channelapi.UserInfo;
import standin.GameHost;

@RunWith(RobolectricTestRunner.class)
public class PayJobTest {

    /**
     * Buys one p60 for realPayMoney 600 with an empty notify URL; the bill number varies per test
     * and the answer goes to codes under "buy".
     */
    private static void buy(GameHost h, String bill) {
        h.channel.buy(h.game.get(), bill, "r1", "勇者", "s1", "60元宝", "p60", "礼包", 1, 600, "", h.callback("buy"));
    }

    /**
     * find throws an AssertionError if the view is missing, so a renamed id fails here, not with a
     * null.
     */
    private static String text(View root, String id) {
        return ((TextView) GameHost.find(root, id, true)).getText().toString();
    }

    private static void tapDialog(GameHost h, String id) {
        h.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), id);
    }

    @Test
    public void buyOpensPaymentScreenAndReportsClose() throws Exception {
        GameHost h = new GameHost();
        assertTrue(h.init() && h.openLogin() && h.login("alice", "secret1"));
        // The uploaded role level 12 later shows up in the pay info but not in the fusion order.
        h.channel.uploadUserData(h.game.get(), new JSONObject().put("action", 3).put("roleID", "r1")
                .put("roleName", "勇者").put("roleLevel", 12).put("serverID", "s1").put("serverName", "一区")
                .put("balance", 0).put("vipLevel", 0).put("role_create_time", 1).put("role_update_time", 2)
                .put("partyName", ""));
        buy(h, "G1");
        assertTrue(h.openStarted(GameHost.STEP_MS));
        JSONObject order = h.server.received("/Api/Fusion/Pay_V2").get(0);
        // 600 is sent as amount 6, the same 600 shown as 6.00 on screen below; the uid is the one
        // that fusion login returned.
        assertEquals("10001 6 G1 false", order.getString("uid") + " " + order.getString("amount") + " "
                + order.getString("billno") + " " + order.has("level"));
        Activity pay = h.front();
        View screen = pay.getWindow().getDecorView();
        assertEquals("60元宝 6.00元", text(screen, "tv_product_name") + " " + text(screen, "tv_amount"));

        h.tap(screen, "btn_pay");
        // The pay info is sent in the background, so the test polls the main looper instead of
        // checking once.
        assertTrue(h.awaitUntil(() -> !h.server.received("/sdk/payinfo").isEmpty(), GameHost.STEP_MS));
        JSONObject info = h.server.received("/sdk/payinfo").get(0);
        assertEquals("12 G1 10001", info.getString("level") + " " + info.getString("orderno") + " " + info.getString("uid"));
        Intent cashier = shadowOf(pay).getNextStartedActivity();
        // Robolectric only records the started cashier intent; host.open builds the screen.
        assertTrue(cashier.getBooleanExtra("isPaymentActivity", false) && h.open(cashier));
        WebView web = (WebView) GameHost.find(h.front().getWindow().getDecorView(), "web_view", true);
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.contains("/sdk/cashier?billno=G1"));
        h.front().finish();
        // Closing the cashier brings back the payment screen that the next taps use.
        h.closeFinished();

        h.tap(screen, "img_close");
        tapDialog(h, "btn_cancel");
        // Cancel dismisses the confirmation and keeps the payment screen open.
        assertFalse(pay.isFinishing() || ShadowDialog.getLatestDialog().isShowing());
        h.tap(screen, "img_close");
        tapDialog(h, "btn_accept");
        // The buy callback waits for the payment screen to be closed, not only finished.
        assertTrue(pay.isFinishing() && !h.codes.containsKey("buy"));
        h.closeFinished();
        assertTrue(h.await("buy"));
        assertEquals(0, (int) h.codes.get("buy"));
    }

    @Test
    public void withoutPlayerOrderIsRefusedAndNoPayInfoIsSent() throws Exception {
        GameHost h = new GameHost();
        assertTrue(h.init());
        // Read through reflection with setAccessible, so the field's access modifier doesn't
        // matter.
        Field role = SdkManager.class.getDeclaredField("gameRoleInfo"); // no fusion login yet
        role.setAccessible(true);
        ((GameRoleInfo) role.get(SdkManager.getInstance())).setSJ_uid(null);
        // A fresh UserInfo leaves the host's uid, name and session null.
        h.channel.userInfo = new UserInfo();
        buy(h, "G2");
        assertTrue(h.await("buy"));
        // The refused order still answers 0; only the toast and the missing screen show the
        // refusal.
        assertEquals(0, (int) h.codes.get("buy"));
        assertEquals("订单创建失败", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(h.game.get()).getNextStartedActivity());

        UserManager.getInstance().reset();
        SdkFacade.submitPayInfo(h.game.get(), "p60", "1", "60元宝", "勇者", "r1", "勇者", "s1", "s1", "alice", "G2");
        h.settle(500);
        // No pay info after 500 ms once the user manager has been reset.
        assertTrue(h.server.received("/sdk/payinfo").isEmpty());
    }
}

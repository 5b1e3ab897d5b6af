/*
 * Robolectric tests of the dialogs shown after a full login through GameHost. A DialogQueue is
 * placed in SdkFacade so that its queue and showing flag can be checked. loginAlice stamps alice's
 * record on an earlier day before she logs in, so the later-day dialogs are allowed. The tests
 * then tap through the dialogs in order and check GameConfig values from the login reply, the
 * binding page intent and the play-time point report.
 */
package com.galneza.core;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.galneza.component.UserActicity;
import com.galneza.config.GameConfig;
import com.galneza.wight.AnnouncementDialog;
import com.galneza.wight.IntDialog;
import com.galneza.wight.TextDialog;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import standin.GameHost;

@RunWith(RobolectricTestRunner.class)
public class LoginDialogsTest {
    private GameHost host;
    private final DialogQueue queue = new DialogQueue();

    /** Logs alice in with her first and last login on an earlier day. */
    private void loginAlice() throws Exception {
        // Installed before init so that the login flow uses this queue rather than the facade's
        // own.
        SdkFacade.getInstance().dialogQueue = queue;
        assertTrue(host.init());
        // Written before login so the record already shows an earlier day when the login flow
        // checks it.
        host.game.get().getSharedPreferences("alice_record", 0).edit()
                .putString("first_login_time", "2000-01-01 10:00:00")
                .putString("last_login_time", "2000-01-01 10:00:00").commit();
        assertTrue(host.openLogin());
        assertTrue(host.login("alice", "secret1"));
    }

    /**
     * Checks that the latest dialog has the given type and is still showing, using the dialog's
     * toString as the failure message, and returns its root view for tapping.
     */
    private View shown(Class<? extends Dialog> type) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(d), type.isInstance(d) && d.isShowing());
        return d.getWindow().getDecorView();
    }

    @Test
    public void announcementThenFlagsWithPointsAndGameConfig() throws Exception {
        host = new GameHost();
        // A pointInterval of 1 on the server makes play time report after one second, which the
        // seconds value checked at the end reflects.
        host.server.data().put("pointInterval", 1);
        loginAlice();
        // The token sent to Login_V2 is the same one stored in GameConfig.
        assertEquals(host.server.received("/Api/Fusion/Login_V2").get(0).getString("token"), GameConfig.token);
        assertEquals("c49", GameConfig.channelCode);
        assertTrue(GameConfig.hasRealName && GameConfig.isAdult && !GameConfig.isBound);
        // Tapping OK closes the announcement, and the queue moves on to its next dialog.
        host.tap(shown(AnnouncementDialog.class), "btn_ok");
        // the announcement's check stamped the last login today: the bind text is refused
        View flags = shown(IntDialog.class);
        assertTrue(GameHost.texts(flags).contains("请绑定手机号"));
        host.tap(flags, "btn_bind");
        // The bind button leaves nothing queued and clears the showing flag.
        assertTrue(queue.queue.isEmpty() && !queue.showing);
        // Advancing one second lets the point timer fire at the one-second interval set above.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the paused looper's clock
        assertTrue(host.awaitUntil(() -> !host.server.received("/sdk/point").isEmpty(), 5000));
        JSONObject point = host.server.received("/sdk/point").get(0);
        assertEquals("10001", point.getString("uid"));
        assertEquals(1, point.getInt("seconds"));
    }

    @Test
    public void bindTextAcceptOpensTheBindingPageThenFlags() throws Exception {
        host = new GameHost();
        // An empty announcement from the server makes the bind text dialog the first one shown.
        host.server.data().put("announcement", "");
        loginAlice();
        // Accept starts UserActicity with the binding page, and the IntDialog is shown after it.
        host.tap(shown(TextDialog.class), "btn_accept");
        Intent binding = shadowOf(host.game.get()).getNextStartedActivity();
        assertEquals(UserActicity.class.getName(), binding.getComponent().getClassName());
        assertEquals("binding", binding.getStringExtra("page"));
        shown(IntDialog.class);
    }
}

/*
 * Robolectric tests of the exit, logout, play-time and welcome flows as seen through GameHost's
 * channel. exit asks the channel to exit, lets pending work run, and then taps the named views one
 * after another, each on whatever dialog is latest at that moment. assertExit checks the code and
 * content passed to the game's exit callback. Some tests change statics such as GameConfig.exitUrl
 * or SdkFacade's firstWelcome and set them back themselves.
 */
package prj.chameleon.m49;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galneza.config.GameConfig;
import com.galneza.core.SdkFacade;
import com.galneza.user.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import standin.GameHost;

@RunWith(RobolectricTestRunner.class)
public class ExitJobTest {
    private GameHost h;

    private GameHost loggedIn() throws Exception {
        h = new GameHost();
        assertTrue(h.init() && h.openLogin() && h.login("alice", "secret1"));
        return h;
    }

    /**
     * Each id is looked up on the latest dialog at the time of its own tap, so a tap that opens a
     * new dialog changes where the next tap lands.
     */
    private void exit(String... taps) {
        h.channel.exit(h.game.get(), h.callback("exit"));
        h.idle();
        for (String id : taps) {
            h.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), id);
        }
    }

    private void assertExit(int content) {
        // Every exit ends with code 25; content 32 follows confirm and 33 follows cancel in the
        // tests below.
        assertEquals(25, (int) h.codes.get("exit"));
        assertEquals(content, h.results.get("exit").optInt("content"));
    }

    private static void idleFor(long s) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(s));
    }

    @Test
    public void exitConfirmLogsOutAndSendsPageViews() throws Exception {
        loggedIn();
        exit("btn_confirm");
        assertExit(32);
        // Confirming clears the current user; the game's logout callback then runs once, and a
        // page-view event for the game activity is sent to the stats endpoint.
        assertNull(UserManager.getInstance().getCurrentUser());
        assertTrue(h.awaitUntil(() -> h.logouts == 1 && !h.server.received("/sdk/stat").isEmpty(), 5000));
        assertTrue(h.server.received("/sdk/stat").get(0).optString("events").contains("pv_ExampleGameActivity"));
    }

    @Test
    public void exitLinkAndCancel() throws Exception {
        h = new GameHost();
        assertTrue(h.init());
        Activity a = h.game.get();
        // The exit image starts a VIEW intent for GameConfig.exitUrl; exit is reported only later,
        // when cancel is tapped.
        exit("img_exit");
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(GameConfig.exitUrl, view.getDataString());
        String url = GameConfig.exitUrl;
        // With exitUrl set to more, tapping the image starts no activity. The field is restored
        // before the assertions so that a failure does not leave it changed.
        GameConfig.exitUrl = "more";
        exit("img_exit", "btn_cancel");
        GameConfig.exitUrl = url;
        assertNull(shadowOf(a).getNextStartedActivity());
        assertExit(33);
    }

    @Test
    public void sdkLogoutReachesGame() throws Exception {
        h = new GameHost();
        assertTrue(h.init() && h.openLogin());
        // A logout started inside the SDK reaches the game's logout callback; the channel's own
        // logout then reports code 22.
        UserManager.getInstance().logout(h.game.get());
        assertTrue(h.awaitUntil(() -> h.logouts == 1, 5000));
        h.channel.logout(h.game.get(), h.callback("logout"));
        assertEquals(22, (int) h.codes.get("logout"));
    }

    @Test
    public void playTimeReportedOnlyWhileResumed() throws Exception {
        loggedIn();
        // No point report is sent while the game is paused for 61 seconds, and one is sent after
        // 61 seconds while resumed.
        h.game.pause();
        idleFor(61);
        h.settle(500);
        assertTrue(h.server.received("/sdk/point").isEmpty());
        h.game.resume();
        idleFor(61);
        assertTrue(h.awaitUntil(() -> !h.server.received("/sdk/point").isEmpty(), 5000));
        // The remaining calls have no assertions; they only need these entry points and a full
        // lifecycle to run without throwing.
        h.channel.onNewIntent(h.game.get(), new Intent());
        h.channel.onActivityResult(h.game.get(), 1, 0, null);
        h.game.pause().stop().restart().resume().pause().stop().destroy();
    }

    @Test
    public void welcomeOncePerProcess() throws Exception {
        // firstWelcome is forced to true, so this test sees the welcome regardless of what earlier
        // tests in the same process did.
        ReflectionHelpers.setStaticField(SdkFacade.class, "firstWelcome", true);
        h = new GameHost();
        ViewGroup content = h.game.get().findViewById(android.R.id.content);
        assertTrue(h.init());
        // init puts an ImageView on top of the content view. Three seconds later it is gone, and a
        // second init adds none, so one child is left.
        assertTrue(content.getChildAt(content.getChildCount() - 1) instanceof ImageView);
        idleFor(3);
        h.init();
        assertEquals(1, content.getChildCount());
    }
}

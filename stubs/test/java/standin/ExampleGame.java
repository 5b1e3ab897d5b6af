// Stand-in for the host (test fixture, not part of the SDK): an example game run under Robolectric.
// It does the host's part only: it gives the channel plug-in its config, calls it, plays what a
// player would type or tap (from -D properties) and prints every callback.
package standin;

import static org.robolectric.Shadows.shadowOf;
import static standin.GameHost.prop;
import static standin.GameHost.say;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import prj.chameleon.m49.M49ChannelAPI;

/**
 * Run: mvn test -Dtest=ExampleGame [-Dexample.user=alice -Dexample.password=secret1
 * -Dexample.actions=upload,buy,exit -Dexample.pay=close|pay -Dexample.exit=confirm|cancel].
 * Not named *Test, so a plain mvn test skips it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ExampleGame {
    private GameHost host;

    @Test
    public void run() throws Exception {
        host = new GameHost();
        M49ChannelAPI channel = host.channel;
        Activity activity = host.game.get();
        if (!host.init()) {
            say("init did not answer 0: stop");
            return;
        }
        if (!host.openLogin()) {
            say("no login screen opened: stop");
            return;
        }
        String user = prop("example.user");
        if (user.isEmpty()) {
            say("no -Dexample.user: the login screen stays open");
            return;
        }
        if (!host.login(user, prop("example.password"))) {
            say("login did not answer 0: stop");
            return;
        }
        host.settle(300); // the dialogs after login

        for (String action : prop("example.actions").split(",")) {
            switch (action.trim()) {
                case "":
                    break;
                case "upload":
                    upload(channel, activity);
                    break;
                case "buy":
                    buy(channel, activity);
                    break;
                case "exit":
                    if (exit(channel, activity)) {
                        host.game.pause().stop().destroy();
                        host.idle();
                        say("game closed");
                        return;
                    }
                    break;
                case "logout":
                    channel.logout(activity, host.callback("logout"));
                    host.await("logout");
                    break;
                default:
                    say("unknown action '" + action.trim() + "' (upload, buy, exit, logout)");
            }
        }
    }

    private void upload(M49ChannelAPI channel, Activity activity) throws Exception {
        long now = System.currentTimeMillis() / 1000;
        JSONObject role = new JSONObject()
                .put("action", 1)
                .put("roleID", "r1001")
                .put("roleName", "晨曦勇者")
                .put("roleLevel", 12)
                .put("serverID", "s1")
                .put("serverName", "一区 晨曦")
                .put("balance", 100)
                .put("vipLevel", 3)
                .put("role_create_time", now - 86400)
                .put("role_update_time", now)
                .put("partyName", "晨曦公会");
        say("upload " + role);
        channel.uploadUserData(activity, role);
        host.settle(200);
    }

    private void buy(M49ChannelAPI channel, Activity activity) throws Exception {
        String orderId = "G" + System.currentTimeMillis();
        say("buy order=" + orderId + " product=p60 price=600");
        channel.buy(activity, orderId, "r1001", "晨曦勇者", "s1", "60元宝", "p60", "60元宝礼包", 1, 600, "",
                host.callback("buy"));
        final Intent[] started = new Intent[1];
        host.awaitUntil(() -> host.codes.containsKey("buy")
                || (started[0] = shadowOf(activity).getNextStartedActivity()) != null, GameHost.STEP_MS);
        if (started[0] != null && host.open(started[0])) {
            if ("pay".equals(prop("example.pay"))) {
                host.tap(host.front().getWindow().getDecorView(), "btn_pay");
                if (host.openStarted(GameHost.STEP_MS)) {
                    for (View v : GameHost.views(host.front().getWindow().getDecorView())) {
                        if (v instanceof WebView) {
                            host.settle(300);
                            String url = shadowOf((WebView) v).getLastLoadedUrl();
                            say("webview " + url);
                            say("page " + GameHost.pageText(url));
                        }
                    }
                    say("back");
                    host.front().onBackPressed();
                    host.closeFinished();
                }
            }
            host.tap(host.front().getWindow().getDecorView(), "img_close");
            Dialog confirm = ShadowDialog.getLatestDialog();
            host.tap(confirm.getWindow().getDecorView(), "btn_accept");
            host.closeFinished();
        }
        host.await("buy");
    }

    /** True when the player confirmed the exit. */
    private boolean exit(M49ChannelAPI channel, Activity activity) throws Exception {
        channel.exit(activity, host.callback("exit"));
        host.settle(200);
        String choice = prop("example.exit");
        if (!"confirm".equals(choice) && !"cancel".equals(choice)) {
            say("no -Dexample.exit=confirm|cancel: the exit dialog stays open");
            return false;
        }
        host.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                "confirm".equals(choice) ? "btn_confirm" : "btn_cancel");
        host.await("exit");
        host.settle(200);
        return "confirm".equals(choice);
    }

}

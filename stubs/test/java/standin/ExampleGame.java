// Stand-in for the host (test fixture, not part of the SDK): an example game run under Robolectric.
// It does the host's part only: it gives the channel plug-in its config, calls it, plays what a
// player would type or tap (from -D properties) and prints every callback.
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import prj.chameleon.channelapi.IDispatcherCb;
import prj.chameleon.channelapi.UserInfo;
import prj.chameleon.m49.M49ChannelAPI;

/**
 * Run: mvn test -Dtest=ExampleGame [-Dexample.user=alice -Dexample.password=secret1
 * -Dexample.actions=upload,buy,exit -Dexample.pay=close|pay -Dexample.exit=confirm|cancel].
 * Not named *Test, so a plain mvn test skips it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ExampleGame {
    private static final long STEP_MS = 30000;

    /** The screens in front of the game, the game at the bottom. */
    private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
    private final Map<String, Integer> codes = new HashMap<>();
    private final Map<String, JSONObject> results = new HashMap<>();
    private int toastsSeen;
    private int dialogsSeen;

    @Test
    public void run() throws Exception {
        StandInServer.start();
        M49ChannelAPI channel = new M49ChannelAPI();
        ExampleGameActivity.channel = channel;
        ActivityController<ExampleGameActivity> game = Robolectric.buildActivity(ExampleGameActivity.class).setup();
        screens.push(game);
        Activity activity = game.get();
        idle();

        channel.setConfigJson(new JSONObject().put("appID", "2001").put("appKey", "k2001demo").put("RATE", 10));
        channel.setChannelId("m49");
        channel.initCfg();
        say("config appID=" + channel.config.appID + " appKey=" + channel.config.appKey + " rate=" + channel.config.rate);

        channel.init(activity, true, callback("init"));
        if (!await("init") || codes.get("init") != 0) {
            say("init did not answer 0: stop");
            return;
        }

        channel.login(activity, callback("login"), () -> System.out.println("callback onAccountLogout"));
        if (!openStarted(STEP_MS)) {
            say("no login screen opened: stop");
            return;
        }
        String user = prop("example.user");
        if (user.isEmpty()) {
            say("no -Dexample.user: the login screen stays open");
            return;
        }
        View screen = front().getWindow().getDecorView();
        if (find(screen, "et_name", false) == null && find(screen, "tv_switch_account", false) != null) {
            tap(screen, "tv_switch_account");
            screen = front().getWindow().getDecorView();
        }
        type(screen, "et_name", user);
        type(screen, "et_password", prop("example.password"));
        final int toastsBefore = ShadowToast.shownToastCount();
        tap(screen, "btn_login");
        final Activity loginScreen = front();
        awaitUntil(() -> codes.containsKey("login") || loginScreen.isFinishing()
                || ShadowToast.shownToastCount() > toastsBefore, STEP_MS);
        closeFinished();
        if (!loginScreen.isFinishing() && !codes.containsKey("login")) {
            say("the login screen stays open: stop");
            return;
        }
        if (!await("login") || codes.get("login") != 0) {
            say("login did not answer 0: stop");
            return;
        }
        JSONObject login = results.get("login");
        channel.userInfo = new UserInfo();
        channel.userInfo.uid = login.optString("uid");
        channel.userInfo.name = login.optString("name");
        channel.userInfo.sessionID = login.optString("session");
        say("host userInfo " + channel.userInfo);
        settle(300); // the dialogs after login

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
                        game.pause().stop().destroy();
                        idle();
                        say("game closed");
                        return;
                    }
                    break;
                case "logout":
                    channel.logout(activity, callback("logout"));
                    await("logout");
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
        settle(200);
    }

    private void buy(M49ChannelAPI channel, Activity activity) throws Exception {
        String orderId = "G" + System.currentTimeMillis();
        say("buy order=" + orderId + " product=p60 price=600");
        channel.buy(activity, orderId, "r1001", "晨曦勇者", "s1", "60元宝", "p60", "60元宝礼包", 1, 600, "",
                callback("buy"));
        final Intent[] started = new Intent[1];
        awaitUntil(() -> codes.containsKey("buy")
                || (started[0] = shadowOf(activity).getNextStartedActivity()) != null, STEP_MS);
        if (started[0] != null && open(started[0])) {
            if ("pay".equals(prop("example.pay"))) {
                tap(front().getWindow().getDecorView(), "btn_pay");
                if (openStarted(STEP_MS)) {
                    for (View v : views(front().getWindow().getDecorView())) {
                        if (v instanceof WebView) {
                            settle(300);
                            String url = shadowOf((WebView) v).getLastLoadedUrl();
                            say("webview " + url);
                            say("page " + pageText(url));
                        }
                    }
                    say("back");
                    front().onBackPressed();
                    closeFinished();
                }
            }
            tap(front().getWindow().getDecorView(), "img_close");
            Dialog confirm = ShadowDialog.getLatestDialog();
            tap(confirm.getWindow().getDecorView(), "btn_accept");
            closeFinished();
        }
        await("buy");
    }

    /** True when the player confirmed the exit. */
    private boolean exit(M49ChannelAPI channel, Activity activity) throws Exception {
        channel.exit(activity, callback("exit"));
        settle(200);
        String choice = prop("example.exit");
        if (!"confirm".equals(choice) && !"cancel".equals(choice)) {
            say("no -Dexample.exit=confirm|cancel: the exit dialog stays open");
            return false;
        }
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                "confirm".equals(choice) ? "btn_confirm" : "btn_cancel");
        await("exit");
        settle(200);
        return "confirm".equals(choice);
    }

    // ---------------------------------------------------------------- the host's callbacks

    private IDispatcherCb callback(final String step) {
        return (code, json) -> {
            System.out.println("callback " + step + " code=" + code + " json=" + json);
            codes.put(step, code);
            results.put(step, json);
        };
    }

    private boolean await(String step) {
        boolean answered = awaitUntil(() -> codes.containsKey(step), STEP_MS);
        if (!answered) {
            say("no answer to " + step + " within " + STEP_MS / 1000 + " s");
        }
        return answered;
    }

    // ---------------------------------------------------------------- the player's side

    /** Waits for an activity started by the screen in front and opens it. */
    private boolean openStarted(long ms) {
        final Activity from = front();
        final Intent[] started = new Intent[1];
        awaitUntil(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null, ms);
        return started[0] != null && open(started[0]);
    }

    /** Robolectric does not launch started activities: build it as the system would. */
    private boolean open(Intent intent) {
        if (intent.getComponent() == null) {
            say("started " + intent + " (not a screen of this app)");
            return false;
        }
        say("started " + intent.getComponent().getClassName());
        Class<? extends Activity> cls;
        try {
            cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        ActivityController<? extends Activity> below = screens.peek();
        below.pause();
        ActivityController<? extends Activity> ctl = Robolectric.buildActivity(cls, intent).setup();
        below.stop();
        screens.push(ctl);
        idle();
        say("screen " + cls.getSimpleName() + ": " + texts(ctl.get().getWindow().getDecorView()));
        return true;
    }

    /** Closes the screens in front that finished, handing a result back as the system would. */
    private void closeFinished() {
        while (screens.size() > 1 && screens.peek().get().isFinishing()) {
            ActivityController<? extends Activity> top = screens.pop();
            ActivityController<? extends Activity> below = screens.peek();
            say("closed " + top.get().getClass().getSimpleName());
            top.pause();
            below.restart();
            try {
                shadowOf(below.get()).receiveResult(top.get().getIntent(), shadowOf(top.get()).getResultCode(),
                        shadowOf(top.get()).getResultIntent());
            } catch (RuntimeException notForResult) {
                // started without a request code: no result to hand back
            }
            below.resume();
            top.stop().destroy();
            idle();
        }
    }

    private Activity front() {
        return screens.peek().get();
    }

    private void type(View root, String idName, String text) {
        EditText field = (EditText) find(root, idName, true);
        field.setText(text);
        say("type " + idName + " " + (idName.contains("password") ? text.replaceAll(".", "*") : text));
    }

    private void tap(View root, String idName) {
        View v = find(root, idName, true);
        say("tap " + idName);
        v.performClick();
        idle();
    }

    private static View find(View root, String idName, boolean required) {
        int id = root.getResources().getIdentifier(idName, "id", root.getContext().getPackageName());
        View v = id == 0 ? null : root.findViewById(id);
        if (v == null && required) {
            throw new AssertionError("no view '" + idName + "' on the screen: " + texts(root));
        }
        return v;
    }

    private static List<View> views(View root) {
        List<View> all = new ArrayList<>();
        all.add(root);
        for (int i = 0; i < all.size(); i++) {
            if (all.get(i) instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) all.get(i);
                for (int c = 0; c < g.getChildCount(); c++) {
                    all.add(g.getChildAt(c));
                }
            }
        }
        return all;
    }

    /** Visible up to root (a dialog already closed still shows what it said). */
    private static boolean visible(View v, View root) {
        for (View p = v; p != null; p = p == root || !(p.getParent() instanceof View) ? null : (View) p.getParent()) {
            if (p.getVisibility() != View.VISIBLE) {
                return false;
            }
        }
        return true;
    }

    /** What the player reads on a screen: its texts, and [hints] of empty fields. */
    private static String texts(View root) {
        StringBuilder sb = new StringBuilder();
        for (View v : views(root)) {
            if (!(v instanceof TextView) || !visible(v, root)) {
                continue;
            }
            TextView t = (TextView) v;
            String s = t.getText().length() > 0 ? t.getText().toString()
                    : t.getHint() != null ? "[" + t.getHint() + "]" : "";
            if (!s.isEmpty()) {
                sb.append(sb.length() > 0 ? " | " : "").append(s.replace('\n', ' '));
            }
        }
        return sb.toString();
    }

    // ---------------------------------------------------------------- Robolectric's main looper

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        report();
    }

    /** Runs the main looper until done or the time is up; prints the toasts and dialogs shown. */
    private boolean awaitUntil(BooleanSupplier done, long ms) {
        long end = System.currentTimeMillis() + ms;
        while (true) {
            idle();
            if (done.getAsBoolean()) {
                idle();
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }

    private void settle(long ms) {
        awaitUntil(() -> false, ms);
    }

    private void report() {
        if (ShadowToast.shownToastCount() > toastsSeen) {
            toastsSeen = ShadowToast.shownToastCount();
            say("toast " + ShadowToast.getTextOfLatestToast());
        }
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (; dialogsSeen < dialogs.size(); dialogsSeen++) {
            Dialog d = dialogs.get(dialogsSeen);
            say("dialog " + d.getClass().getSimpleName() + ": "
                    + (d.getWindow() == null ? "" : texts(d.getWindow().getDecorView())));
        }
    }

    /** Robolectric's WebView draws nothing: read the page it loaded as the player would see it. */
    private static String pageText(String url) {
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            String html = new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
            String body = html.replaceAll("(?s).*<body>|</body>.*", "");
            return body.replaceAll("<[^>]+>", " ").replaceAll("\\s+", " ").trim();
        } catch (java.io.IOException e) {
            return "(not loaded: " + e + ")";
        }
    }

    private static String prop(String name) {
        return System.getProperty(name, "").trim();
    }

    private static void say(String line) {
        System.out.println(line);
    }
}

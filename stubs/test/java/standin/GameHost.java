// Stand-in for the host (test fixture, not part of the SDK): what a channel framework's host does
// around the channel plug-in under Robolectric. It gives the plug-in its config, opens the screens
// the SDK starts as the system would, plays the player's typing and taps, and records and prints
// every callback. The example (ExampleGame) and the tests drive the program through it.
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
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

public class GameHost {
    public static final long STEP_MS = 30000;

    public final StandInServer server = StandInServer.start();
    public final M49ChannelAPI channel = new M49ChannelAPI();
    public final ActivityController<ExampleGameActivity> game;
    /** The screens in front of the game, the game at the bottom. */
    private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
    public final Map<String, Integer> codes = new HashMap<>();
    public final Map<String, JSONObject> results = new HashMap<>();
    public int logouts;
    private int toastsSeen;
    private int dialogsSeen;

    /** Starts the game with the plug-in and gives the plug-in its config, as the host does. */
    public GameHost() throws JSONException {
        server.reset();
        ExampleGameActivity.channel = channel;
        game = Robolectric.buildActivity(ExampleGameActivity.class).setup();
        screens.push(game);
        idle();
        channel.setConfigJson(new JSONObject().put("appID", "2001").put("appKey", "k2001demo").put("RATE", 10));
        channel.setChannelId("m49");
        channel.initCfg();
        say("config appID=" + channel.config.appID + " appKey=" + channel.config.appKey + " rate=" + channel.config.rate);
    }

    /** init; true when it answered 0. */
    public boolean init() {
        channel.init(game.get(), true, callback("init"));
        return await("init") && codes.get("init") == 0;
    }

    /** login up to the login screen; true when it opened. */
    public boolean openLogin() {
        channel.login(game.get(), callback("login"), () -> {
            logouts++;
            System.out.println("callback onAccountLogout");
        });
        return openStarted(STEP_MS);
    }

    /**
     * Types the account on the login screen (switching from quick login to the form) and taps
     * login. True when login answered 0; then the host's userInfo is filled from its JSON.
     */
    public boolean login(String user, String password) {
        View screen = front().getWindow().getDecorView();
        if (find(screen, "et_name", false) == null && find(screen, "tv_switch_account", false) != null) {
            tap(screen, "tv_switch_account");
            screen = front().getWindow().getDecorView();
        }
        type(screen, "et_name", user);
        type(screen, "et_password", password);
        final int toastsBefore = ShadowToast.shownToastCount();
        tap(screen, "btn_login");
        final Activity loginScreen = front();
        awaitUntil(() -> codes.containsKey("login") || loginScreen.isFinishing()
                || ShadowToast.shownToastCount() > toastsBefore, STEP_MS);
        closeFinished();
        if (!loginScreen.isFinishing() && !codes.containsKey("login")) {
            say("the login screen stays open");
            return false;
        }
        if (!await("login") || codes.get("login") != 0) {
            return false;
        }
        JSONObject login = results.get("login");
        channel.userInfo = new UserInfo();
        channel.userInfo.uid = login.optString("uid");
        channel.userInfo.name = login.optString("name");
        channel.userInfo.sessionID = login.optString("session");
        say("host userInfo " + channel.userInfo);
        return true;
    }

    // ---------------------------------------------------------------- the host's callbacks

    public IDispatcherCb callback(final String step) {
        return (code, json) -> {
            System.out.println("callback " + step + " code=" + code + " json=" + json);
            codes.put(step, code);
            results.put(step, json);
        };
    }

    public boolean await(String step) {
        boolean answered = awaitUntil(() -> codes.containsKey(step), STEP_MS);
        if (!answered) {
            say("no answer to " + step + " within " + STEP_MS / 1000 + " s");
        }
        return answered;
    }

    // ---------------------------------------------------------------- the player's side

    /** Waits for an activity started by the screen in front and opens it. */
    public boolean openStarted(long ms) {
        final Activity from = front();
        final Intent[] started = new Intent[1];
        awaitUntil(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null, ms);
        return started[0] != null && open(started[0]);
    }

    /** Robolectric does not launch started activities: build it as the system would. */
    public boolean open(Intent intent) {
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
    public void closeFinished() {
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

    public Activity front() {
        return screens.peek().get();
    }

    public void type(View root, String idName, String text) {
        EditText field = (EditText) find(root, idName, true);
        field.setText(text);
        say("type " + idName + " " + (idName.contains("password") ? text.replaceAll(".", "*") : text));
    }

    public void tap(View root, String idName) {
        View v = find(root, idName, true);
        say("tap " + idName);
        v.performClick();
        idle();
    }

    public static View find(View root, String idName, boolean required) {
        int id = root.getResources().getIdentifier(idName, "id", root.getContext().getPackageName());
        View v = id == 0 ? null : root.findViewById(id);
        if (v == null && required) {
            throw new AssertionError("no view '" + idName + "' on the screen: " + texts(root));
        }
        return v;
    }

    public static List<View> views(View root) {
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
    public static String texts(View root) {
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

    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        report();
    }

    /** Runs the main looper until done or the time is up; prints the toasts and dialogs shown. */
    public boolean awaitUntil(BooleanSupplier done, long ms) {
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

    public void settle(long ms) {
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
    static String pageText(String url) {
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            String html = new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
            String body = html.replaceAll("(?s).*<body>|</body>.*", "");
            return body.replaceAll("<[^>]+>", " ").replaceAll("\\s+", " ").trim();
        } catch (java.io.IOException e) {
            return "(not loaded: " + e + ")";
        }
    }

    static String prop(String name) {
        return System.getProperty(name, "").trim();
    }

    static void say(String line) {
        System.out.println(line);
    }
}

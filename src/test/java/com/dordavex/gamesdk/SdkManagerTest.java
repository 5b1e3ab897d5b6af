/*
 * Robolectric tests of the SdkManager singleton and its adapters list. Two tests go through
 * GameHost's channel and check that uploaded role data is stored in the first adapter's
 * GameRoleInfo and that its level reaches the next payment intent. One test replaces the adapters
 * with dynamic proxies to check the order in which exit asks them, and one checks that the
 * application loaded exactly one adapter. Because m is shared by all tests, the exit test restores
 * the list in finally.
 */
package com.dordavex.gamesdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.dordavex.rh.adapter.IAdapter;
import com.dordavex.rh.adapter.ISdkAdapter;
import com.dordavex.rh.entity.GameRoleInfo;
import com.galneza.pay.SjyxPaymentInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import standin.GameHost;

@RunWith(RobolectricTestRunner.class)
public class SdkManagerTest {
    /**
     * Every test uses this same singleton, so a change to its adapters list carries over into
     * later tests unless it is undone.
     */
    private final SdkManager m = SdkManager.getInstance();

    /**
     * Builds role JSON where only the action code and level vary; the other fields are fixed, so
     * each call is a complete record.
     */
    private static JSONObject role(int action, int level) throws Exception {
        return new JSONObject().put("action", action).put("roleID", "r1").put("roleName", "n")
                .put("roleLevel", level).put("serverID", "s1").put("serverName", "S").put("balance", 0)
                .put("vipLevel", 0).put("role_create_time", 1).put("role_update_time", 2).put("partyName", "p");
    }

    /**
     * Reads the role info kept by the first adapter's user adapter, which is where uploadUserData
     * stores what it accepts.
     */
    private GameRoleInfo kept() {
        return m.adapters.get(0).getIUserAdapter().getGameRoleInfo();
    }

    @Test
    public void uploadedRoleReachesAdapterAndNextBuy() throws Exception {
        GameHost h = new GameHost();
        assertTrue(h.init() && h.openLogin() && h.login("alice", "secret1"));
        Activity a = h.game.get();
        // Action 3 with level 12 is expected to give scene id levelUp and level 12, which the next
        // line checks as the string "levelUp 12".
        h.channel.uploadUserData(a, role(3, 12));
        assertEquals("levelUp 12", kept().getScene_Id() + " " + kept().getRoleLevel());
        h.channel.buy(a, "o1", "r1", "n", "s1", "p", "p1", "d", 1, 600, "", h.callback("buy"));
        Intent[] pay = new Intent[1];
        // Polls for up to 10000 ms until buy starts an activity; the assignment inside the lambda
        // keeps that intent for the check below.
        assertTrue(h.awaitUntil(() -> (pay[0] = shadowOf(a).getNextStartedActivity()) != null, 10000));
        // The payment info parcelled under sj_pay_info carries level "12" from the role uploaded
        // before the buy.
        assertEquals("12", pay[0].<SjyxPaymentInfo>getParcelableExtra("sj_pay_info").getLevel());
    }

    @Test
    public void uploadUserDataActions() throws Exception {
        GameHost h = new GameHost();
        Activity a = h.game.get();
        // Actions 1 and 2 map to scene ids enterServer and createRole.
        h.channel.uploadUserData(a, role(1, 5));
        assertEquals("enterServer", kept().getScene_Id());
        h.channel.uploadUserData(a, role(2, 5));
        GameRoleInfo created = kept();
        assertEquals("createRole", created.getScene_Id());
        // Both action 4 and a role without partyName leave the stored object unchanged, which
        // assertSame checks by identity against the createRole result.
        h.channel.uploadUserData(a, role(4, 5));
        JSONObject partial = role(1, 5);
        partial.remove("partyName");
        h.channel.uploadUserData(a, partial);
        assertSame(created, kept());
    }

    /**
     * Each proxy implements IAdapter and ISdkAdapter. getISdkAdapter returns the proxy itself;
     * exit records the adapter's name in asked and returns handles. ArrayList.add always returns
     * true, so the && only makes the recording happen before the answer.
     */
    private static IAdapter fake(List<String> asked, String name, boolean handles) {
        return (IAdapter) Proxy.newProxyInstance(IAdapter.class.getClassLoader(),
                new Class<?>[]{IAdapter.class, ISdkAdapter.class}, (p, method, args) ->
                        method.getName().equals("getISdkAdapter") ? p
                                : method.getName().equals("exit") && asked.add(name) ? handles : null);
    }

    @Test
    public void exitAsksAdaptersFromLastUntilOneHandles() {
        List<IAdapter> saved = new ArrayList<>(m.adapters);
        List<String> asked = new ArrayList<>();
        try {
            m.adapters.clear();
            m.adapters.add(fake(asked, "first", false));
            m.adapters.add(fake(asked, "last", true));
            // Asking starts at the end of the list and stops at the first adapter whose exit
            // returns true, so only last is asked here.
            m.exit(null, null);
            assertEquals("[last]", asked.toString());
            // When last declines, exit moves on to first; asked is cleared so the list shows only
            // this call's order.
            m.adapters.set(1, fake(asked, "last", false));
            asked.clear();
            m.exit(null, null);
            assertEquals("[last, first]", asked.toString());
        } finally {
            // Restores the saved adapters so later tests on the singleton see the loaded adapter
            // again.
            m.adapters.clear();
            m.adapters.addAll(saved);
        }
    }

    @Test
    public void applicationLoadsOwnAdapter() {
        DordavexApplication app = (DordavexApplication) RuntimeEnvironment.getApplication();
        // The application loaded a single adapter with RH id "1". The callbacks that follow have
        // no assertions; the test fails only if one of them throws.
        assertEquals(1, m.adapters.size());
        assertEquals("1", m.adapters.get(0).getRHID());
        app.onConfigurationChanged(new Configuration());
        app.onLowMemory();
        app.onTerminate();
    }
}

package prj.chameleon.m49;

import static org.junit.Assert.*;

import com.galneza.component.LoginAcivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.GameHost;

@RunWith(RobolectricTestRunner.class)
public class InitJobTest {
    @Test
    public void initAnswers0ThenLoginOpensTheLoginScreen() throws Exception {
        GameHost host = new GameHost();
        assertTrue(host.init());
        assertEquals("1001", host.server.received("/Api/Fusion/Init_V2").get(0).getString("rhappid"));
        // 2001 is the appID that GameHost puts into the config JSON before initCfg.
        assertEquals("2001", host.server.received("/sdk/init").get(0).getString("appid"));
        assertTrue(host.openLogin());
        assertTrue(host.front() instanceof LoginAcivity);
    }

    @Test
    public void unknownFusionAppAnswers4WithAToast() throws Exception {
        GameHost host = new GameHost();
        host.server.data().getJSONObject("fusionApps").remove("1001");
        assertFalse(host.init());
        assertEquals(4, (int) host.codes.get("init"));
        assertEquals("应用不存在", ShadowToast.getTextOfLatestToast());
        // An empty list shows that the failed fusion step stops init before any SDK request.
        assertTrue(host.server.received("/sdk/init").isEmpty());
    }
}

// Stand-in for the host channel framework (not part of the SDK): written from the calls in
// prj.chameleon.m49.M49ChannelAPI only.
package prj.chameleon.channelapi;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the JSON results that channel plug-ins hand to the host.
 */
public class JsonMaker {
    /**
     * The login result: each argument under a plain key (uid, name, session, channel, flag,
     * extra).
     */
    public static JSONObject makeLoginResponse(String uid, String name, String session, String channel,
                                               boolean flag, String extra) {
        JSONObject json = new JSONObject();
        try {
            json.put("uid", uid);
            json.put("name", name);
            json.put("session", session);
            json.put("channel", channel);
            json.put("flag", flag);
            json.put("extra", extra);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}

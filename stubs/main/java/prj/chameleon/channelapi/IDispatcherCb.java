// Stand-in for the host channel framework (not part of the SDK): written from the calls in
// prj.chameleon.m49.M49ChannelAPI only.
package prj.chameleon.channelapi;

import org.json.JSONObject;

/**
 * The host's callback for one request: a result code and an optional JSON result.
 */
public interface IDispatcherCb {
    void onFinished(int retCode, JSONObject data);
}

// Stand-in for the host channel framework (not part of the SDK): written from the calls in
// prj.chameleon.m49.M49ChannelAPI only.
package prj.chameleon.channelapi;

import android.app.Activity;
import android.content.Intent;

import org.json.JSONObject;

/**
 * Holder of the base class that single-SDK channel plug-ins extend.
 */
public class SingleSDKChannelAPI {

    /**
     * Base of a channel plug-in. The host gives it the channel's config JSON and channel id, calls
     * initCfg, then the requests and the Activity lifecycle. The callbacks here do nothing, except
     * login, which keeps the host's account listener.
     */
    public abstract static class SingleSDK {

        /**
         * The channel's settings, read from the config JSON by initCfg (rate by the plug-in).
         */
        public static class Config {
            public String appID;
            public String appKey;
            public String rate;
        }

        public Config config = new Config();
        public UserInfo userInfo;
        public String mChannelId;
        public IAccountActionListener accountActionListener;

        private JSONObject configJson = new JSONObject();

        /** The host gives the channel's config JSON before initCfg. */
        public void setConfigJson(JSONObject json) {
            configJson = json != null ? json : new JSONObject();
        }

        /** The host gives the channel id. */
        public void setChannelId(String channelId) {
            mChannelId = channelId;
        }

        public JSONObject getConfigJson() {
            return configJson;
        }

        /** Reads appID and appKey from the config JSON; a missing key keeps the old value. */
        public void initCfg() {
            config.appID = configJson.optString("appID", config.appID);
            config.appKey = configJson.optString("appKey", config.appKey);
        }

        public void init(Activity context, boolean support, IDispatcherCb cb) {
        }

        public void login(Activity context, IDispatcherCb cb, IAccountActionListener accountActionListener) {
            this.accountActionListener = accountActionListener;
        }

        public void logout(Activity context, IDispatcherCb cb) {
        }

        public void charge(Activity context, String orderId, String roleId, String roleName, String serverId,
                           String currencyName, String payInfo, int rate, int realPayMoney,
                           boolean allowUserChange, String notifyUrl, IDispatcherCb cb) {
        }

        public void buy(Activity context, String orderId, String roleId, String roleName, String serverId,
                        String productName, String productID, String desc, int productCount,
                        int realPayMoney, String notifyUrl, IDispatcherCb cb) {
        }

        public void exit(Activity context, IDispatcherCb cb) {
        }

        public void uploadUserData(Activity context, JSONObject data) {
        }

        public void onCreate(Activity context) {
        }

        public void onStop(Activity context) {
        }

        public void onResume(Activity context, IDispatcherCb cb) {
        }

        public void onPause(Activity context) {
        }

        public void onRestart(Activity context) {
        }

        public void onNewIntent(Activity context, Intent intent) {
        }

        public void onActivityResult(Activity context, int requestCode, int responseCode, Intent data) {
        }

        public void onDestroy(Activity context) {
        }
    }
}

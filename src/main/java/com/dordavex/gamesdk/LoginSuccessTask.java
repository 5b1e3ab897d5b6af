/*
 * Delivers the built login message to SdkManager's apiListener as read at run time, so a listener
 * set by a later login or pay call receives it.
 */
package com.dordavex.gamesdk;

import com.galneza.common.LoginMessageInfo;

class LoginSuccessTask implements Runnable {
    final LoginMessageInfo info;
    final AdapterCallbackRelay relay;

    LoginSuccessTask(AdapterCallbackRelay relay, LoginMessageInfo info) {
        this.relay = relay;
        this.info = info;
    }

    @Override
    public void run() {
        if (relay.sdk.apiListener != null) {
            relay.sdk.apiListener.onSuccess(info);
        }
    }
}

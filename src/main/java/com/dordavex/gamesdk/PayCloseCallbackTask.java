/*
 * Sends "close" to SdkManager's current apiListener, if there is one; ResultDispatchTask uses it
 * for message code 3.
 */
package com.dordavex.gamesdk;

class PayCloseCallbackTask implements Runnable {
    final ResultDispatchTask relay;

    PayCloseCallbackTask(ResultDispatchTask relay) {
        this.relay = relay;
    }

    @Override
    public void run() {
        if (this.relay.relay.sdk.apiListener != null) {
            this.relay.relay.sdk.apiListener.onSuccess("close");
        }
    }
}

/*
 * Fails the game's init listener with "fail" when one is set, and is used for message code 1.
 */
package com.dordavex.gamesdk;

class InitFailCallbackTask implements Runnable {
    final ResultDispatchTask relay;

    InitFailCallbackTask(ResultDispatchTask relay) {
        this.relay = relay;
    }

    @Override
    public void run() {
        if (this.relay.relay.sdk.initListener != null) {
            this.relay.relay.sdk.initListener.fail("fail");
        }
    }
}

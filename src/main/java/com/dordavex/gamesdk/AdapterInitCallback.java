/*
 * Forwards an adapter's init outcome to SdkManager.notifyInitResult, as 0 on success and 1 on
 * failure, and drops the message text.
 */
package com.dordavex.gamesdk;

import com.dordavex.rh.listener.RHInitLisener;

class AdapterInitCallback implements RHInitLisener {
    final AdapterInitTask parent;

    AdapterInitCallback(AdapterInitTask parent) {
        this.parent = parent;
    }

    @Override
    public void Success(String message) {
        this.parent.parent.sdk.notifyInitResult(0);
    }

    @Override
    public void fail(String message) {
        this.parent.parent.sdk.notifyInitResult(1);
    }
}

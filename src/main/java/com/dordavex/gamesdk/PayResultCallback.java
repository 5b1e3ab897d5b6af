/*
 * Receives an adapter's payment outcome and reports it to SdkManager's current apiListener.
 * Cancel, failure and success all send the same "close" value, so the game learns only that the
 * payment flow ended; the message is dropped.
 */
package com.dordavex.gamesdk;

import com.dordavex.rh.listener.RHPayLisenter;

class PayResultCallback implements RHPayLisenter {
    final AdapterCallbackRelay parent;

    PayResultCallback(AdapterCallbackRelay parent) {
        this.parent = parent;
    }

    @Override
    public void cancle(String message) {
        if (this.parent.sdk.apiListener != null) {
            this.parent.sdk.apiListener.onSuccess("close");
        }
    }

    @Override
    public void fail(String message) {
        if (this.parent.sdk.apiListener != null) {
            this.parent.sdk.apiListener.onSuccess("close");
        }
    }

    @Override
    public void success(String message) {
        if (this.parent.sdk.apiListener != null) {
            this.parent.sdk.apiListener.onSuccess("close");
        }
    }
}

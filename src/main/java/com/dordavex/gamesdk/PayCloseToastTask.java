/*
 * Handles a failed pay response by showing its message as a short toast. It then sends "close" to
 * SdkManager's current apiListener when one is set, the same value PayResultCallback sends.
 */
package com.dordavex.gamesdk;

import android.content.Context;
import android.widget.Toast;

import com.dordavex.rh.response.PayResponse;

class PayCloseToastTask implements Runnable {
    final PayResponse result;
    final Context context;
    final AdapterCallbackRelay parent;

    PayCloseToastTask(AdapterCallbackRelay parent, Context context, PayResponse result) {
        this.parent = parent;
        this.context = context;
        this.result = result;
    }

    @Override
    public void run() {
        Toast.makeText(context, result.getMessage(), Toast.LENGTH_SHORT).show();
        if (parent.sdk.apiListener != null) {
            parent.sdk.apiListener.onSuccess("close");
        }
    }
}

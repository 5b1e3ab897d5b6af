/*
 * Shows the init response's message as a short toast, then fails the game's init listener with the
 * fixed text "fail". When no listener is set, only the toast appears.
 */
package com.dordavex.gamesdk;

import android.content.Context;
import android.widget.Toast;

import com.dordavex.rh.response.InitResponse;

class FailToastTask implements Runnable {
    final Context context;
    final InitResponse result;
    final AdapterCallbackRelay parent;

    FailToastTask(AdapterCallbackRelay parent, Context context, InitResponse result) {
        this.parent = parent;
        this.context = context;
        this.result = result;
    }

    @Override
    public void run() {
        Toast.makeText(context, result.getMessage(), Toast.LENGTH_SHORT).show();
        if (parent.sdk.initListener != null) {
            parent.sdk.initListener.fail("fail");
        }
    }
}

/*
 * Shows a message with its code as a toast and routes it by code to the init, login or pay
 * listener. SdkManager sends code 1 when the helper init throws and code 3 when the helper pay
 * throws.
 */
package com.dordavex.gamesdk;

import android.content.Context;
import android.widget.Toast;

class ResultDispatchTask implements Runnable {
    final Context context;
    final int code;
    final String message;
    final AdapterCallbackRelay relay;

    ResultDispatchTask(AdapterCallbackRelay relay, Context context, String message, int code) {
        this.relay = relay;
        this.context = context;
        this.message = message;
        this.code = code;
    }

    @Override
    public void run() {
        // For example, message "timeout" with code 3 shows "timeout:3", and a null message shows
        // "null:3". Codes other than 1, 2 or 3 only show the toast.
        Toast.makeText(this.context, this.message + ":" + this.code, Toast.LENGTH_SHORT).show();
        // 1: init failed, 2: login failed, 3: payment closed
        switch (this.code) {
            case 1:
                this.relay.sdk.runOnMainThread(new InitFailCallbackTask(this));
                break;
            case 2:
                if (this.relay.sdk.apiListener != null) {
                    this.relay.sdk.notifyLoginError(this.message, this.relay.sdk.apiListener);
                }
                break;
            case 3:
                this.relay.sdk.runOnMainThread(new PayCloseCallbackTask(this));
        }
    }
}

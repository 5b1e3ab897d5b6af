/*
 * Runs one adapter's SDK init on the main thread. It passes the app id and key from the init
 * response, the shared extraParams map, and a callback that reports the outcome.
 */
package com.dordavex.gamesdk;

import android.app.Activity;
import android.content.Context;

import com.dordavex.rh.adapter.IAdapter;
import com.dordavex.rh.response.InitResponse;

class AdapterInitTask implements Runnable {
    final IAdapter adapter;
    final Context context;
    final InitResponse result;
    final AdapterCallbackRelay parent;

    AdapterInitTask(AdapterCallbackRelay parent, IAdapter adapter, Context context, InitResponse result) {
        this.parent = parent;
        this.adapter = adapter;
        this.context = context;
        this.result = result;
    }

    @Override
    public void run() {
        adapter.getISdkAdapter().init((Activity) context, result.getAppId(), result.getAppKey(), parent.sdk.extraParams, new AdapterInitCallback(this));
    }
}

/*
 * Calls super and then the matching SdkManager dispatch method from each Application lifecycle
 * callback. attachBaseContext first calls initAdapters with the base context, so that call comes
 * before every dispatch this class makes.
 */
package com.dordavex.gamesdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

/**
 * Loads the adapters before the game starts and hands the Application's lifecycle to them.
 */
public class DordavexApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        SdkManager.getInstance().initAdapters(base);
        SdkManager.getInstance().dispatchAttachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        SdkManager.getInstance().dispatchAppCreate();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        SdkManager.getInstance().dispatchConfigurationChanged(newConfig);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        SdkManager.getInstance().dispatchLowMemory();
    }

    @Override
    public void onTerminate() {
        // Dispatched before super, the reverse of the order the other callbacks use.
        SdkManager.getInstance().dispatchAppTerminate();
        super.onTerminate();
    }
}

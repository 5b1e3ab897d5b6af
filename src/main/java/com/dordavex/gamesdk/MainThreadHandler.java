package com.dordavex.gamesdk;

import android.os.Handler;
import android.os.Looper;

/**
 * SdkManager's handler: runs the tasks SdkManager posts on the given (main) looper.
 */
class MainThreadHandler extends Handler {

    MainThreadHandler(SdkManager owner, Looper looper) {
        super(looper);
    }
}

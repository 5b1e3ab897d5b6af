/*
 * Writes messages to the Android log under one tag at debug, info or error level, turning any
 * object into text with String.valueOf.
 */
package com.galneza.utils;

import android.util.Log;

public class Logger {
    private static final String TAG = "SjSdk";

    public static void debug(Object msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    /**
     * A Throwable is logged with its stack trace.
     */
    public static void error(Object msg) {
        if (msg instanceof Throwable) {
            // A Throwable with a null message is logged as the text "null".
            Log.e(TAG, String.valueOf(((Throwable) msg).getMessage()), (Throwable) msg);
        } else {
            Log.e(TAG, String.valueOf(msg));
        }
    }
}

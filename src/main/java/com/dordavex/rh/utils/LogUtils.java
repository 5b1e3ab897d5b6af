/*
 * Thin wrappers over android.util.Log that tag every message "RHSDK" at info, warn or error level.
 */
package com.dordavex.rh.utils;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "RHSDK";

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void warn(String msg) {
        Log.w(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }
}

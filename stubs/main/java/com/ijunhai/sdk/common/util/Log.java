// Stand-in for the host channel framework's log helper (not part of the SDK): written from the
// calls in prj.chameleon.m49.M49ChannelAPI only.
package com.ijunhai.sdk.common.util;

/**
 * The host's log: writes to android.util.Log under one tag.
 */
public class Log {
    private static final String TAG = "ChannelAPI";

    public static void d(String msg) {
        android.util.Log.d(TAG, msg);
    }

    public static void i(String msg) {
        android.util.Log.i(TAG, msg);
    }
}

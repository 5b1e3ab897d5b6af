/*
 * collect() builds one semicolon-separated key=value description of the device and stores it in a
 * static field that DeviceUtil.getNetInfo reads. The value is therefore shared across all
 * instances and stays empty until collect first runs.
 */
package com.galneza.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

/**
 * Gathers the device description sent as netinfo; DeviceUtil.getNetInfo returns the latest.
 */
public class DeviceInfoCollector {
    static String collected = "";

    private final Context context;

    public DeviceInfoCollector(Context context) {
        this.context = context;
    }

    public void collect() {
        collected = "model=" + Build.MODEL + ";os=" + Build.VERSION.RELEASE
                + ";deviceid=" + DeviceUtil.getDeviceId(context) + ";net=" + networkType();
    }

    private String networkType() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // With no ConnectivityManager or no active network, the type reads "none".
        return info == null ? "none" : info.getTypeName();
    }
}

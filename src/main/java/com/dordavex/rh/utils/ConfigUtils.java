/*
 * Reads settings from the dordavex.properties asset, with typed getters that fall back to the
 * caller's default. Each getString call opens and parses the file again, because nothing is
 * cached.
 */
package com.dordavex.rh.utils;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Reads assets/dordavex.properties.
 */
public class ConfigUtils {

    public static String getString(Context context, String key, String def) {
        Properties properties = new Properties();
        try (InputStream in = context.getAssets().open("dordavex.properties")) {
            properties.load(in);
        } catch (IOException e) {
            LogUtils.error("dordavex.properties: " + e.getMessage());
        }
        // If the asset is missing or unreadable, the error is logged and the empty Properties
        // returns def.
        return properties.getProperty(key, def);
    }

    public static int getInt(Context context, String key, int def) {
        try {
            // The default goes in as text, so a missing key parses back to def. Trim lets " 5 "
            // parse as 5, and a value such as "abc" also falls back to def.
            return Integer.parseInt(getString(context, key, String.valueOf(def)).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static boolean isEqual(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}

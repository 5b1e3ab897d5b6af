package com.dordavex.rh.config;

import java.util.HashMap;
import java.util.Map;

public class UrlConfig {
    /** DES key per fusion address. No address has its own key, so lookups give null. */
    public static final Map<String, String> urlKeys = new HashMap<String, String>();
}

package com.dordavex.rh.config;

public class SdkKeys {
    /** DES key of the fusion requests that name no key of their own. */
    public static final String defaultKey = "dordavex";
}

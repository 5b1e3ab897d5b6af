package com.dordavex.rh.data;

public class SessionData {
    /** Pay token of the last channel login. */
    public static String payToken;
}

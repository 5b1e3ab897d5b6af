package com.dordavex.rh.http;

/**
 * Tag of a fusion request: the DES key of its reply, the same key the request used. A null key
 * means a plain reply.
 */
public class DESType {
    public final String key;

    public DESType(String key) {
        this.key = key;
    }
}

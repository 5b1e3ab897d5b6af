package com.galneza.common;

/**
 * Told when the player logs out from the SDK side.
 */
public interface UserApiListenerInfo {

    void onLogout(Object msg);
}

/*
 * Told when the channel user logs out; it carries no arguments.
 */
package com.dordavex.rh.listener;

public interface RHLogoutLisenter {
    void logoutSuccess();
}

/*
 * Receives an adapter's init outcome: Success or fail, with a message.
 */
package com.dordavex.rh.listener;

public interface RHInitLisener {
    void Success(String message);

    void fail(String message);
}

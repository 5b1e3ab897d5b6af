/*
 * Reports an exit attempt's failure or success, each with a message.
 */
package com.dordavex.rh.listener;

public interface RHExitListener {
    void fail(String message);

    void success(String message);
}

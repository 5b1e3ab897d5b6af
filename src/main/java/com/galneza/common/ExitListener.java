/*
 * Callback for the exit flow: one method for success and one for failure, each given a message.
 */
package com.galneza.common;

public interface ExitListener {

    void ExitSuccess(String msg);

    void fail(String msg);
}

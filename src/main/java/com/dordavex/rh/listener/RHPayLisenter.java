/*
 * Payment outcome callback with separate cancle, fail and success paths, each with a message.
 */
package com.dordavex.rh.listener;

public interface RHPayLisenter {
    void cancle(String message);

    void fail(String message);

    void success(String message);
}

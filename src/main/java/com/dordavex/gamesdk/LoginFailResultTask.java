/*
 * Delivers a failure message through the login listener's onSuccess method, where the result field
 * "fail" tells it apart from a success. A null listener is skipped.
 */
package com.dordavex.gamesdk;

import com.galneza.common.LoginMessageInfo;

class LoginFailResultTask implements Runnable {
    final LoginMessageInfo info;
    final LoginFailTask parent;

    LoginFailResultTask(LoginFailTask parent, LoginMessageInfo info) {
        this.parent = parent;
        this.info = info;
    }

    @Override
    public void run() {
        if (parent.listener != null) {
            parent.listener.onSuccess(info);
        }
    }
}

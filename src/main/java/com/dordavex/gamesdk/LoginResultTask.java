/*
 * Passes a successful login message to the listener captured in LoginCallback; goForGame runs it
 * through Activity.runOnUiThread.
 */
package com.dordavex.gamesdk;

import com.galneza.common.LoginMessageInfo;

class LoginResultTask implements Runnable {
    final LoginMessageInfo info;
    final LoginCallback parent;

    LoginResultTask(LoginCallback parent, LoginMessageInfo info) {
        this.parent = parent;
        this.info = info;
    }

    @Override
    public void run() {
        this.parent.apiListener.onSuccess(info);
    }
}

/*
 * Builds a LoginMessageInfo with the message and result "fail" and hands it on. When
 * notifyLoginFailure starts this task through runOnMainThread, it already runs on the main thread,
 * so the nested call runs inline.
 */
package com.dordavex.gamesdk;

import com.galneza.common.ApiListenerInfo;
import com.galneza.common.LoginMessageInfo;

class LoginFailTask implements Runnable {
    final String message;
    final ApiListenerInfo listener;
    final SdkManager sdk;

    LoginFailTask(SdkManager sdk, String message, ApiListenerInfo listener) {
        this.sdk = sdk;
        this.message = message;
        this.listener = listener;
    }

    @Override
    public void run() {
        LoginMessageInfo info = new LoginMessageInfo();
        info.setMessage(message);
        info.setResult("fail");
        sdk.runOnMainThread(new LoginFailResultTask(this, info));
    }
}

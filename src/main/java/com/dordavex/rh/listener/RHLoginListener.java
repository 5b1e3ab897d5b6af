package com.dordavex.rh.listener;

import java.util.HashMap;

public interface RHLoginListener {
    void fail(int code);

    /** A channel that finished the whole login itself hands its result map here. */
    void goForGame(HashMap<String, Object> info);

    /** The channel's signed-in user (an RHUserInfo), for the fusion login. */
    void onSuccess(Object userInfo);
}

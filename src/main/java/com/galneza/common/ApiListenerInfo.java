package com.galneza.common;

import com.galneza.utils.Logger;

/**
 * Result listener for login and payment. Subclasses override onSuccess and call super, which
 * only logs what arrived.
 */
public class ApiListenerInfo {

    public void onSuccess(Object obj) {
        Logger.debug(obj);
    }
}

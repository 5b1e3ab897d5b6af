/*
 * An Rx observer that writes each emitted string to the debug log and each error's message to the
 * error log. Completion is ignored.
 */
package com.galneza.core;

import com.galneza.utils.Logger;

import rx.Observer;

final class LogObserver implements Observer {

    public void logInfo(String s) {
        Logger.debug(s);
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        Logger.error(e.getMessage());
    }

    @Override
    public void onNext(Object o) {
        // Items must be Strings; anything else throws ClassCastException here.
        logInfo((String) o);
    }
}

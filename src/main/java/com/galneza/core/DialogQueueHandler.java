/*
 * Handler bound to the given Looper. When it receives a DialogQueue.MSG_NEXT message it asks the
 * queue to show its next item, and it ignores every other message code.
 */
package com.galneza.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class DialogQueueHandler extends Handler {
    final DialogQueue queue;

    DialogQueueHandler(DialogQueue queue, Looper looper) {
        super(looper);
        this.queue = queue;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == DialogQueue.MSG_NEXT) {
            queue.showNext();
        }
    }
}

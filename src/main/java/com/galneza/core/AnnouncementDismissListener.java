package com.galneza.core;

import android.content.DialogInterface;

/**
 * Dialog posts onDismiss after its button listener has run, and that listener has already moved
 * the queue on (a new dialog may be showing). So this only shows the next item when nothing is
 * up, and never clears the flag of the dialog that is showing now.
 */
class AnnouncementDismissListener implements DialogInterface.OnDismissListener {
    final DialogQueue queue;

    AnnouncementDismissListener(DialogQueue queue) {
        this.queue = queue;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (!queue.showing) {
            queue.showNext();
        }
    }
}

package com.galneza.core;

import android.view.View;

import com.galneza.wight.ClickListener;

/**
 * The dialog has already dismissed itself when this runs; it frees the queue for the next one.
 */
class IntDialogListener implements ClickListener {
    final DialogQueue queue;

    IntDialogListener(DialogQueue queue) {
        this.queue = queue;
    }

    @Override
    public void onClick(View v) {
        queue.showing = false;
        queue.showNext();
    }
}

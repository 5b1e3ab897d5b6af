/*
 * Handles the two buttons of the text dialog shown by DialogQueue. Both buttons clear the queue's
 * showing flag, dismiss the dialog and ask the queue for its next item, and accept also opens the
 * binding screen.
 */
package com.galneza.core;

import android.content.Intent;
import android.view.View;

import com.galneza.component.UserActicity;
import com.galneza.utils.ResourceUtil;
import com.galneza.wight.TextDialog;
import com.galneza.wight.TextDialogListener;

class BindDialogListener implements TextDialogListener {
    final DialogQueue queue;

    BindDialogListener(DialogQueue queue) {
        this.queue = queue;
    }

    @Override
    public void onButtonClick(TextDialog dialog, View view) {
        int id = view.getId();

        // Button IDs are looked up by resource name on every click. A click on any other view does
        // nothing, and the dialog stays open.
        if (id == ResourceUtil.getIdentifier(queue.activity, "btn_cancel", "id")) {
            // showing must be false before showNext is called, or showNext will not pop the next
            // item.
            queue.showing = false;
            dialog.dismiss();
            queue.showNext();
        } else if (id == ResourceUtil.getIdentifier(queue.activity, "btn_accept", "id")) {
            // 打开绑定页面
            queue.showing = false;
            dialog.dismiss();
            queue.activity.startActivity(UserActicity.getCreateIntent(queue.activity, "binding", "").setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS));
            queue.showNext();
        }
    }

}

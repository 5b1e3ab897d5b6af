/*
 * A themed confirmation dialog that binds the confirm button, the cancel button and an image from
 * sjdialog_exit to its own onClick. onClick maps the clicked view's id back to one of the three
 * DialogListener calls. The link call receives GameConfig.exitUrl as it is at the moment of the
 * tap, so a change to that static field after the dialog is built still takes effect.
 */
package com.galneza.wight;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.galneza.config.GameConfig;
import com.galneza.utils.ResourceUtil;

/**
 * Asks the player to confirm leaving the game. The image links to GameConfig.exitUrl.
 */
public class ExitDialog extends Dialog implements View.OnClickListener {

    private final DialogListener listener;

    public ExitDialog(Activity activity, DialogListener listener) {
        super(activity, ResourceUtil.getIdentifier(activity, "Sj_MyDialog", "style"));
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getIdentifier(getContext(), "sjdialog_exit", "layout"));
        findViewById(ResourceUtil.getIdentifier(getContext(), "btn_confirm", "id")).setOnClickListener(this);
        findViewById(ResourceUtil.getIdentifier(getContext(), "btn_cancel", "id")).setOnClickListener(this);
        findViewById(ResourceUtil.getIdentifier(getContext(), "img_exit", "id")).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // With no listener, taps do nothing at all and the dialog stays open, because no branch
        // here dismisses it.
        if (listener == null) {
            return;
        }
        // Each id is resolved by name again on every click and compared with the view's id; a view
        // that matches none of the three names is ignored.
        int id = v.getId();
        if (id == ResourceUtil.getIdentifier(getContext(), "btn_confirm", "id")) {
            listener.onConfirm(this);
        } else if (id == ResourceUtil.getIdentifier(getContext(), "btn_cancel", "id")) {
            listener.onCancel(this);
        } else if (id == ResourceUtil.getIdentifier(getContext(), "img_exit", "id")) {
            // exitUrl is read now rather than when the dialog was built.
            listener.onLinkClick(this, GameConfig.exitUrl);
        }
    }
}

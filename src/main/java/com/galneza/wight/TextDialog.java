/*
 * A themed dialog that shows one text from its constructor and sends both buttons of sjdialog_text
 * through onClick to a single TextDialogListener call, which receives the clicked view. The dialog
 * never dismisses itself, so with a null listener neither button closes it.
 */
package com.galneza.wight;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galneza.utils.ResourceUtil;

/**
 * A message with btn_cancel and btn_accept. Both buttons go to the listener, which dismisses.
 */
public class TextDialog extends Dialog implements View.OnClickListener {

    private final String text;
    private final TextDialogListener listener;

    public TextDialog(Activity activity, String text, TextDialogListener listener) {
        super(activity, ResourceUtil.getIdentifier(activity, "Sj_MyDialog", "style"));
        this.text = text;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getIdentifier(getContext(), "sjdialog_text", "layout"));
        ((TextView) findViewById(ResourceUtil.getIdentifier(getContext(), "tv_text", "id"))).setText(text);
        findViewById(ResourceUtil.getIdentifier(getContext(), "btn_cancel", "id")).setOnClickListener(this);
        findViewById(ResourceUtil.getIdentifier(getContext(), "btn_accept", "id")).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The clicked view is passed on unchanged, so the listener can tell btn_cancel from
        // btn_accept by its id.
        if (listener != null) {
            listener.onButtonClick(this, v);
        }
    }
}

/*
 * A Dialog whose message and cancel-button visibility are fixed when LoadingDialogBuilder calls
 * its package-private constructor. onCreate inflates sjdialog_loading, fills the message and
 * routes the cancel button to onClick. The theme comes straight from the builder, so a builder
 * that never called setTheme passes 0.
 */
package com.galneza.wight;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galneza.utils.ResourceUtil;

/**
 * A spinner with a message and an optional cancel button. Built by LoadingDialogBuilder.
 */
public class LoadingDialog extends Dialog implements View.OnClickListener {

    private final String message;
    private final boolean showCancel;
    private final ClickListener cancelListener;

    /**
     * Package-private, so code outside this package gets a LoadingDialog only through
     * LoadingDialogBuilder.create.
     */
    LoadingDialog(Context context, int theme, String message, boolean showCancel, ClickListener cancelListener) {
        super(context, theme);
        this.message = message;
        this.showCancel = showCancel;
        this.cancelListener = cancelListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getIdentifier(getContext(), "sjdialog_loading", "layout"));
        // A null message leaves whatever text the layout defines for tv_loading_msg.
        if (message != null) {
            ((TextView) findViewById(ResourceUtil.getIdentifier(getContext(), "tv_loading_msg", "id"))).setText(message);
        }
        View cancel = findViewById(ResourceUtil.getIdentifier(getContext(), "btn_cancel", "id"));
        // GONE takes the button out of the layout. The click listener is attached either way, but
        // a gone view receives no taps.
        cancel.setVisibility(showCancel ? View.VISIBLE : View.GONE);
        cancel.setOnClickListener(this);
    }

    /**
     * The cancel listener decides whether to dismiss; without one the button just dismisses.
     */
    @Override
    public void onClick(View v) {
        if (cancelListener != null) {
            cancelListener.onClick(v);
        } else {
            dismiss();
        }
    }
}

/*
 * A mutable builder whose setters each return this so calls can be chained. create passes the
 * collected values to LoadingDialog's constructor without checking them. Options that were never
 * set keep Java defaults: no cancel button, a null message, theme 0 and no cancel listener.
 */
package com.galneza.wight;

import android.content.Context;

/**
 * Collects LoadingDialog's options; create() builds a new dialog each call.
 */
public class LoadingDialogBuilder {

    private final Context context;
    private boolean showCancel;
    private String message;
    private int theme;
    private ClickListener cancelListener;

    public LoadingDialogBuilder(Context context) {
        this.context = context;
    }

    public LoadingDialogBuilder setShowCancel(boolean showCancel) {
        this.showCancel = showCancel;
        return this;
    }

    public LoadingDialogBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    public LoadingDialogBuilder setTheme(int theme) {
        this.theme = theme;
        return this;
    }

    public LoadingDialogBuilder setOnCancelClickListener(ClickListener listener) {
        this.cancelListener = listener;
        return this;
    }

    /**
     * The builder keeps its state after create, so a setter called later affects only the dialogs
     * built after that call.
     */
    public LoadingDialog create() {
        return new LoadingDialog(context, theme, message, showCancel, cancelListener);
    }
}

/*
 * A themed dialog that builds its message from a bit mask given at construction and has one bind
 * button. On a tap the button dismisses the dialog, calls the optional listener, and then starts
 * UserActicity on its binding page using the activity kept from the constructor. The listener can
 * be set at any time before the tap.
 */
package com.galneza.wight;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galneza.component.UserActicity;
import com.galneza.utils.ResourceUtil;

/**
 * Account notice after login: one line per flag bit (0x01 phone not bound, 0x02 real name on
 * file) and a button that opens the binding page.
 */
public class IntDialog extends Dialog implements View.OnClickListener {

    private final Activity activity;
    private final int flags;
    /**
     * Not final: it is set after construction through setListener and may stay null.
     */
    private ClickListener listener;

    public IntDialog(Activity activity, int flags) {
        super(activity, ResourceUtil.getIdentifier(activity, "Sj_MyDialog", "style"));
        this.activity = activity;
        this.flags = flags;
    }

    public void setListener(ClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getIdentifier(getContext(), "sjdialog_int", "layout"));
        // Example: flags 3 gives both lines joined by a newline, flags 2 gives only the real-name
        // line, and flags 0 leaves tv_msg empty.
        StringBuilder msg = new StringBuilder();
        if ((flags & 0x01) != 0) {
            msg.append("请绑定手机号，以保障账号安全");
        }
        if ((flags & 0x02) != 0) {
            // A newline is added only when the first line is already present, so a lone second
            // line has no leading break.
            msg.append(msg.length() > 0 ? "\n" : "").append("您的账号已完成实名认证");
        }
        ((TextView) findViewById(ResourceUtil.getIdentifier(getContext(), "tv_msg", "id"))).setText(msg);
        findViewById(ResourceUtil.getIdentifier(getContext(), "btn_bind", "id")).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (listener != null) {
            listener.onClick(v);
        }
        // The binding page opens even without a listener, and it opens after the listener has run.
        activity.startActivity(UserActicity.getCreateIntent(activity, "binding", ""));
    }
}

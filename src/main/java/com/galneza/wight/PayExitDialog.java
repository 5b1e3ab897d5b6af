/*
 * Builds an exit-confirmation dialog whose layout and view IDs are looked up by name at runtime,
 * and routes its three clickable views to a listener. onCreate inflates the layout, finds the
 * views and registers this dialog as their click handler. onClick then matches the clicked view's
 * ID and forwards the click to the listener, with the close image treated like cancel. The dialog
 * never dismisses itself, so closing it is left to the listener.
 */
package com.galneza.wight;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.galneza.utils.ResourceUtil;

/**
 * Confirmation dialog shown when leaving the payment screen.
 */
public class PayExitDialog extends Dialog implements View.OnClickListener {

	private Button acceptButton;
	private Button cancelButton;
	private ImageView closeButton;

	private TextView messageText;
	/**
	 * Empty means keep whatever text the layout defines, because onCreate only overwrites tv_msg
	 * when this differs from the empty string.
	 */
	private String message = "";

	public PayExitDialog(Context context, PayExitListener listener) {
		super(context, ResourceUtil.getIdentifier(context, "Sj_MyDialog", "style"));
		this.listener = listener;
	}

	public PayExitDialog(Context context, PayExitListener listener, String message) {
		super(context, ResourceUtil.getIdentifier(context, "Sj_MyDialog", "style"));
		this.listener = listener;
		this.message = message;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// IDs are resolved by name on each click rather than cached, so these names must match the
		// ones used in onCreate.
		if (id == ResourceUtil.getIdentifier(getContext(), "btn_cancel", "id")) {

			if (listener != null) {
				listener.onCancel(this);
			}

		} else if (id == ResourceUtil.getIdentifier(getContext(), "btn_accept", "id")) {

			if (listener != null) {
				listener.onAccept(this);
			}

		} else if (id == ResourceUtil.getIdentifier(getContext(), "imgBtn", "id")) {
			// The close image reports a cancel, the same as btn_cancel.
			if (listener != null) {
				listener.onCancel(this);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getIdentifier(getContext(), "sjdialog_pay_exit", "layout"));
		acceptButton = findViewById(ResourceUtil.getIdentifier(getContext(), "btn_accept", "id"));
		cancelButton = findViewById(ResourceUtil.getIdentifier(getContext(), "btn_cancel", "id"));
		closeButton = findViewById(ResourceUtil.getIdentifier(getContext(), "imgBtn", "id"));
		messageText = findViewById(ResourceUtil.getIdentifier(getContext(), "tv_msg", "id"));
		if (!"".equals(message)) {
			messageText.setText(message);
		}
		acceptButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
	}

	private PayExitListener listener;

}

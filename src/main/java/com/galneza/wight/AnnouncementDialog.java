/*
 * A themed Dialog that shows a title and content passed to its constructor and sends its single
 * button back to its own onClick. Resource ids are looked up by name through ResourceUtil when
 * onCreate runs, so the sjdialog_announcement layout must contain tv_title, tv_content and btn_ok.
 */
package com.galneza.wight;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galneza.utils.ResourceUtil;

/**
 * Shows an announcement with one button, which dismisses the dialog and then calls the listener.
 */
public class AnnouncementDialog extends Dialog implements View.OnClickListener {

    private final String content;
    private final String title;
    private final ClickListener listener;

    public AnnouncementDialog(Activity activity, String content, String title, ClickListener listener) {
        // The theme id comes from the style named Sj_MyDialog; if that style is missing,
        // getIdentifier gives 0 and Dialog uses the context's default dialog theme.
        super(activity, ResourceUtil.getIdentifier(activity, "Sj_MyDialog", "style"));
        this.content = content;
        this.title = title;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set first because findViewById only finds these views after
        // setContentView; before that the casts below would get null.
        setContentView(ResourceUtil.getIdentifier(getContext(), "sjdialog_announcement", "layout"));
        ((TextView) findViewById(ResourceUtil.getIdentifier(getContext(), "tv_title", "id"))).setText(title);
        ((TextView) findViewById(ResourceUtil.getIdentifier(getContext(), "tv_content", "id"))).setText(content);
        findViewById(ResourceUtil.getIdentifier(getContext(), "btn_ok", "id")).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dismissing before the listener runs means a listener that opens another dialog does so
        // after this one has closed.
        dismiss();
        if (listener != null) {
            listener.onClick(v);
        }
    }
}

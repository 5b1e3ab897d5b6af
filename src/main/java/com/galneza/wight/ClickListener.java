package com.galneza.wight;

import android.view.View;

/**
 * Button callback of the SDK's dialogs.
 */
public interface ClickListener {
    void onClick(View v);
}

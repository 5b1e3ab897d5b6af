package com.galneza.wight;

import android.view.View;

/**
 * Receives both buttons of TextDialog; the view id tells them apart.
 */
public interface TextDialogListener {
    void onButtonClick(TextDialog dialog, View view);
}

package com.galneza.wight;

/**
 * Button callbacks of ExitDialog. None of them dismisses the dialog by itself.
 */
public interface DialogListener {
    void onCancel(ExitDialog dialog);

    void onLinkClick(ExitDialog dialog, String link);

    void onConfirm(ExitDialog dialog);
}

package com.galneza.wight;

/**
 * Button callbacks of PayExitDialog. None of them dismisses the dialog by itself.
 */
public interface PayExitListener {
    void onCancel(PayExitDialog dialog);

    void onAccept(PayExitDialog dialog);
}

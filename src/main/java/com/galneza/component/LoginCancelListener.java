/*
 * Cancel button of the login loading dialog: it unsubscribes any pending login request, then hides
 * the dialog.
 */
package com.galneza.component;

import android.view.View;

import com.galneza.wight.ClickListener;

class LoginCancelListener implements ClickListener {
    final LoginAcivity loginActivity;

    LoginCancelListener(LoginAcivity activity) {
        loginActivity = activity;
    }

    @Override
    public void onClick(View v) {
        this.loginActivity.mSubscription.clear();
        this.loginActivity.hideDialog();
    }
}

/*
 * Handles the exit dialog's actions. Cancel dismisses the dialog and reports fail("fail"). A link
 * opens in a viewer app only when DeviceUtil.isUrl accepts it. Confirm logs out, resets
 * UserManager, dismisses the dialog, records the kill-process statistic and reports
 * ExitSuccess("exit"). listener may be null, in which case nothing is reported.
 */
package com.galneza.core;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.galneza.common.ExitListener;
import com.galneza.user.UserManager;
import com.galneza.utils.DeviceUtil;
import com.galneza.utils.PVStatistics;
import com.galneza.wight.DialogListener;
import com.galneza.wight.ExitDialog;

/**
 * 退出游戏dialog点击处理
 */
class ExitDialogListener implements DialogListener {
    final SdkFacade manager;
    final ExitListener listener;
    final Activity activity;

    ExitDialogListener(SdkFacade manager, ExitListener listener, Activity activity) {
        this.manager = manager;
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public void onCancel(ExitDialog dialog) {
        dialog.dismiss();
        if (listener != null) {
            listener.fail("fail");
        }
    }

    @Override
    public void onLinkClick(ExitDialog dialog, String link) {
        // Text that is not a URL is ignored. A startActivity failure, such as no app handling the
        // link, is printed and swallowed, so the dialog stays open.
        if (DeviceUtil.isUrl(link)) {
            try {
                Intent i = new Intent();
                i.setAction(Intent.ACTION_VIEW);
                Uri uri = Uri.parse(link);
                i.setData(uri);
                activity.startActivity(i);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onConfirm(ExitDialog dialog) {
        // Logout runs with the activity before reset clears the manager's state.
        UserManager.getInstance().logout(activity);
        UserManager.getInstance().reset();
        dialog.dismiss();
        //add log,退出游戏
        PVStatistics.getInstance(activity).onKillProcess(activity);
        if (listener != null) {
            listener.ExitSuccess("exit");
        }
    }
}

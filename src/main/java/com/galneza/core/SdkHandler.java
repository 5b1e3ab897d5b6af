/*
 * Receives the messages SdkFacade posts on the main looper and turns them into listener callbacks,
 * login-result handling or dialog-queue entries. Listener calls and login handling run inside a
 * try block that prints any exception, so one failing message does not stop later messages. Dialog
 * entries are keyed by the current user's name, which selects that user's display record in
 * DialogQueue.shouldShow.
 */
package com.galneza.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.galneza.network.http.result.ApiResult;
import com.galneza.network.model.AnnouncementResult;
import com.galneza.network.model.LoginResult;
import com.galneza.user.UserManager;
import com.galneza.utils.Logger;

class SdkHandler extends Handler {
    final SdkFacade facade;

    SdkHandler(SdkFacade facade, Looper looper) {
        super(looper);
        this.facade = facade;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            // Codes not listed here are ignored.
            switch (msg.what) {
                case SdkFacade.MSG_SUCCESS:
                    if (SdkFacade.apiListener != null) {
                        // A listener exception here reaches the outer catch and is printed. The
                        // MSG_LOGOUT and MSG_PAY_CLOSED cases swallow theirs silently.
                        SdkFacade.apiListener.onSuccess(msg.obj);
                    } else {
                        Logger.debug("listener is null");
                    }
                    break;
                case SdkFacade.MSG_LOGOUT:
                    try {
                        if (SdkFacade.userApiListener != null) {
                            SdkFacade.userApiListener.onLogout(msg.obj);
                        } else {
                            Logger.debug("listener is null");
                        }
                    } catch (Exception e) {
                        // ignored
                    }
                    break;
                case SdkFacade.MSG_PAY_CLOSED:
                    try {
                        if (SdkFacade.apiListener != null) {
                            SdkFacade.apiListener.onSuccess(msg.obj);
                        } else {
                            Logger.debug("listener is null");
                        }
                    } catch (Exception e) {
                        // ignored
                    }
                    break;

                // Only an ApiResult is handled. The cast is unchecked and assumes LoginResult
                // data.
                case SdkFacade.REQUEST_PAY:
                    if (msg.obj instanceof ApiResult) {
                        facade.handleLoginResult((ApiResult<LoginResult>) msg.obj);
                    }
                    break;

                // getCurrentUser() must not be null here. If it is, the exception is printed by
                // the outer catch and no dialog is queued.
                case SdkFacade.MSG_ANNOUNCEMENT:
                    if (msg.obj instanceof AnnouncementResult) {
                        facade.dialogQueue.enqueue(facade.activity, UserManager.getInstance().getCurrentUser().getUserName(), DialogQueue.TYPE_ANNOUNCEMENT, msg.obj);
                    }
                    break;
                case SdkFacade.MSG_TEXT:
                    // Text and int data are passed without a type check, because DialogQueue's
                    // show methods test the type before displaying anything.
                    facade.dialogQueue.enqueue(facade.activity, UserManager.getInstance().getCurrentUser().getUserName(), DialogQueue.TYPE_TEXT, msg.obj);
                    break;
                case SdkFacade.MSG_INT:
                    facade.dialogQueue.enqueue(facade.activity, UserManager.getInstance().getCurrentUser().getUserName(), DialogQueue.TYPE_INT, msg.obj);
                    break;
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }
}

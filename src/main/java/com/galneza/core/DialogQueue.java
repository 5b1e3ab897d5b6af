/*
 * Keeps a first-in, first-out queue of pending dialogs and shows them one at a time on the most
 * recently supplied activity. enqueue first asks shouldShow, which reads and updates a per-user
 * SharedPreferences record, then appends any accepted item and calls showNext. showNext pops the
 * head only while nothing is showing. Each show method sets showing, and the dialog's listeners
 * are expected to clear it and call showNext again. An item whose data has the wrong type shows
 * nothing, so the items behind it wait for the next enqueue call.
 */
package com.galneza.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.galneza.network.model.AnnouncementResult;
import com.galneza.utils.DeviceUtil;
import com.galneza.utils.PVStatistics;
import com.galneza.wight.AnnouncementDialog;
import com.galneza.wight.IntDialog;
import com.galneza.wight.TextDialog;

import java.util.LinkedList;

class DialogQueue {
    /**
     * These type codes must match the cases in both dispatch and shouldShow.
     */
    static final int TYPE_TEXT = 1;
    static final int TYPE_ANNOUNCEMENT = 2;//公告
    static final int TYPE_INT = 3;

    /**
     * The message code that scheduleNext posts to the handler.
     */
    static final int MSG_NEXT = 492001;

    LinkedList<DialogItem> queue = new LinkedList<DialogItem>();
    /**
     * True while one of this queue's dialogs is on screen. It blocks showNext from popping another
     * item.
     */
    boolean showing = false;
    /**
     * Replaced on each accepted enqueue and used as the context for every dialog. release sets it
     * to null.
     */
    Activity activity;
    Handler handler = new DialogQueueHandler(this, Looper.getMainLooper());

    public DialogQueue() {
    }

    /**
     * Posts MSG_NEXT only when items are waiting and no dialog is showing.
     */
    private void scheduleNext(int delay) {
        if (queue.size() > 0 && !showing) {
            handler.sendEmptyMessageAtTime(MSG_NEXT, delay);
        }
    }

    /**
     * A type outside the three codes matches no case, so the item is dropped without being shown.
     */
    private void dispatch(DialogItem item) {
        switch (item.type) {
            case TYPE_TEXT:
                showTextDialog(item.data);
                break;
            case TYPE_ANNOUNCEMENT:
                showAnnouncement(item.data);
                break;
            case TYPE_INT:
                showIntDialog(item.data);
                break;
        }
    }

    private void showAnnouncement(Object data) {
        if (data instanceof AnnouncementResult) {
            showing = true;
            AnnouncementResult announcement = (AnnouncementResult) data;
            // An empty announcement is skipped at once, and the queue moves straight on to the
            // next item.
            if (TextUtils.isEmpty(announcement.getContent())) {
                showing = false;
                showNext();
            } else {
                AnnouncementDialog dialog = new AnnouncementDialog(activity, announcement.getContent(),
                        "公告", new AnnouncementDialogListener(this));
                dialog.setOnDismissListener(new AnnouncementDismissListener(this));
                dialog.setCancelable(false);
                dialog.show();

                // The display is counted only when the dialog is actually shown.
                PVStatistics.getInstance().push("dialog_announcement_display");
            }
        }
    }

    /**
     * Package-visible so that the dialog listeners can advance the queue once their dialog closes.
     */
    final void showNext() {
        if (queue.size() > 0 && !showing) {
            DialogItem item = queue.removeFirst();
            dispatch(item);
        }
    }

    private void showTextDialog(Object data) {
        if (data instanceof String) {
            showing = true;
            final String text = (String) data;
            TextDialog dialog = new TextDialog(activity, text, new BindDialogListener(this));
            dialog.setOnDismissListener(new TextDialogDismissListener(this));
            dialog.setCancelable(false);
            dialog.show();

            PVStatistics.getInstance().push("dialog_text_display");
        }
    }

    private void showIntDialog(Object data) {
        if (data instanceof Integer) {
            showing = true;
            // Unboxes the Integer that was checked above. These are the flags built in
            // SdkFacade.handleLoginResult, or 2 when enqueue has narrowed them.
            final int flags = (int) data;
            IntDialog dialog = new IntDialog(activity, flags);
            dialog.setListener(new IntDialogListener(this));
            dialog.setOnDismissListener(new IntDialogDismissListener(this));
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    /**
     * After this call handler is null, so scheduleNext must not run. The next enqueue has to
     * supply an activity again.
     */
    public void release() {
        activity = null;
        queue.clear();
        handler = null;
    }

    /**
     * 弹窗入队
     */
    void enqueue(Activity activity, int type) {
        // These overloads pass a null userName. String concatenation then makes shouldShow open
        // the preferences file "null_record".
        enqueue(activity, null, type, null);
    }

    void enqueue(Activity activity, int type, Object data) {
        enqueue(activity, null, type, data);
    }

    void enqueue(Activity activity, String userName, int type, Object data) {
        enqueue(activity, userName, type, data, 0);
    }

    public void enqueue(Activity activity, String userName, int type, Object data, int priority) {
        boolean show = shouldShow(activity, userName, type, data);
        // When shouldShow refuses an int item, it is still shown if bit 0x02 is set, with its data
        // narrowed to 2. For example, flags 3 become 2 and are shown, while flags 1 are dropped.
        if (!show && TYPE_INT == type && data instanceof Integer) {
            int flags = (int) data;
            if ((flags & 0x02) != 0x02) {
                show = false;
            } else {
                data = 2;
                show = true;
            }
        }
        if (show) {
            this.activity = activity;
            DialogItem item = new DialogItem();
            item.type = type;
            item.data = data;
            item.recordName = userName;
            // The priority is stored but does not affect order. The queue is strictly first in, first
            // out.
            item.priority = priority;
            queue.addLast(item);
        }
        // Runs even when no item was added, so an enqueue call also restarts a queue that has
        // stalled.
        showNext();
    }

    /**
     * Every call, for any type, records a visit: it stores the first-login time if none exists yet
     * and overwrites the last-login time with now. The time compared below is the visit before
     * this one.
     */
    boolean shouldShow(Activity activity, String userName, int type, Object data) {
        SharedPreferences settings = activity.getSharedPreferences(userName + "_record", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        String lastTime = settings.getString("last_login_time", "");
        String firstTime = settings.getString("first_login_time", "");
        boolean result = false;

        // On the first call for a user, now becomes the first-login time, so firstResult is true
        // for the rest of that day.
        if (TextUtils.isEmpty(firstTime)) {
            firstTime = DeviceUtil.getCurrentTime();
            editor.putString("first_login_time", firstTime);
            editor.commit();
        }

        // With no previous visit recorded, the first-login time stands in, and lastResult then
        // equals firstResult.
        if (TextUtils.isEmpty(lastTime)) {
            lastTime = firstTime;
        }
        // lastTime was read before this write, so lastResult reflects the previous visit, not this
        // one.
        editor.putString("last_login_time", DeviceUtil.getCurrentTime());
        editor.commit();
        boolean lastResult = DeviceUtil.isToday(lastTime);
        boolean firstResult = DeviceUtil.isToday(firstTime);
        int boundTimes = settings.getInt("show_bound_phone", 0);
        switch (type) {
            case TYPE_TEXT:
                // The text dialog shows only when neither the first login nor the previous visit
                // was today. Once it has been offered, a second check on the same day sees a
                // previous visit today and returns false.
                if (!(firstResult || lastResult)) {
                    result = true;
                }
                break;
            case TYPE_ANNOUNCEMENT:
                result = true;
                break;
            // Never shown on the day of the first login. On a later day, the first check of that
            // day resets the counter to 1 and shows the dialog. Further checks that day show it
            // while the counter is below 3, so the second and third checks show it and the fourth
            // returns false.
            case TYPE_INT:
                if (!firstResult) {
                    if (lastResult) {
                        if (boundTimes < 3) {
                            result = true;
                            editor.putInt("show_bound_phone", boundTimes + 1);
                            editor.commit();
                        } else {
                            result = false;
                        }
                    } else {
                        result = true;
                        editor.putInt("show_bound_phone", 1);
                        editor.commit();
                    }
                }
                break;
        }

        editor.apply();
        return result;
    }
}

/*
 * Robolectric tests of DialogQueue's gate and queue: which dialog types shouldShow lets through on
 * a user's first login day versus a later day, how a refused INT entry is cut down in the queue,
 * and how an empty announcement is skipped. Each test gets a fresh queue and activity. Per-user
 * state is kept in SharedPreferences named after the user with a _record suffix, which earlierDay
 * writes directly.
 */
package com.galneza.core;

import static com.galneza.core.DialogQueue.*;
import static org.junit.Assert.*;

import android.app.Activity;

import com.galneza.network.model.AnnouncementResult;
import com.galneza.wight.IntDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DialogQueueTest {
    private final Activity act = Robolectric.buildActivity(Activity.class).setup().get();
    private final DialogQueue q = new DialogQueue();

    /** Stamps the user's first and last login on an earlier day, with the INT counter given. */
    private void earlierDay(String user, int shown) {
        // A fixed past day puts both login stamps before today, which is what the later-day rules
        // look for.
        String day = "2000-01-01 10:00:00";
        act.getSharedPreferences(user + "_record", 0).edit().putString("first_login_time", day)
                .putString("last_login_time", day).putInt("show_bound_phone", shown).commit();
    }

    @Test
    public void firstLoginDayShowsOnlyTheAnnouncement() {
        // u has no record, so this counts as the first login day: only the announcement passes,
        // and text and INT are held back.
        assertFalse(q.shouldShow(act, "u", TYPE_TEXT, "t"));
        assertTrue(q.shouldShow(act, "u", TYPE_ANNOUNCEMENT, null));
        assertFalse(q.shouldShow(act, "u", TYPE_INT, 3));
    }

    @Test
    public void laterDayShowsTextOnceAndIntThreeTimes() {
        earlierDay("t", 0);
        // The text dialog passes once for a user, and asking again for the same user is refused.
        assertTrue(q.shouldShow(act, "t", TYPE_TEXT, "t"));
        assertFalse(q.shouldShow(act, "t", TYPE_TEXT, "t"));
        // With show_bound_phone stored as 3, INT with flags 3 passes three times and is refused on
        // the fourth ask.
        earlierDay("i", 3);
        for (int i = 0; i < 3; i++) {
            assertTrue(q.shouldShow(act, "i", TYPE_INT, 3));
        }
        assertFalse(q.shouldShow(act, "i", TYPE_INT, 3));
    }

    @Test
    public void refusedIntKeepsOnlyTheRealNameBit() {
        // With showing set to true, enqueue shows nothing, so the entries stay in queue for
        // inspection.
        q.showing = true;
        q.enqueue(act, "u", TYPE_INT, 3);
        q.enqueue(act, "u", TYPE_INT, 1);
        // After both enqueues one entry remains, with data 2: phone bit 1 has been removed and
        // only real-name bit 2 is kept.
        assertEquals(1, q.queue.size());
        assertEquals((Object) 2, q.queue.getFirst().data);
    }

    @Test
    public void emptyAnnouncementGivesWayToTheNextDialog() {
        q.showing = true;
        // An AnnouncementResult with no fields set counts as empty.
        q.enqueue(act, "u", TYPE_ANNOUNCEMENT, new AnnouncementResult());
        q.enqueue(act, "u", TYPE_INT, 2);
        q.showing = false;
        // showNext skips the empty announcement without showing it and shows the IntDialog, which
        // leaves the queue empty.
        q.showNext();
        assertTrue(q.queue.isEmpty() && ShadowDialog.getLatestDialog() instanceof IntDialog);
    }
}

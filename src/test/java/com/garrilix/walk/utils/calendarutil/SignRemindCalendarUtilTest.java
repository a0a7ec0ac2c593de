/*
 * Checks calendar sign-in reminders against a calendar provider registered before each test. The
 * util's callback results are collected in order: 0 without calendar permission, 1 once reminders
 * are set. With permission, the first call must add fourteen events over seven days, and a repeat
 * call must add none.
 */
package com.garrilix.walk.utils.calendarutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.database.Cursor;
import android.os.Looper;
import android.provider.CalendarContract;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import calendarstub.CalendarStubProvider;
import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class SignRemindCalendarUtilTest {

    private Activity activity;
    private final List<Integer> results = new ArrayList<>();
    private final SignRemindCalendarUtil util = new SignRemindCalendarUtil();

    @Before
    public void setUp() {
        // Registering the provider before the activity is built routes every calendar query in
        // these tests to it.
        Robolectric.setupContentProvider(CalendarStubProvider.class, CalendarContract.AUTHORITY);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        util.setCallBack(code -> {
            results.add(code);
            return Unit.INSTANCE;
        });
    }

    /**
     * Polls up to 250 times with 20 ms sleeps, about 5 s, idling the main looper between checks so
     * worker-posted callbacks get delivered; it never fails itself, the assertion after it does.
     */
    private void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void withoutCalendarPermissionCallsBackZero() {
        // Without granted permissions the callback gets 0 at once, with no waiting.
        util.addSignRemind(activity, true);
        assertEquals(List.of(0), results);
        assertTrue(SignRemindCalendarUtil.Companion.hasNoReminders(activity));
    }

    @Test
    public void withPermissionInsertsSevenDaysOfRemindersOnce() throws Exception {
        shadowOf(activity.getApplication()).grantPermissions(
                Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        util.addSignRemind(activity, true);
        waitFor(() -> !results.isEmpty());
        assertEquals(List.of(1), results);
        assertFalse(SignRemindCalendarUtil.Companion.hasNoReminders(activity));

        Calendar today = Calendar.getInstance();
        // The month is passed as Calendar.MONTH returns it, zero-based.
        long morning = SignRemindCalendarUtil.Companion.toTimeMillis(today.get(Calendar.YEAR),
                today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH), 9, 30);
        List<Long> starts = new ArrayList<>();
        try (Cursor c = activity.getContentResolver().query(CalendarContract.Events.CONTENT_URI,
                new String[]{CalendarContract.Events.DTSTART}, null, null, CalendarContract.Events.DTSTART)) {
            while (c.moveToNext()) {
                starts.add(c.getLong(0));
            }
        }
        // Two events per day for seven days gives 14 rows, sorted by start time.
        assertEquals(14, starts.size());
        assertEquals(morning, (long) starts.get(0));
        // The second event of the first day starts 11 hours after the morning one: 9:30 + 11 h =
        // 20:30.
        assertEquals(morning + 11 * 3600_000L, (long) starts.get(1));
        // Six days after today is the seventh day; its 20:30 event is the last of the 14 rows.
        today.add(Calendar.DAY_OF_MONTH, 6);
        assertEquals(SignRemindCalendarUtil.Companion.toTimeMillis(today.get(Calendar.YEAR),
                today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH), 20, 30), (long) starts.get(13));
        try (Cursor c = activity.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI,
                null, null, null, null)) {
            // Two calendar rows are expected once the reminders are written.
            assertEquals(2, c.getCount());
        }

        // Reminders are there now: a second call inserts nothing and reports them set, with no tip.
        util.addSignRemind(activity, true);
        waitFor(() -> results.size() == 2);
        assertEquals(List.of(1, 1), results);
        assertNull(ShadowToast.getLatestToast());
        try (Cursor c = activity.getContentResolver().query(CalendarContract.Events.CONTENT_URI, null, null, null, null)) {
            // The event count stays at 14 after the repeat call.
            assertEquals(14, c.getCount());
        }
    }
}

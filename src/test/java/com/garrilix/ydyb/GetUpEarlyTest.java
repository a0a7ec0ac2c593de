/*
 * Drives the early-rise screen under Robolectric in two tests. The first clocks in, checks that a
 * second tap the same day leaves the stored record list unchanged, and checks that the time-tick
 * receiver is registered while the screen lives and removed when it is destroyed. It then confirms
 * that a fresh screen still shows the clocked-in label. The second seeds one record from a day
 * earlier, clocks in again and follows the detail button to the record screen, whose list must
 * show the newest record first.
 */
package com.garrilix.ydyb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.ydyb.activity.GetUpEarlyActivity;
import com.garrilix.ydyb.activity.GetUpEarlyRecordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.AppConfig;
import unnamed.TimeUtils;

@RunWith(RobolectricTestRunner.class)
public class GetUpEarlyTest {

    /**
     * Lets findViewById infer TextView as its return type, so callers need no cast; an id bound to
     * another view type fails with a ClassCastException at this call.
     */
    private static TextView text(android.app.Activity activity, int id) {
        return activity.findViewById(id);
    }

    @Test
    public void clockInOnceADayKeptAcrossRestarts() {
        ActivityController<GetUpEarlyActivity> controller = Robolectric.buildActivity(GetUpEarlyActivity.class).setup();
        GetUpEarlyActivity activity = controller.get();
        // The time label must equal the current time formatted with TimeUtils.TIME_FORMAT, the
        // same helper the check uses.
        assertEquals(TimeUtils.formatTime(System.currentTimeMillis(), TimeUtils.TIME_FORMAT),
                text(activity, R.id.tvTime).getText().toString());
        assertEquals("早起打卡", text(activity, R.id.tvGetUp).getText().toString());

        text(activity, R.id.tvGetUp).performClick();
        assertEquals("已打卡", text(activity, R.id.tvGetUp).getText().toString());
        // The records live in AppConfig as a bracketed list; after one clock-in it must hold
        // exactly one number, such as "[123]".
        String stored = AppConfig.getString("GET_UP_EARLY_TIME", "");
        assertTrue(stored.matches("\\[\\d+]"));

        // A second tap the same day records nothing.
        text(activity, R.id.tvGetUp).performClick();
        assertEquals(stored, AppConfig.getString("GET_UP_EARLY_TIME", ""));

        // Exactly one receiver handles ACTION_TIME_TICK while the screen is alive; an empty list
        // after destroy shows that teardown unregisters it.
        Intent tick = new Intent(Intent.ACTION_TIME_TICK);
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(tick).size());
        controller.pause().stop().destroy();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(tick).isEmpty());
        // A new instance reads the stored list during setup, so the clocked-in label must appear
        // without any tap.
        GetUpEarlyActivity again = Robolectric.buildActivity(GetUpEarlyActivity.class).setup().get();
        assertEquals("已打卡", text(again, R.id.tvGetUp).getText().toString());
        again.findViewById(R.id.ivFinish).performClick();
        assertTrue(again.isFinishing());
    }

    @Test
    public void nextDayClockInAndRecordsNewestFirst() {
        // 24 * 3600 is 86400 as an int, and the 1000L factor makes the product long: 86,400,000
        // ms, exactly one day back.
        long yesterday = System.currentTimeMillis() - 24 * 3600 * 1000L;
        // With the only record dated yesterday, today counts as not clocked in, so the label
        // starts at the clock-in text.
        AppConfig.putString("GET_UP_EARLY_TIME", "[" + yesterday + "]");
        GetUpEarlyActivity activity = Robolectric.buildActivity(GetUpEarlyActivity.class).setup().get();
        assertEquals("早起打卡", text(activity, R.id.tvGetUp).getText().toString());

        text(activity, R.id.tvGetUp).performClick();
        assertEquals("已打卡", text(activity, R.id.tvGetUp).getText().toString());
        // Brackets and spaces are stripped before splitting, so "[a, b]" becomes {"a", "b"}; the
        // new clock-in is stored after yesterday's, as records[1].
        String[] records = AppConfig.getString("GET_UP_EARLY_TIME", "").replaceAll("[\\[\\] ]", "").split(",");
        assertEquals(2, records.length);

        activity.findViewById(R.id.ivDetail).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GetUpEarlyRecordActivity.class.getName(), next.getComponent().getClassName());
        GetUpEarlyRecordActivity recordActivity = Robolectric.buildActivity(GetUpEarlyRecordActivity.class, next).setup().get();
        // Runs pending main-thread work so the record list has bound its rows before the title and
        // children are read.
        shadowOf(Looper.getMainLooper()).idle();
        // The title shows the record count, here the seeded one plus today's.
        assertEquals("2", text(recordActivity, R.id.tvTitle).getText().toString());
        RecyclerView list = recordActivity.findViewById(R.id.rvRecord);
        String pattern = TimeUtils.DATE_FORMAT + " " + TimeUtils.TIME_FORMAT;
        assertEquals(2, list.getChildCount());
        // The list reverses the stored order: child 0 is records[1], made in this test, and child
        // 1 is the seeded entry from yesterday.
        assertEquals(TimeUtils.formatTime(Long.parseLong(records[1]), pattern),
                ((TextView) list.getChildAt(0)).getText().toString());
        assertEquals(TimeUtils.formatTime(yesterday, pattern), ((TextView) list.getChildAt(1)).getText().toString());
        recordActivity.findViewById(R.id.ivFinish).performClick();
        assertTrue(recordActivity.isFinishing());
    }
}

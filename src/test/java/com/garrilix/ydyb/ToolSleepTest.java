/*
 * Drives the sleep screen through its date and time pickers. pick opens a field's
 * DatePickerDialog, sets and confirms a date, then does the same with the TimePickerDialog that
 * follows; sleep picks bedtime and wake time and presses start. A finished sleep becomes one of
 * seven daily bars on SingleChartView, read back by reflection, and yesterday's sleep is
 * summarised below the chart. A sleep whose wake time is still ahead switches to a running layout
 * until it is ended from a confirm dialog, and invalid choices are refused with toasts.
 */
package com.garrilix.ydyb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.garrilix.ydyb.activity.ToolSleepActivity;
import com.garrilix.ydyb.view.SingleChartView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ToolSleepTest {

    private ToolSleepActivity activity;

    @Before
    public void open() {
        // Each test starts from a freshly set-up screen.
        activity = Robolectric.buildActivity(ToolSleepActivity.class).setup().get();
    }

    private TextView tv(int id) {
        return activity.findViewById(id);
    }

    /** A day and time relative to today's midnight. */
    private static Calendar at(int dayOffset, int hour, int minute) {
        // Starts from now and keeps the current seconds; add rolls the month and year over when
        // the offset crosses them.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, dayOffset);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        return c;
    }

    /** Clicks a time field and answers its date picker, then its time picker. */
    private void pick(int fieldId, Calendar c) {
        tv(fieldId).performClick();
        // Idles after each click and confirm so the next dialog shows, or the screen updates,
        // before anything is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The click's dialog is the date picker; after it is confirmed, the latest dialog is the
        // time picker.
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE));
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void sleep(Calendar bed, Calendar wake) {
        pick(R.id.startTimeTv, bed);
        pick(R.id.endTimeTv, wake);
        tv(R.id.startSleepTv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    private static <T> T chartField(SingleChartView chart, String name) throws Exception {
        Field f = SingleChartView.class.getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(chart);
    }

    @Test
    public void finishedSleepShowsOnChartAndInYesterdaysSummary() throws Exception {
        assertEquals(View.VISIBLE, tv(R.id.noRecordTv).getVisibility());
        // A day 2 to 7 days back, the one with the lowest day of the month (1 to 9 where the
        // calendar has one in the window).
        int back = 2;
        // Keeps the offset from 2 to 7 with the lowest day of month; if 4 days back is the 1st,
        // back becomes 4.
        for (int k = 3; k <= 7; k++) {
            if (at(-k, 0, 0).get(Calendar.DAY_OF_MONTH) < at(-back, 0, 0).get(Calendar.DAY_OF_MONTH)) back = k;
        }
        // 00:30 to 05:30 is 5 hours, expected on bar 7 − back.
        sleep(at(-back, 0, 30), at(-back, 5, 30));
        assertEquals("睡眠时间已记录！", ShadowToast.getTextOfLatestToast());
        // 01:00 to 08:30 yesterday is 7.5 hours, expected on the last bar.
        sleep(at(-1, 1, 0), at(-1, 8, 30));
        // After a sleep is recorded the bedtime field is reset to 00:00.
        assertEquals("00:00", tv(R.id.startTimeTv).getText().toString());

        SingleChartView chart = activity.findViewById(R.id.singleChartView);
        assertEquals(View.VISIBLE, chart.getVisibility());
        assertEquals(View.GONE, tv(R.id.noRecordTv).getVisibility());
        List<Float> values = chartField(chart, "values");
        String[] labels = chartField(chart, "xLabels");
        Calendar yesterday = at(-1, 0, 0);
        // Bar 6 is yesterday, labelled month/day; Calendar.MONTH is 0-based, hence the + 1.
        assertEquals((yesterday.get(Calendar.MONTH) + 1) + "/" + yesterday.get(Calendar.DAY_OF_MONTH), labels[6]);
        for (int i = 0; i < 7; i++) {
            // With back 2 the 5-hour bar is index 5, the day before yesterday; every other bar
            // must be 0.
            float expected = i == 6 ? 7.5f : i == 7 - back ? 5f : 0f;
            assertEquals("bar " + i, expected, values.get(i), 0.001f);
        }

        assertEquals(View.VISIBLE, activity.findViewById(R.id.yesterdayDesLay).getVisibility());
        assertEquals("入睡时间：01:00", tv(R.id.ydStartTimeTv).getText().toString());
        assertEquals("起床时间：08:30", tv(R.id.ydEndTimeTv).getText().toString());
        assertTrue(tv(R.id.ydDesTv).getText().toString().contains("睡眠情况良好"));
    }

    @Test
    public void refusesIncompleteLateLongAndReversedTimes() {
        // Start with neither time picked.
        tv(R.id.startSleepTv).performClick();
        assertEquals("还没选择就寝或者起床时间哦！", ShadowToast.getTextOfLatestToast());
        // A bedtime at 00:30 tomorrow falls past tonight's midnight.
        sleep(at(1, 0, 30), at(1, 7, 0));
        assertEquals("就寝时间建议不要超过24点哦！", ShadowToast.getTextOfLatestToast());
        // 06:00 to 23:00 is 17 hours, over the 16-hour limit.
        sleep(at(-1, 6, 0), at(-1, 23, 0));
        assertEquals("睡眠时间建议不要超过16小时哦！", ShadowToast.getTextOfLatestToast());
        // A wake time before the bedtime on the same day.
        sleep(at(-1, 23, 0), at(-1, 22, 0));
        assertEquals("起床时间必须大于就寝时间哦！", ShadowToast.getTextOfLatestToast());
        // None of the refused sleeps was recorded.
        assertEquals(View.VISIBLE, tv(R.id.noRecordTv).getVisibility());
    }

    @Test
    public void sleepInProgressCountsAndEnds() {
        // Bedtime an hour ago and wake time two hours ahead leave the sleep still in progress.
        Calendar bed = Calendar.getInstance();
        bed.add(Calendar.HOUR_OF_DAY, -1);
        Calendar wake = Calendar.getInstance();
        wake.add(Calendar.HOUR_OF_DAY, 2);
        sleep(bed, wake);
        assertEquals(View.GONE, activity.findViewById(R.id.startLay).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.endLay).getVisibility());
        assertEquals(String.format("%02d:%02d", bed.get(Calendar.HOUR_OF_DAY), bed.get(Calendar.MINUTE)),
                tv(R.id.startSleepTimeTv).getText().toString());
        // A minute may turn between picking the bedtime and reading the clock.
        assertTrue(tv(R.id.sleepTimeTv).getText().toString().matches("01:0[01]:\\d\\d"));
        assertTrue(tv(R.id.sleepTimeDesTv).getText().toString().matches("你的睡眠时长已达到1小时[01]分钟"));
        // A sleep still running shows no recorded toast.
        assertFalse("睡眠时间已记录！".equals(ShadowToast.getTextOfLatestToast()));

        // A countdown tick refreshes the screen and keeps the sleep running.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.endLay).getVisibility());

        // Ending opens a confirm dialog whose text gives the time slept; rightBtn confirms, and
        // the start layout returns.
        tv(R.id.endSleepTv).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.contentTv)).getText().toString()
                .matches("你的睡眠时间已达到1小时[01]分钟，是否现在结束？"));
        dialog.findViewById(R.id.rightBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.startLay).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.endLay).getVisibility());

        // The ended sleep's countdown no longer clears a new choice.
        pick(R.id.startTimeTv, at(0, 22, 0));
        // Two minutes of ticks pass, and the picked 22:00 must still be there.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        assertEquals("22:00", tv(R.id.startTimeTv).getText().toString());
    }
}

/*
 * Robolectric tests of the main activity's two clock-in tabs. Each test seeds AppConfig keys: last
 * task times, streak count, last sign-in day and last open day. It then opens MainActivity on a
 * tab by clicking that tab's view, clicks task buttons or sport list items, and reads back text
 * views. Main-looper time is advanced with idleFor, so cooldowns and countdowns run without real
 * waiting.
 */
package com.garrilix.ydyb;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.common.app.App;
import com.garrilix.ydyb.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import unnamed.AppConfig;
import unnamed.TimeUtils;

@RunWith(RobolectricTestRunner.class)
public class ClockTabsTest {

    @Test
    public void taskClockInStartsItsCooldown() {
        // Task 2 was done 590 s ago and task 3 600 s ago: only task 3's cooldown is over.
        long now = System.currentTimeMillis();
        AppConfig.putLong("KEY_TOOL_CLOCK_IN_TASK_TIME_2", now - 590_000);
        AppConfig.putLong("KEY_TOOL_CLOCK_IN_TASK_TIME_3", now - 600_000);
        Activity a = open(R.id.tabClockin);
        TextView task1 = a.findViewById(R.id.task1BtnTv);
        TextView task2 = a.findViewById(R.id.task2BtnTv);
        // Task 1 has no stored time, so it should settle on the 去完成 label.
        waitFor(() -> "去完成".contentEquals(task1.getText()));
        // Task 2 still has about 10 s of cooldown left, shown as a countdown beginning "00:".
        assertTrue(task2.getText().toString().startsWith("00:"));
        assertEquals("去完成", text(a, R.id.task3BtnTv));
        task2.performClick();
        // Clicking a task still in cooldown leaves the total at 0.
        assertEquals("累计打卡 0 次", text(a, R.id.sumClockInTv));

        task1.performClick();
        assertEquals("累计打卡 1 次", text(a, R.id.sumClockInTv));
        waitFor(() -> !"去完成".contentEquals(task1.getText()));
        String left = task1.getText().toString();
        // The cooldown is 600 s; 599 is accepted too, since a second may pass between the click
        // and the read.
        assertTrue(left, left.equals(TimeUtils.formatCountdown(600)) || left.equals(TimeUtils.formatCountdown(599)));
        task1.performClick();
        // A second click during the new cooldown is not counted.
        assertEquals("累计打卡 1 次", text(a, R.id.sumClockInTv));
        a.findViewById(R.id.task3BtnTv).performClick();
        assertEquals("累计打卡 2 次", text(a, R.id.sumClockInTv));
    }

    @Test
    public void streakGrowsOnceADayOnBothTabsAndRestartsAfterAGap() {
        // Streak 3 with the last sign-in yesterday, so today's first clock-in makes it 4.
        AppConfig.INSTANCE.putInt("KEY_TOOL_CLOCK_IN_ALWAYS", 3);
        AppConfig.putString("KEY_TOOL_SIGN_IN_ALWAYS", daysAgo(1, TimeUtils.DATE_FORMAT));
        Activity a = open(R.id.tabClockin);
        a.findViewById(R.id.task1BtnTv).performClick();
        assertEquals("连续打卡 4 天", text(a, R.id.alwaysClockInTv));
        a.findViewById(R.id.task3BtnTv).performClick();
        // A second clock-in on the same day leaves the streak at 4.
        assertEquals("连续打卡 4 天", text(a, R.id.alwaysClockInTv));
        // With the last sign-in three days ago the streak is broken: the next clock-in shows 0 and
        // stores 0.
        AppConfig.putString("KEY_TOOL_SIGN_IN_ALWAYS", daysAgo(3, TimeUtils.DATE_FORMAT));
        a.findViewById(R.id.task2BtnTv).performClick();
        assertEquals("连续打卡 0 天", text(a, R.id.alwaysClockInTv));
        assertEquals(0, AppConfig.INSTANCE.getInt("KEY_TOOL_CLOCK_IN_ALWAYS", -1));

        AppConfig.INSTANCE.putInt("KEY_TOOL_CLOCK_IN_ALWAYS", 4);
        // DATE_PATTERN equals DATE_FORMAT, so the sport tab reads the same stored day format.
        AppConfig.putString("KEY_TOOL_SIGN_IN_ALWAYS", daysAgo(1, TimeUtils.DATE_PATTERN));
        Activity b = tab(a, R.id.tabSportClock);
        assertEquals("4", text(b, R.id.tvClockContinuous));
        clickDoSport(b, 0);
        assertEquals("5", text(b, R.id.tvClockContinuous));
        // Eleven minutes exceed the 480 s sport countdown, so the running sport has ended before
        // the next one starts.
        shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(11));
        clickDoSport(b, 1);
        // A second sport clock-in the same day keeps the streak at 5.
        assertEquals("5", text(b, R.id.tvClockContinuous));

        shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(11));
        AppConfig.putString("KEY_TOOL_SIGN_IN_ALWAYS", daysAgo(3, TimeUtils.DATE_PATTERN));
        clickDoSport(b, 2);
        // A three-day gap resets the streak to 0, both on screen and in storage.
        assertEquals("0", text(b, R.id.tvClockContinuous));
        assertEquals(0, AppConfig.INSTANCE.getInt("KEY_TOOL_CLOCK_IN_ALWAYS", -1));
    }

    @Test
    public void recreatedSportClockViewShowsFiveSportsAndTheCount() {
        FragmentActivity a = (FragmentActivity) open(R.id.tabSportClock);
        FragmentManager manager = a.getSupportFragmentManager();
        Fragment clock = manager.findFragmentById(R.id.mainContainer);
        // Detaching and reattaching the fragment rebuilds its view, so the checks run against the
        // recreated view.
        manager.beginTransaction().detach(clock).commitNow();
        manager.beginTransaction().attach(clock).commitNow();
        assertEquals(5, ((RecyclerView) a.findViewById(R.id.rvSport)).getAdapter().getItemCount());
        clickDoSport(a, 0);
        // tvClockTime counts sport clock-ins: one click gives 1.
        assertEquals("1", text(a, R.id.tvClockTime));
    }

    @Test
    public void sportCountdownRunsOutAndRefusesASecondStart() {
        Activity a = open(R.id.tabSportClock);
        clickDoSport(a, 3);
        assertEquals("1", text(a, R.id.tvClockTime));
        assertEquals("进行中", itemText(a, 3, R.id.tvDoSport));

        // While a sport runs, starting another only shows the toast and leaves the count at 1.
        clickDoSport(a, 0);
        assertEquals("已有其他运动正在进行", ShadowToast.getTextOfLatestToast());
        assertEquals("1", text(a, R.id.tvClockTime));

        shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(4));
        String left = itemText(a, 3, R.id.tvSportTime);
        // After 4 minutes the item shows 240 or 239 s left, so the countdown is 480 s long.
        assertTrue(left, left.equals(TimeUtils.formatCountdown(240)) || left.equals(TimeUtils.formatCountdown(239)));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(225));
        // At 465 s of 480 the sport is still running; 20 s later, at 485 s, it has ended.
        assertEquals("进行中", itemText(a, 3, R.id.tvDoSport));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertEquals("去打卡", itemText(a, 3, R.id.tvDoSport));
        // Once finished, the item's time resets to the full 480 s.
        assertEquals(TimeUtils.formatCountdown(480), itemText(a, 3, R.id.tvSportTime));
        clickDoSport(a, 0);
        assertEquals("2", text(a, R.id.tvClockTime));
    }

    @Test
    public void openDaysCountASecondDay() {
        // The last open day was yesterday; running onCreate again counts today as a second open
        // day.
        AppConfig.putString("KEY_TOOL_CLOCK_IN_OPEN_DATE", daysAgo(1, TimeUtils.DATE_FORMAT));
        // The app is opened again, a day after it was last opened.
        ((App) RuntimeEnvironment.getApplication()).onCreate();
        Activity a = open(R.id.tabClockin);
        assertEquals("已开启 2 天", text(a, R.id.openDayTv));
        assertEquals("2", text(tab(a, R.id.tabSportClock), R.id.tvClockDayNum));
    }

    /**
     * Idles 100 ms after the click so that posted list updates are applied before the caller reads
     * them.
     */
    private static void clickDoSport(Activity a, int position) {
        item(a, position).findViewById(R.id.tvDoSport).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static String itemText(Activity a, int position, int id) {
        return ((TextView) item(a, position).findViewById(id)).getText().toString();
    }

    /**
     * Scrolling and idling lets the RecyclerView lay out that row;
     * findViewHolderForAdapterPosition returns null for a position that is not laid out.
     */
    private static View item(Activity a, int position) {
        RecyclerView rv = a.findViewById(R.id.rvSport);
        rv.scrollToPosition(position);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Formats the moment that many 24-hour days before now; for example, 1 gives yesterday's date
     * in the given pattern.
     */
    private static String daysAgo(int days, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(System.currentTimeMillis() - days * 86400000L));
    }

    static Activity open(int tab) {
        Activity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        return tab(a, tab);
    }

    /**
     * Clicking the tab view and draining the looper applies the fragment switch before the same
     * activity is returned.
     */
    static Activity tab(Activity a, int tab) {
        a.findViewById(tab).performClick();
        shadowOf(getMainLooper()).idle();
        return a;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Polls up to 150 × 20 ms, about 3 s, idling the main looper each pass, then asserts the
     * condition so that a timeout fails the test.
     */
    static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 150 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}

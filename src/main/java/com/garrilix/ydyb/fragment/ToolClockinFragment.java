/*
 * Shows a sign-in screen with four tasks, each usable once per cooldown period, and keeps a
 * running total and a day streak of sign-ins in AppConfig. initViews loads the stored counters and
 * last-click times, fills the labels and starts a one-second Timer. Each tick hops onto the UI
 * thread and shows either each button's remaining cooldown or a ready label. A task click outside
 * its cooldown stores the new click time and calls recordClockIn, which bumps the total and,
 * unless FeatureUtils.isEnabled(35) is true, updates the streak. The timer runs until onDestroy
 * cancels it.
 */
package com.garrilix.ydyb.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.garrilix.walk.base.BaseFragment;
import com.garrilix.ydyb.R;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.AppConfig;
import unnamed.UiTask;
import unnamed.FeatureUtils;
import unnamed.ThreadUtils;
import unnamed.LogUtils;
import unnamed.TimeUtils;

public class ToolClockinFragment extends BaseFragment implements View.OnClickListener {
    private String tag = "ToolClockinFragment";
    private FragmentActivity activity;
    private TextView openDay;
    private TextView sumClockIn;
    private TextView alwaysClockIn;
    private TextView task1Des;
    private TextView task2Des;
    private TextView task3Des;
    private TextView task4Des;
    /**
     * In-memory copies of the stored total and streak; they are read once in initViews, and each
     * change is written back to AppConfig at once, so the two stay in step.
     */
    private int clockInSum;
    private int alwaysClockInCount;
    /**
     * Epoch milliseconds of the last accepted click on each task, persisted per task. The value is
     * 0 when none is stored, so every task starts out ready. Each taskNLimitSec is that task's
     * cooldown in seconds: 600 s is 10 minutes and 480 s is 8 minutes.
     */
    private long task1Time;
    private int task1LimitSec = 600;
    private long task2Time;
    private int task2LimitSec = 600;
    private long task3Time;
    private int task3LimitSec = 600;
    private long task4Time;
    private int task4LimitSec = 480;
    private TextView task1Btn;
    private TextView task2Btn;
    private TextView task3Btn;
    private TextView task4Btn;

    /**
     * Ticks once per second; countdownStarted stops a second Timer from being created when the
     * view is inflated again.
     */
    private Timer countdownTimer;
    private boolean countdownStarted;

    /**
     * Checked on every tick before touching views, because the timer keeps firing after the host
     * activity finishes or the fragment is detached.
     */
    private boolean isActivityUnavailable() {
        return activity == null || activity.isFinishing() || activity.isDestroyed() || !isAdded();
    }

    private void recordClockIn() {
        incrementClockInSum();
        // When this check is true, only the total moves; the streak count and the stored last
        // sign-in day stay as they were.
        if (FeatureUtils.isEnabled(35)) {
            return;
        }
        // The streak continues when the last sign-in was one day ago
        String lastSignInDay = AppConfig.getString("KEY_TOOL_SIGN_IN_ALWAYS", "");
        Date date = TimeUtils.parseDate(lastSignInDay, TimeUtils.DATE_PATTERN);
        // Another clock-in on the same day leaves the streak as it is; a longer gap restarts it
        // from 0.
        long days = TimeUtils.daysBetween(date, new Date());
        // Example: a last sign-in yesterday gives days == 1, so a streak of 4 becomes 5; a gap of
        // 3 days resets it to 0, not 1.
        if (days == 1) {
            AppConfig.instance.putInt("KEY_TOOL_CLOCK_IN_ALWAYS", ++alwaysClockInCount);
        } else if (days > 1) {
            AppConfig.instance.putInt("KEY_TOOL_CLOCK_IN_ALWAYS", alwaysClockInCount = 0);
        }
        // Today is stored whatever the gap was, so a later clock-in on the same day finds days ==
        // 0 and leaves the streak alone.
        AppConfig.putString("KEY_TOOL_SIGN_IN_ALWAYS", FeatureUtils.today());
        alwaysClockIn.setText(Html.fromHtml(getString(R.string.tool_clockIn_always, alwaysClockInCount)));
    }

    private void initViews(View rootView) {
        openDay = rootView.findViewById(R.id.openDayTv);
        sumClockIn = rootView.findViewById(R.id.sumClockInTv);
        alwaysClockIn = rootView.findViewById(R.id.alwaysClockInTv);
        TextView task1Title = rootView.findViewById(R.id.task1TitleTv);
        task1Des = rootView.findViewById(R.id.task1DesTv);
        task1Btn = rootView.findViewById(R.id.task1BtnTv);
        TextView task2Title = rootView.findViewById(R.id.task2TitleTv);
        task2Des = rootView.findViewById(R.id.task2DesTv);
        task2Btn = rootView.findViewById(R.id.task2BtnTv);
        TextView task3Title = rootView.findViewById(R.id.task3TitleTv);
        task3Des = rootView.findViewById(R.id.task3DesTv);
        task3Btn = rootView.findViewById(R.id.task3BtnTv);
        TextView task4Title = rootView.findViewById(R.id.task4TitleTv);
        task4Des = rootView.findViewById(R.id.task4DesTv);
        task4Btn = rootView.findViewById(R.id.task4BtnTv);
        task1Btn.setOnClickListener(this);
        task2Btn.setOnClickListener(this);
        task3Btn.setOnClickListener(this);
        task4Btn.setOnClickListener(this);

        task1Des.setText(Html.fromHtml(getString(R.string.tool_clockIn_task_1)));
        task2Des.setText(Html.fromHtml(getString(R.string.tool_clockIn_task_2)));
        task3Des.setText(Html.fromHtml(getString(R.string.tool_clockIn_task_3)));
        task4Des.setText(Html.fromHtml(getString(R.string.tool_clockIn_task_4)));

        // These defaults apply when nothing is stored: open day 1, total 0, streak 0. This class
        // only reads the open day and never writes it.
        int day = AppConfig.instance.getInt("KEY_TOOL_CLOCK_IN_OPEN_DAY", 1);
        openDay.setText(Html.fromHtml(getString(R.string.tool_clockIn_open_day, day)));
        clockInSum = AppConfig.instance.getInt("KEY_TOOL_CLOCK_IN_SUM", 0);
        sumClockIn.setText(Html.fromHtml(getString(R.string.tool_clockIn_sum, clockInSum)));
        alwaysClockInCount = AppConfig.instance.getInt("KEY_TOOL_CLOCK_IN_ALWAYS", 0);
        alwaysClockIn.setText(Html.fromHtml(getString(R.string.tool_clockIn_always, alwaysClockInCount)));

        // Loaded before startCountdown so that the first tick, which runs with no delay, already
        // shows correct remaining times.
        task1Time = AppConfig.instance.getLong("KEY_TOOL_CLOCK_IN_TASK_TIME_1", 0L);
        task2Time = AppConfig.instance.getLong("KEY_TOOL_CLOCK_IN_TASK_TIME_2", 0L);
        task3Time = AppConfig.instance.getLong("KEY_TOOL_CLOCK_IN_TASK_TIME_3", 0L);
        task4Time = AppConfig.instance.getLong("KEY_TOOL_CLOCK_IN_TASK_TIME_4", 0L);

        // On a recreated view the flag makes this a no-op and the running timer is reused. This
        // works because each tick reads the button fields, which initViews has just reassigned to
        // the new views.
        startCountdown();
    }

    /**
     * Called once per accepted task click, so the total counts task completions, not days.
     */
    private void incrementClockInSum() {
        clockInSum = clockInSum + 1;
        AppConfig.instance.putInt("KEY_TOOL_CLOCK_IN_SUM", clockInSum);
        sumClockIn.setText(Html.fromHtml(getString(R.string.tool_clockIn_sum, clockInSum)));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.task1BtnTv) {
            // Cooldown gate: with a 600 s limit the threshold is 600000 ms, so a click 300 s after
            // the last accepted one gives 300000 < 600000 and is ignored without feedback.
            if (System.currentTimeMillis() - task1Time < task1LimitSec * 1000)
                return;
            // The click time is stored before recordClockIn so the next tick already shows the
            // full cooldown on this button.
            task1Time = System.currentTimeMillis();
            AppConfig.instance.putLong("KEY_TOOL_CLOCK_IN_TASK_TIME_1", task1Time);
            recordClockIn();
        } else if (id == R.id.task2BtnTv) {
            if (System.currentTimeMillis() - task2Time < task2LimitSec * 1000)
                return;
            task2Time = System.currentTimeMillis();
            AppConfig.instance.putLong("KEY_TOOL_CLOCK_IN_TASK_TIME_2", task2Time);
            recordClockIn();
        } else if (id == R.id.task3BtnTv) {
            if (System.currentTimeMillis() - task3Time < task3LimitSec * 1000)
                return;
            task3Time = System.currentTimeMillis();
            AppConfig.instance.putLong("KEY_TOOL_CLOCK_IN_TASK_TIME_3", task3Time);
            recordClockIn();
        } else if (id == R.id.task4BtnTv) {
            if (System.currentTimeMillis() - task4Time < task4LimitSec * 1000)
                return;
            task4Time = System.currentTimeMillis();
            AppConfig.instance.putLong("KEY_TOOL_CLOCK_IN_TASK_TIME_4", task4Time);
            recordClockIn();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageName = "工具版运动打卡界面";
    }

    @Override
    public @Nullable
    View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        activity = getActivity();
        View rootView = inflater.inflate(R.layout.fragment_tool_clockin, container, false);
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without this cancel, the Timer thread would keep posting UI tasks after the fragment is
        // gone.
        cancelCountdown();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * purge drops the cancelled task from the Timer's queue, and nulling the field makes a second
     * call a no-op.
     */
    public void cancelCountdown() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer.purge();
            countdownTimer = null;
        }
    }

    @Override
    public void onLazyAfterView() {
        // Sets white status and navigation bars with dark icons for this page.
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .statusBarColor("#ffffff")
                .navigationBarColor("#ffffff")
                .navigationBarDarkIcon(true,0.2f)
                .init();
    }

    public void startCountdown() {
        if(countdownStarted) {
            return;
        }
        LogUtils.d(tag, "countdown== startTime");
        countdownStarted = true;
        countdownTimer = new Timer();
        // Delay 0 and period 1000 ms: the first refresh runs at once, then every second on the
        // Timer's own thread.
        countdownTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                // Views may only be changed on the main thread, so the tick body is handed to
                // ThreadUtils.runOnUi.
                ThreadUtils.runOnUi(new UiTask() {
                    @Override
                    public void run() {
                        if (isActivityUnavailable()) {
                            return;
                        }
                        if (task1Btn == null || task2Btn == null || task3Btn == null || task4Btn == null) {
                            return;
                        }
                        // Remaining seconds are the limit minus the whole elapsed seconds. For
                        // example, 125400 ms elapsed gives 125 by integer division, and 600 - 125
                        // = 475 is passed to formatCountdown. Once the elapsed time reaches the
                        // limit, the ready label shows, matching the gate in onClick.
                        long takeTime = System.currentTimeMillis() - task1Time;
                        if (takeTime < task1LimitSec * 1000) {
                            task1Btn.setText(TimeUtils.formatCountdown((int) (task1LimitSec - takeTime / 1000)));
                        } else {
                            task1Btn.setText("去完成");
                        }

                        takeTime = System.currentTimeMillis() - task2Time;
                        if (takeTime < task2LimitSec * 1000) {
                            task2Btn.setText(TimeUtils.formatCountdown((int) (task2LimitSec - takeTime / 1000)));
                        } else {
                            task2Btn.setText("去完成");
                        }

                        takeTime = System.currentTimeMillis() - task3Time;
                        if (takeTime < task3LimitSec * 1000) {
                            task3Btn.setText(TimeUtils.formatCountdown((int) (task3LimitSec - takeTime / 1000)));
                        } else {
                            task3Btn.setText("去完成");
                        }

                        takeTime = System.currentTimeMillis() - task4Time;
                        if (takeTime < task4LimitSec * 1000) {
                            // Task 4 uses its shorter 480 s limit, so the same 125 s elapsed would
                            // show 355.
                            task4Btn.setText(TimeUtils.formatCountdown((int) (task4LimitSec - takeTime / 1000)));
                        } else {
                            task4Btn.setText("去完成");
                        }
                    }
                });
            }
        }, 0, 1000L);
    }
}

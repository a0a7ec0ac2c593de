/*
 * Runs the steps tab of MainActivity against a TodayStepService instance whose sensor manager gets
 * a shadow step-counter sensor before the service is created. The service's binder is registered
 * for its component name, so when the tab binds it gets this instance. walk feeds cumulative
 * counter readings through the shadow sensor manager, and the tab shows steps, distance, calories
 * and progress. It works these out from the service's step count and from the target that
 * ToolSetTargetActivity stores under KEY_TOOL_TARGET_STEP. tearDown destroys any tab still open so
 * its service connection ends with the test.
 */
package com.garrilix.ydyb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.ydyb.activity.GetUpEarlyActivity;
import com.garrilix.ydyb.activity.MainActivity;
import com.garrilix.ydyb.activity.ToolHealthyActivity;
import com.garrilix.ydyb.activity.ToolSetTargetActivity;
import com.garrilix.ydyb.activity.ToolSleepActivity;
import com.garrilix.ydyb.fragment.ToolSetTargetFragment;
import com.today.step.lib.TodayStepService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.time.Duration;

import unnamed.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class StepsTabTest {

    private SensorManager sensorManager;
    private Sensor sensor;
    private ActivityController<? extends FragmentActivity> tab;

    // The step counter service as the device runs it: its binder answers the steps tab's bind.
    @Before
    public void setUp() {
        // The service is built but not yet created, so the sensor added below is already present
        // when create() runs.
        ServiceController<TodayStepService> service = Robolectric.buildService(TodayStepService.class);
        sensorManager = (SensorManager) service.get().getSystemService(Context.SENSOR_SERVICE);
        sensor = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        shadowOf(sensorManager).addSensor(sensor);
        service.create();
        Context app = RuntimeEnvironment.getApplication();
        // Maps the service's component to the binder of this instance, so the tab's bindService
        // connects to it.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(app, TodayStepService.class), service.get().onBind(new Intent()));
    }

    @After
    public void tearDown() {
        // tab stays null when a test never opens the steps tab, and the release test nulls it
        // after destroying it, so it is never destroyed twice.
        if (tab != null) {
            tab.pause().stop().destroy();
        }
    }

    // The sensor reports the steps since boot.
    private void walk(int stepsSinceBoot) {
        // Sends one step-counter event carrying the cumulative count; only the value changes
        // between calls.
        shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensor).setValues(new float[]{stepsSinceBoot}).setTimestamp(1).build());
    }

    private FragmentActivity openStepsTab() {
        // The steps tab is the main screen's first tab.
        tab = Robolectric.buildActivity(MainActivity.class).setup();
        // Idles the looper so the bind and the tab's first refresh run before the caller reads any
        // text.
        shadowOf(Looper.getMainLooper()).idle();
        return tab.get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTodayStepsFromTheSensor() throws InterruptedException {
        // Readings of 10000 and then 14500 give today's 4500, the difference from the first
        // reading.
        walk(10000);
        walk(14500);
        FragmentActivity activity = openStepsTab();
        assertEquals("4500 步", text(activity, R.id.stepCountTv));
        assertEquals("4500\n走路(步)", text(activity, R.id.stepTimeTv));
        // 3150 m is 4500 × 0.7, and the 75% below is 4500 / 6000 with the default 6000 target.
        assertEquals("3150\n里程(米)", text(activity, R.id.stepMileageTv));
        assertEquals("195.8\n热量", text(activity, R.id.caloriesTv));
        assertEquals("今日目标：6000", text(activity, R.id.targetTv));
        assertEquals("6000\n步数", text(activity, R.id.targetStepTv));
        assertEquals("已完成 75%", text(activity, R.id.currentProgressTv));

        // Past the target: the tab follows within its 3 s refresh and caps the progress.
        walk(17000);
        // Polls with real sleeps for up to 5 s, idling the looper each round so any update posted
        // to the main thread runs; it stops as soon as 17000 − 10000 = 7000 shows.
        for (int i = 0; i < 50 && !text(activity, R.id.stepCountTv).equals("7000 步"); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("7000 步", text(activity, R.id.stepCountTv));
        // 7000 of 6000 would be 116%, which is shown as 100%.
        assertEquals("已完成 100%", text(activity, R.id.currentProgressTv));
    }

    @Test
    public void submittedTargetReachesTheTab() {
        // Today's steps are 4500 − 1000 = 3500.
        walk(1000);
        walk(4500);
        FragmentActivity activity = openStepsTab();
        activity.findViewById(R.id.setStepTargetTv).performClick();
        // The tab starts the target screen for a result; the same intent builds that screen and
        // later delivers the result back.
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        Activity target = Robolectric.buildActivity(ToolSetTargetActivity.class, intent).setup().get();
        assertEquals("6000 步", text(target, R.id.stepTv));
        assertEquals("1000 米", text(target, R.id.meterTv));
        assertEquals("200 千卡", text(target, R.id.caloriesTv));
        // Two step taps of 500 take 6000 to 7000, one metre tap takes 1000 to 1500 and one calorie
        // tap takes 200 to 150, as the reopened screen confirms.
        target.findViewById(R.id.stepAddIv).performClick();
        target.findViewById(R.id.stepAddIv).performClick();
        target.findViewById(R.id.meterAddIv).performClick();
        target.findViewById(R.id.caloriesLessIv).performClick();
        target.findViewById(R.id.submitBtn).performClick();
        assertTrue(target.isFinishing());

        // The result is RESULT_CANCELED, yet the tab shows the new target, so it reads the stored
        // target on return rather than the result; the 300 ms idle lets its refresh run.
        shadowOf(activity).receiveResult(intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("今日目标：7000", text(activity, R.id.targetTv));
        // 4900 m is 7000 × 0.7, and progress is 3500 / 7000 = 50%.
        assertEquals("4900\n米", text(activity, R.id.targetDisTv));
        assertEquals("304\n千卡", text(activity, R.id.targetCaloriesTv));
        assertEquals("已完成 50%", text(activity, R.id.currentProgressTv));

        // Reopened, it shows the stored values; leaving without submit keeps them.
        Activity again = Robolectric.buildActivity(ToolSetTargetActivity.class, intent).setup().get();
        assertEquals("7000 步", text(again, R.id.stepTv));
        assertEquals("1500 米", text(again, R.id.meterTv));
        assertEquals("150 千卡", text(again, R.id.caloriesTv));
        again.findViewById(R.id.stepAddIv).performClick();
        again.findViewById(R.id.backIv).performClick();
        assertTrue(again.isFinishing());
        // Steps, metres and calories are stored joined by underscores; the step added on reopen
        // without submit is absent.
        assertEquals("7000_1500_150", AppConfig.getString("KEY_TOOL_TARGET_STEP", ""));

        // A host that asks for no back button gets none.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // newInstance(true) asks for no back button; a bare FragmentActivity hosts the fragment
        // with nothing else on screen.
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, ToolSetTargetFragment.newInstance(true)).commitNow();
        assertEquals(View.GONE, host.findViewById(R.id.backIv).getVisibility());
    }

    @Test
    public void leavingTheTabReleasesTheStepService() {
        openStepsTab();
        // One bound connection while the tab is open and none after destroy, so the tab unbinds
        // during teardown; tab is nulled so tearDown skips it.
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().size());
        tab.pause().stop().destroy();
        tab = null;
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().isEmpty());
    }

    @Test
    public void targetStopsAtZero() {
        Activity target = Robolectric.buildActivity(ToolSetTargetActivity.class).setup().get();
        // At 500 a tap, 6000 reaches 0 after 12 taps and the 13th must keep it there; likewise
        // 1000 → 500 → 0 → 0 for metres, and 200 hits 0 on the fourth of five 50-calorie taps.
        for (int i = 0; i < 13; i++) {
            target.findViewById(R.id.stepLessIv).performClick();
        }
        for (int i = 0; i < 3; i++) {
            target.findViewById(R.id.meterLessIv).performClick();
        }
        for (int i = 0; i < 5; i++) {
            target.findViewById(R.id.caloriesLessIv).performClick();
        }
        assertEquals("0 步", text(target, R.id.stepTv));
        assertEquals("0 米", text(target, R.id.meterTv));
        assertEquals("0 千卡", text(target, R.id.caloriesTv));
        target.findViewById(R.id.submitBtn).performClick();

        // A zero target shows 0% rather than failing on the division.
        FragmentActivity activity = openStepsTab();
        assertEquals("今日目标：0", text(activity, R.id.targetTv));
        assertEquals("已完成 0%", text(activity, R.id.currentProgressTv));
    }

    @Test
    public void tilesOpenTheirScreens() {
        FragmentActivity activity = openStepsTab();
        RecyclerView tiles = activity.findViewById(R.id.recyclerView);
        // Title and subtitle share one TextView, joined by a newline.
        assertEquals("质量睡眠\n早点睡觉 感受美好", ((TextView) tiles.getChildAt(0)).getText().toString());
        // Quality sleep spans both columns.
        assertTrue(tiles.getChildAt(0).getWidth() > 2 * tiles.getChildAt(1).getWidth() - 20);
        // Tiles map by position to these screens; getNextStartedActivity consumes each started
        // intent, so every round reads the one its own click started.
        Class<?>[] screens = {ToolSleepActivity.class, ToolHealthyActivity.class, GetUpEarlyActivity.class};
        for (int i = 0; i < screens.length; i++) {
            tiles.getChildAt(i).performClick();
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }
}

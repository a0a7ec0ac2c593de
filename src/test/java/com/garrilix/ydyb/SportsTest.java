/*
 * Exercises the sports list, its details screen and the timed challenge screen against a local
 * ApiStubServer that each test starts on a free port. Setup points AppConfig's base URL at the
 * stub, resets ApiManager so later requests go there, and clears ClickUtils' last click; open,
 * text and waitFor come from ClockTabsTest. The challenge tests advance the countdown with the
 * main looper's idleFor, so seconds pass in simulated time, and they reach each dialog through
 * ShadowDialog.getLatestDialog.
 */
package com.garrilix.ydyb;

import static android.os.Looper.getMainLooper;
import static com.garrilix.ydyb.ClockTabsTest.open;
import static com.garrilix.ydyb.ClockTabsTest.text;
import static com.garrilix.ydyb.ClockTabsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.ydyb.activity.SportsDetailsActivity;
import com.garrilix.ydyb.activity.ToolChallengeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import apistub.ApiStubServer;
import unnamed.ApiManager;
import unnamed.AppConfig;
import unnamed.ClickUtils;
import unnamed.TimeUtils;

@RunWith(RobolectricTestRunner.class)
public class SportsTest {

    private ApiStubServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port; baseUrl then reports the address actually
        // bound.
        server = ApiStubServer.start(0);
        AppConfig.putString("KEY_API_BASE_URL", server.baseUrl());
        // Reset after the base URL changes, so requests made in this test are built against the
        // stub.
        ApiManager.getInstance().reset();
        // The clock starts over in each test; a click accepted in an earlier test must not count.
        ReflectionHelpers.setStaticField(ClickUtils.class, "lastClick", 0L);
    }

    @After
    public void stopServer() {
        // The unreachable-server case stops the stub itself, so in that case stop is called a
        // second time here.
        server.stop();
    }

    @Test
    public void listShowsTheSportsFromTheServer() {
        Activity a = open(R.id.tabSportsList);
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        // waitFor polls until four rows are laid out; the hit count then shows the list made a
        // single request to the sports path.
        waitFor(() -> rv.getChildCount() == 4);
        assertEquals(1, server.hits("sports"));
        assertEquals("直臂平板支撑", itemText(rv, 0, R.id.nameTv));
        // Only the suffix of the participant text is fixed; the number in front comes from the
        // stub's data.
        assertTrue(itemText(rv, 3, R.id.numTv).endsWith("人参与"));
        assertEquals("登山者", itemText(rv, 3, R.id.nameTv));
    }

    @Test
    public void unreachableServerLeavesTheListEmpty() {
        // Stopping the stub before the screen opens makes its request fail; fifty rounds of idling
        // give any posted callback time to run, and the list must still have no rows.
        server.stop();
        Activity a = open(R.id.tabSportsList);
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        for (int i = 0; i < 50; i++) {
            shadowOf(getMainLooper()).idle();
        }
        assertEquals(0, rv.getChildCount());
    }

    @Test
    public void tappingASportOpensItsDetails() {
        Activity a = open(R.id.tabSportsList);
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        waitFor(() -> rv.getChildCount() == 4);
        // The third row (index 2) opens its details; the started intent is checked for its target
        // and then replayed to build that screen.
        rv.getChildAt(2).performClick();
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(SportsDetailsActivity.class.getName(), intent.getComponent().getClassName());

        Activity details = Robolectric.buildActivity(SportsDetailsActivity.class, intent).setup().get();
        assertEquals("卷腹运动", text(details, R.id.sportsdetails_title));
        assertTrue(text(details, R.id.sportsdetails_content).contains("踮起脚尖"));
        details.findViewById(R.id.case_top_back).performClick();
        assertTrue(details.isFinishing());
    }

    @Test
    public void challengeRunsDownToTheFinishDialog() {
        // The details screen is built from an intent whose action string is a sport name from the
        // stub list.
        Activity details = Robolectric.buildActivity(SportsDetailsActivity.class, new Intent("登山者")).setup().get();
        details.findViewById(R.id.startChallengeBtn).performClick();
        Intent intent = shadowOf(details).getNextStartedActivity();
        Activity a = Robolectric.buildActivity(ToolChallengeActivity.class, intent).setup().get();
        // With no stored target the challenge starts at 60 seconds.
        assertEquals(TimeUtils.formatTime(60), text(a, R.id.timeTv));

        a.findViewById(R.id.startIv).performClick();
        // 30.5 s of simulated time leaves 29 on the label, so 60 − 29 = 31 seconds were counted;
        // the extra half second keeps the read away from a tick.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(30500));
        assertEquals(TimeUtils.formatTime(29), text(a, R.id.timeTv));
        // 31 more seconds pass the 29 that remain, so the run ends, the finish dialog shows and
        // the label is back at 60.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(31));
        Dialog finish = ShadowDialog.getLatestDialog();
        assertTrue(finish.isShowing());
        assertEquals(TimeUtils.formatTime(60), text(a, R.id.timeTv));
        finish.findViewById(R.id.rightBtn).performClick();
        assertFalse(finish.isShowing());
    }

    @Test
    public void setTimeStepsByThirtyNeverBelowZeroAndOnlySubmitStores() {
        Activity a = Robolectric.buildActivity(ToolChallengeActivity.class).setup().get();
        a.findViewById(R.id.changeTargetTv).performClick();
        Dialog set = ShadowDialog.getLatestDialog();
        for (int i = 0; i < 3; i++) {
            set.findViewById(R.id.stepLessIv).performClick();
        }
        assertEquals(TimeUtils.formatTime(0), ((TextView) set.findViewById(R.id.stepTv)).getText().toString());
        set.findViewById(R.id.stepAddIv).performClick();
        set.findViewById(R.id.closeIv).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(set.isShowing());
        // -1 is the default handed to getInt, so reading it back means nothing was stored under
        // the key.
        assertEquals(-1, AppConfig.INSTANCE.getInt("KEY_TOOL_CHALLENGE_TIME", -1));
        assertEquals(TimeUtils.formatTime(60), text(a, R.id.timeTv));
        // The unsaved 30 s is not what the challenge runs.
        a.findViewById(R.id.startIv).performClick();
        // After 1.5 s the label reads 58, which follows from a 60 s run, not from the unsaved 30.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(TimeUtils.formatTime(58), text(a, R.id.timeTv));

        Activity b = Robolectric.buildActivity(ToolChallengeActivity.class).setup().get();
        b.findViewById(R.id.changeTargetTv).performClick();
        set = ShadowDialog.getLatestDialog();
        // On a fresh screen one step up from 60 gives 90; only submit stores it and updates the
        // label.
        set.findViewById(R.id.stepAddIv).performClick();
        set.findViewById(R.id.submitBtnTv).performClick();
        assertEquals(90, AppConfig.INSTANCE.getInt("KEY_TOOL_CHALLENGE_TIME", -1));
        assertEquals(TimeUtils.formatTime(90), text(b, R.id.timeTv));
    }

    @Test
    public void stopDialogContinuesOrStopsAndResets() {
        Activity a = Robolectric.buildActivity(ToolChallengeActivity.class).setup().get();
        a.findViewById(R.id.startIv).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10500));
        // A tap while running opens the stop dialog; leftBtn closes it and the count goes on, ten
        // more seconds taking it down to 39.
        a.findViewById(R.id.startIv).performClick();
        Dialog stop = ShadowDialog.getLatestDialog();
        stop.findViewById(R.id.leftBtn).performClick();
        assertFalse(stop.isShowing());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(TimeUtils.formatTime(39), text(a, R.id.timeTv));

        a.findViewById(R.id.startIv).performClick();
        // rightBtn stops and resets to 60; 70 s of idling leaves the label at 60, so no tick runs
        // after the stop.
        ShadowDialog.getLatestDialog().findViewById(R.id.rightBtn).performClick();
        assertEquals(TimeUtils.formatTime(60), text(a, R.id.timeTv));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(70));
        assertEquals(TimeUtils.formatTime(60), text(a, R.id.timeTv));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * getChildAt indexes laid-out children, which match adapter positions here because the list
     * has not been scrolled.
     */
    private static String itemText(RecyclerView rv, int position, int id) {
        return ((TextView) rv.getChildAt(position).findViewById(id)).getText().toString();
    }
}

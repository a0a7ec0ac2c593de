/*
 * Covers the body-measure form, its result screen and its history list. submit fills age, height
 * and weight, may pick the girl option and presses submit; on valid input the form finishes and
 * starts the details screen. Each accepted record is listed in the history with its BMI and a band
 * label. openHistory reaches the history through the form's history button, which is hidden until
 * a record exists, and row lays out the list so that adapter positions have views.
 */
package com.garrilix.ydyb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.ydyb.activity.ToolHealthyActivity;
import com.garrilix.ydyb.activity.ToolHealthyDetialsActivity;
import com.garrilix.ydyb.activity.ToolHealthyHistoryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class ToolHealthyTest {

    private static <T extends Activity> T open(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Fills the form, picks the girl option when asked and submits; returns the form. */
    private static ToolHealthyActivity submit(String age, String height, String weight, boolean girl) {
        ToolHealthyActivity form = open(ToolHealthyActivity.class);
        ((EditText) form.findViewById(R.id.health_date_myAge)).setText(age);
        ((EditText) form.findViewById(R.id.health_date_myheight_str)).setText(height);
        ((EditText) form.findViewById(R.id.health_date_myweight_str)).setText(weight);
        // When girl is false the sex choice is left as the form starts it.
        if (girl) form.findViewById(R.id.weight_play_girl_img).performClick();
        form.findViewById(R.id.health_date_btn).performClick();
        return form;
    }

    /** Opens the history screen from the form's history button. */
    private static ToolHealthyHistoryActivity openHistory() {
        ToolHealthyActivity form = open(ToolHealthyActivity.class);
        assertEquals(View.VISIBLE, form.findViewById(R.id.health_date_btn2).getVisibility());
        form.findViewById(R.id.health_date_btn2).performClick();
        Intent next = shadowOf(form).getNextStartedActivity();
        assertEquals(ToolHealthyHistoryActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(ToolHealthyHistoryActivity.class, next).setup().get();
    }

    private static View row(ToolHealthyHistoryActivity history, int position) {
        RecyclerView list = history.findViewById(R.id.health_history_bot_recycler);
        // Measures and lays out the list at a fixed 1080×1920 so rows are bound before the lookup;
        // a position with no bound row gives null and fails on itemView.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void recordIsSavedAndShownInDetailsAndHistory() {
        ToolHealthyActivity form = open(ToolHealthyActivity.class);
        // With no stored record the history button is hidden.
        assertEquals(View.GONE, form.findViewById(R.id.health_date_btn2).getVisibility());
        form.finish();

        form = submit("30", "175", "70", true);
        assertEquals(View.VISIBLE, form.findViewById(R.id.health_date_myAgeStr).getVisibility());
        // Picking the girl option turns its label to this colour.
        assertEquals(Color.parseColor("#44D7B6"), ((TextView) form.findViewById(R.id.health_date_sex_girl)).getCurrentTextColor());
        assertTrue(form.isFinishing());
        Intent next = shadowOf(form).getNextStartedActivity();
        assertEquals(ToolHealthyDetialsActivity.class.getName(), next.getComponent().getClassName());

        // 70 / 1.75² = 22.857 → "22.8"; body fat 1.2 × 22.857 + 0.23 × 30 − 5.4 = 28.93 → "28%".
        Activity details = Robolectric.buildActivity(ToolHealthyDetialsActivity.class, next).setup().get();
        assertEquals("22.8", text(details.getWindow().getDecorView(), R.id.health_detials_left_t));
        assertEquals("28%", text(details.getWindow().getDecorView(), R.id.health_detials_rigth_t));
        // The tip below the results states the normal-range result.
        assertTrue(text(details.getWindow().getDecorView(), R.id.health_bot_tip).contains("结果为正常"));

        View item = row(openHistory(), 0);
        // Row 0 is the newest record, dated today in yyyy/MM/dd form.
        assertEquals(new SimpleDateFormat("yyyy/MM/dd").format(new Date()), text(item, R.id.item_weight_Top_time));
        assertEquals("BMI:22.8", text(item, R.id.item_weight_center_myweight));
        TextView remark = item.findViewById(R.id.item_weight_right_remarksTip);
        assertEquals("正常", remark.getText().toString());
        // The normal band is shown in this colour.
        assertEquals(Color.parseColor("#2EF0C3"), remark.getCurrentTextColor());
    }

    @Test
    public void blankFieldAndZeroHeightAreRefused() {
        // A weight of one space counts as blank, and a height of 0 is refused with the same toast;
        // neither input finishes the form or starts another screen.
        for (String[] input : new String[][]{{"175", " "}, {"0", "70"}}) {
            ToolHealthyActivity form = submit("30", input[0], input[1], false);
            assertEquals("请输入完整输入内容哦", ShadowToast.getTextOfLatestToast());
            assertFalse(form.isFinishing());
            assertNull(shadowOf(form).getNextStartedActivity());
        }
    }

    @Test
    public void bmiAtTheFormerBandGapsGetsItsBand() {
        // At 100 cm the BMI is the weight: 18.45, 23.95 and 27.95 lay between the old bands.
        submit("30", "100", "18.45", false);
        submit("30", "100", "23.95", false);
        submit("30", "100", "27.95", false);
        ToolHealthyHistoryActivity history = openHistory();
        // History lists newest first, so the last submit is row 0; as 22.8 above shows, BMI is cut
        // to one decimal, so 27.95 reads 27.9.
        String[][] expected = {{"BMI:27.9", "超重"}, {"BMI:23.9", "正常"}, {"BMI:18.4", "体重过低"}};
        for (int i = 0; i < 3; i++) {
            View item = row(history, i);
            assertEquals(expected[i][0], text(item, R.id.item_weight_center_myweight));
            assertEquals(expected[i][1], text(item, R.id.item_weight_right_remarksTip));
        }
    }

    @Test
    public void withoutRecordsHistoryShowsEmptyAndDetailsClose() {
        ToolHealthyHistoryActivity history = open(ToolHealthyHistoryActivity.class);
        // An empty history hides the list and shows the empty image and text instead.
        assertEquals(View.GONE, history.findViewById(R.id.health_history_bot_recycler).getVisibility());
        assertEquals(View.VISIBLE, history.findViewById(R.id.health_history_bot_noimg).getVisibility());
        assertEquals(View.VISIBLE, history.findViewById(R.id.health_history_bot_notext).getVisibility());
        history.findViewById(R.id.health_date_back).performClick();
        assertTrue(history.isFinishing());

        // Details opened with no record in its intent finish once the looper runs.
        Activity details = Robolectric.buildActivity(ToolHealthyDetialsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(details.isFinishing());
    }
}

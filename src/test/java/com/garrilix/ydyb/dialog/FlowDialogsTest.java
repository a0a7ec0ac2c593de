/*
 * Tests the flow-amount input dialog, the flow-setting dialog and the wave progress view on a
 * plain Robolectric activity. setUp shows a fresh input dialog whose listener collects every
 * confirmed amount, and confirm() types an amount, taps the confirm view and drains the main
 * looper. The tests check that only positive amounts reach the listener and close the dialog, and
 * that tapping the root view closes either dialog without a callback.
 */
package com.garrilix.ydyb.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.Gravity;
import android.widget.EditText;

import com.garrilix.ydyb.R;
import com.garrilix.ydyb.view.FlowWaveProgressView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FlowDialogsTest {
    private Activity activity;
    private FlowInputDialog dialog;
    /**
     * Every amount the listener receives, in order; empty means no confirm was accepted.
     */
    private final List<Float> confirmed = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(Activity.class);
        dialog = new FlowInputDialog(activity);
        dialog.setListener(confirmed::add);
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void confirm(String amount) {
        ((EditText) dialog.findViewById(R.id.flowInputEt)).setText(amount);
        // openSettingTv is the confirming view of this dialog.
        dialog.findViewById(R.id.openSettingTv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void confirmedAmountReachesListenerAndCloses() {
        // The dialog sits at the bottom and spans the full display width.
        assertEquals(Gravity.BOTTOM, dialog.getWindow().getAttributes().gravity);
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels,
                dialog.getWindow().getAttributes().width);
        confirm("20.5");
        assertEquals(Collections.singletonList(20.5f), confirmed);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void emptyAndNonPositiveAmountsAreRefusedAndKeepItOpen() {
        confirm("");
        // An empty field gets its own message, separate from the one for amounts that are not
        // positive.
        assertEquals("请输入套餐流量！", ShadowToast.getTextOfLatestToast());
        for (String amount : new String[]{"0", "-3", "."}) {
            // Cleared before each case so the toast read below is the one this case produced.
            ShadowToast.reset();
            confirm(amount);
            assertEquals(amount, "请输入大于0的套餐流量！", ShadowToast.getTextOfLatestToast());
        }
        assertTrue(dialog.isShowing());
        assertTrue(confirmed.isEmpty());
    }

    @Test
    public void rootViewTapClosesWithoutCall() {
        ((EditText) dialog.findViewById(R.id.flowInputEt)).setText("5");
        // The root view tap closes the dialog without calling the listener, even with a valid
        // amount entered.
        dialog.findViewById(R.id.rootView).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(confirmed.isEmpty());
    }

    @Test
    public void settingDialogCallsOnOpenOrClosesOnRootView() {
        int[] opened = {0};
        SettingFlowDialog setting = new SettingFlowDialog(activity);
        // The counter is a one-element array so the lambda can change it.
        setting.setListener(() -> opened[0]++);
        setting.show();
        setting.findViewById(R.id.rootView).performClick();
        assertFalse(setting.isShowing());
        assertEquals(0, opened[0]);
        setting.show();
        setting.findViewById(R.id.openSettingTv).performClick();
        assertFalse(setting.isShowing());
        assertEquals(1, opened[0]);
    }

    @Test
    public void waveViewDrawsOnAfterShrinkingBelowItsWaveOffset() {
        FlowWaveProgressView wave = new FlowWaveProgressView(activity, null);
        wave.setProgress(50);
        Canvas canvas = new Canvas(Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888));
        wave.layout(0, 0, 300, 300);
        // Forty draws at 300 px move the view's wave offset on; the test passes if the draw at 100
        // px afterwards throws nothing.
        for (int i = 0; i < 40; i++) {
            wave.draw(canvas);
        }
        wave.layout(0, 0, 100, 100);
        wave.draw(canvas);
    }
}

/*
 * Runs 60 steps, each a 50 ms real sleep plus 500 ms of main-looper time, about 30 s of app time
 * in all. After each step it builds one line from the current activity's texts and the latest
 * dialog's texts, if that dialog is showing. The line is printed only when it differs from the
 * previous one. The walk then moves on to any activity the current one started.
 */
package com.garrilix.ydyb;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garrilix.ydyb.activity.HomeSplashActivity;

import me.hgj.jetpackmvvm.base.Ktx;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The start (tools/start.sh), not a test: opens the launcher in Robolectric, the app's host here,
 * against the API stand-in server, lets time pass and prints each screen it reaches.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AppStart {

    @Test
    public void start() throws Exception {
        // The Ktx provider is set up by hand under this authority before any activity is built.
        Robolectric.setupContentProvider(Ktx.class, "com.garrilix.ydyb.KtxInstaller");
        Activity activity = Robolectric.buildActivity(HomeSplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        String last = "";
        for (int step = 0; step < 60; step++) {
            Thread.sleep(50);
            // In paused looper mode posted work runs only when idled; each step moves the main
            // clock 500 ms.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Dialog dialog = ShadowDialog.getLatestDialog();
            String screen = activity.getClass().getSimpleName() + ": " + texts(activity.getWindow().getDecorView())
                    + (dialog != null && dialog.isShowing() ? "  [dialog] " + texts(dialog.getWindow().getDecorView()) : "");
            // Printing only on change collapses an unchanged screen into one line.
            if (!screen.equals(last)) {
                System.out.println(screen);
                last = screen;
            }
            // Only the latest started activity is followed; the previous one is not finished, just
            // no longer read.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                activity = Robolectric.buildActivity(type, next).setup().get();
            }
        }
    }

    /**
     * Collects non-empty TextView texts depth-first in child order, skipping any view that is not
     * VISIBLE together with its whole subtree.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}

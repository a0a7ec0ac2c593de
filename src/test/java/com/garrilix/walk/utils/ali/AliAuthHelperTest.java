/*
 * Drives the auth helper under Robolectric. Its callbacks record "success <code>" or "fail" in a
 * shared list, and each test checks which outcome arrives and whether it arrives at once or later
 * on the main looper.
 */
package com.garrilix.walk.utils.ali;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.garrilix.common.app.LoadingHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class AliAuthHelperTest {

    private final List<String> calls = new ArrayList<>();

    private void auth(Activity activity, String authInfo) {
        AliAuthHelper.INSTANCE.authV2(activity, authInfo, event -> {
            calls.add("success " + event.getAuthCode());
            return Unit.INSTANCE;
        }, () -> {
            calls.add("fail");
            return Unit.INSTANCE;
        });
    }

    @Test
    public void cancelledSignInFailsOnTheMainThread() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        auth(activity, "app_id=2021000000000000&scope=auth_user");
        // Nothing is delivered during the call itself; the failure arrives later.
        assertEquals(List.of(), calls);
        // Polls for up to 250 × 20 ms, about 5 s, idling the main looper each pass so a result
        // posted from another thread can run there.
        for (int i = 0; i < 250 && calls.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(List.of("fail"), calls);
        // The loading indicator must be hidden again once the failure is delivered.
        assertFalse(LoadingHelper.INSTANCE.getLoading().getShowing());
    }

    @Test
    public void emptyAuthInfoOrClosedActivityFailsAtOnce() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        auth(controller.get(), "");
        auth(controller.get(), null);
        controller.pause().stop().destroy();
        // Empty info, null info and a destroyed activity each fail synchronously, so three
        // failures are recorded without idling the looper.
        auth(controller.get(), "app_id=2021000000000000");
        assertEquals(List.of("fail", "fail", "fail"), calls);
    }
}

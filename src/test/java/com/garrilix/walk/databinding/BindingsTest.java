/*
 * Robolectric checks on generated view bindings. Before each test, the close-calendar dialog
 * binding is inflated into a plain activity. Its three clickable views are then clicked in a fixed
 * order, and the calls that reach the bound callback are recorded. The last test inflates other
 * layouts and checks that binding fields hold the same views that lookup by id finds.
 */
package com.garrilix.walk.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garrilix.walk.BR;
import com.garrilix.walk.R;
import com.garrilix.walk.dialog.CloseCalendarConfirmDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BindingsTest {
    private Activity activity;
    private DialogCloseCalendarConfirmBinding binding;

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(Activity.class);
        // A fresh binding per test means each test starts with no callback set.
        binding = DialogCloseCalendarConfirmBinding.inflate(LayoutInflater.from(activity));
        activity.setContentView(binding.getRoot());
    }

    /**
     * Clicks the mask, then the confirm image, then the close image; the expected call lists below
     * follow this order.
     */
    private void clickAll() {
        // The view without an id (mask behind the dialog) is the root's first child.
        ((ViewGroup) binding.getRoot()).getChildAt(0).performClick();
        binding.confirmImage.performClick();
        binding.closeImage.performClick();
    }

    @Test
    public void calendarClicksReachCallback() {
        List<String> calls = new ArrayList<>();
        binding.setCallback(new CloseCalendarConfirmDialog.Callback() {
            @Override
            public void onClose() {
                calls.add("close");
            }

            @Override
            public void onConfirm() {
                calls.add("confirm");
            }
        });
        // Bindings apply lazily; executing them here attaches the click listeners before clickAll
        // runs.
        binding.executePendingBindings();
        clickAll();
        // Both the mask and the close image report onClose, so the three clicks yield close,
        // confirm, close.
        assertEquals(Arrays.asList("close", "confirm", "close"), calls);
    }

    @Test
    public void calendarClicksWithoutCallbackDoNothing() {
        binding.executePendingBindings();
        // The listener is attached even with no callback set; the clicks below must then finish
        // without throwing, which is the whole check.
        assertTrue(binding.closeImage.hasOnClickListeners());
        clickAll();
    }

    @Test
    public void layoutsInflateAndBindTheirViews() {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View aboutRoot = inflater.inflate(R.layout.about_layout, null);
        // bind on an already inflated view must return that same view as its root.
        assertSame(aboutRoot, AboutLayoutBinding.bind(aboutRoot).getRoot());

        DialogNewerSignInBinding signIn = DialogNewerSignInBinding.inflate(inflater);
        View root = signIn.getRoot();
        assertSame(root.findViewById(R.id.small_track_switch), signIn.smallTrackSwitch);
        assertSame(root.findViewById(R.id.rv_sign_in_list), signIn.rvSignInList);
        assertSame(root.findViewById(R.id.cl_content), signIn.clContent);
        assertEquals("新人签到", signIn.tvTitle.getText().toString());
        assertEquals("签到领金币", signIn.tvRewardName.getText().toString());
        // setVariable returns true only when the layout declares the variable, so this shows the
        // sign-in layout has a position variable.
        assertTrue(signIn.setVariable(BR.position, 3));
    }
}

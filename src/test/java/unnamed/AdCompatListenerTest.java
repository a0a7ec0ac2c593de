/*
 * Checks that AdCompatListener turns an ad close into a CloseEvent on the default EventBus and
 * reports an ad error through its AdCompat's onError. The test class subscribes itself to the bus,
 * and an AdCompat subclass records the error, so both outcomes land in one list whose order is
 * then checked.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import com.garrilix.common.event.CloseEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdCompatListenerTest {

    private final List<String> seen = new ArrayList<>();

    @Subscribe
    public void onClose(CloseEvent event) {
        // Registered only inside the test's try block, so it sees only events posted there.
        seen.add("close");
    }

    @Test
    public void closePostsCloseEventAndErrorReportsThePlacement() {
        AdCompat compat = new AdCompat(2, "102361063", "csj") {
            @Override
            public void onError(int position, String slot, String source, String message) {
                seen.add(position + " " + slot + " " + source + " " + message);
            }
        };
        AdCompatListener listener = new AdCompatListener(compat);
        EventBus.getDefault().register(this);
        try {
            // A show adds nothing to the list; only the close and the error do.
            listener.onAdShow(0);
            listener.onAdClose(0);
            // Changed after the listener was built, so the report uses the current position, 3,
            // not the one given to the constructor, 2.
            compat.setPosition(3);
            listener.onAdError(40020, "no fill");
        } finally {
            // In finally, so a failed step does not leave this instance subscribed to the shared
            // bus.
            EventBus.getDefault().unregister(this);
        }
        // The error code is not passed on; only the message is.
        assertEquals(List.of("close", "3 102361063 csj no fill"), seen);
    }
}

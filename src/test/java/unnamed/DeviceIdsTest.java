/*
 * Checks the device-id helpers: OuidUtils must be initialised before use and returns the same id
 * after a fresh init, and OaidHelper returns null on the Robolectric device. Clearing
 * OuidState.initialized imitates a new process start.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceIdsTest {

    @Test
    public void ouidNeedsInitThenKeepsOneIdAcrossStarts() {
        Context context = RuntimeEnvironment.getApplication();
        OuidState.initialized = false;
        // Both calls throw until init has run, even the status check.
        assertThrows(RuntimeException.class, () -> OuidUtils.getOuid(context));
        assertThrows(RuntimeException.class, OuidUtils::isInitialized);

        OuidUtils.init(context);
        assertTrue(OuidUtils.isInitialized());
        String ouid = OuidUtils.getOuid(context);
        assertNotNull(ouid);

        // A new start inits again and finds the kept id.
        OuidState.initialized = false;
        OuidUtils.init(context);
        assertEquals(ouid, OuidUtils.getOuid(context));
    }

    @Test
    public void oaidIsNullWhereTheDeviceHasNoOaidService() {
        // The Robolectric environment gives no OAID, so null is expected.
        assertNull(new OaidHelper().getOaid(RuntimeEnvironment.getApplication()));
    }
}

/*
 * Checks TokenHelper: requesting a token from the stub server, reusing a stored one and retrying
 * after a failure. Tokens, expiry time, device id and a flag live in the key-value storage from
 * StorageManager.get(), and newProcess clears the singleton by reflection so the next getInstance
 * reads that storage as a new process would. waitFor here does not assert; with a condition that
 * is never true it serves as a fixed pause of about tries times 20 ms.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bytedance.sdk.dp.proguard.by.KeyValueStorage;
import com.garrilix.common.app.AppGlobals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import apistub.ApiStubServer;

@RunWith(RobolectricTestRunner.class)
public class TokenHelperTest {

    private ApiStubServer server;

    @Before
    public void setUp() throws Exception {
        server = ApiStubServer.start(0);
        AppConfig.putString("KEY_API_BASE_URL", server.baseUrl());
        ApiManager.getInstance().reset();
        // Clears the device-id flag so each test starts without an initialised OUID.
        OuidState.initialized = false;
        newProcess();
    }

    /**
     * As after a restart: no helper in memory yet.
     */
    private static void newProcess() throws Exception {
        Field instance = TokenHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void waitFor(int tries, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < tries && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void requestTokenSavesTheServersAnswer() throws Exception {
        OuidUtils.init(AppGlobals.context);
        long before = System.currentTimeMillis();
        TokenHelper.getInstance().requestToken();
        // The user id is the last thing set, so waiting for it means the whole answer has been
        // handled.
        waitFor(250, () -> TokenHelper.getInstance().getUserId() != null);

        KeyValueStorage storage = StorageManager.get();
        String token = storage.getString("tk", null);
        assertEquals(36, token.length());
        assertEquals(token, TokenHelper.getInstance().getToken());
        // 2592000 s is 30 days, so the stored expiry is at least 30 days after the request began.
        assertTrue(storage.getLong("ti", 0L) >= before + 2592000 * 1000L);
        // With the OUID initialised, the device id is stored as "ouid_" followed by it.
        assertEquals("ouid_" + OuidUtils.getOuid(AppGlobals.context), storage.getString("did"));
        assertEquals(1, storage.getInt("ut"));
        assertEquals(1, server.hits("token"));
        newProcess();
        // After a simulated restart the token is read back from storage without another request.
        assertEquals(token, TokenHelper.getInstance().getToken());
    }

    @Test
    public void loadLocalTokenReusesAFreshTokenOnlyWithARealDeviceId() throws Exception {
        KeyValueStorage storage = StorageManager.get();
        storage.putString("tk", "stored-token");
        // Eight days left is more than the seven needed for reuse.
        storage.putLong("ti", System.currentTimeMillis() + 8 * 24 * 3600 * 1000L);
        storage.putString("did", "a1b2c3d4e5");
        TokenHelper.getInstance().loadLocalToken();
        // About 300 ms of pause, to show no token request follows.
        waitFor(15, () -> false);
        assertEquals(0, server.hits("token"));
        assertEquals("stored-token", TokenHelper.getInstance().getToken());

        // A generated device id, or fewer than seven days left, asks the server.
        storage.putString("did", "uuid_1234");
        TokenHelper.getInstance().loadLocalToken();
        // A device id starting with "uuid_" is treated as generated, so a new token is requested
        // and replaces the stored one.
        waitFor(250, () -> server.hits("token") == 1 && !"stored-token".equals(storage.getString("tk", null)));
        // Six days left is below the seven-day limit, so even with a real device id the server is
        // asked again.
        storage.putLong("ti", System.currentTimeMillis() + 6 * 24 * 3600 * 1000L);
        storage.putString("did", "a1b2c3d4e5");
        TokenHelper.getInstance().loadLocalToken();
        waitFor(250, () -> server.hits("token") == 2);
        assertEquals(2, server.hits("token"));
    }

    @Test
    public void serverFailureRetriesOnceThenGivesUp() throws Exception {
        server.set("token.answer", "fail");
        TokenHelper.getInstance().loadLocalToken();
        // One failed request is followed by exactly one retry.
        waitFor(250, () -> server.hits("token") == 2);
        // The pause gives a third request time to appear; the count staying at 2 shows none was
        // made.
        waitFor(15, () -> false);
        assertEquals(2, server.hits("token"));
        assertNull(TokenHelper.getInstance().getToken());
    }
}

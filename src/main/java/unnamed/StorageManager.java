package unnamed;

import com.bytedance.sdk.dp.proguard.by.KeyValueStorage;
import com.garrilix.common.app.AppGlobals;

/**
 * The SDK's key-value storage (token, expiry, user and device id).
 */
public class StorageManager {

    public static KeyValueStorage get() {
        return new KeyValueStorage(AppGlobals.context, "sdk_storage");
    }
}

package unnamed;

import com.bytedance.sdk.dp.proguard.by.u1581;
import com.garrilix.common.app.AppGlobals;

/**
 * The SDK's key-value storage (token, expiry, user and device id).
 */
public class StorageManager {

    public static u1581 get() {
        return new u1581(AppGlobals.context, "sdk_storage");
    }
}

/*
 * A static facade over IdProviderWrapper.Holder.simpleProvider for the OUID. init must run first,
 * because isInitialized and getOuid throw a RuntimeException until OuidState.initialized is set.
 */
package unnamed;

import android.content.Context;

public class OuidUtils {

    public static boolean isInitialized() {
        if (!OuidState.initialized) {
            throw new RuntimeException("SDK Need Init First!");
        }
        return OuidState.ready;
    }

    public static void init(Context context) {
        // ready holds the result of initOuid, and initialized becomes true even when that result
        // is false.
        OuidState.ready = IdProviderWrapper.Holder.simpleProvider.initOuid(context.getApplicationContext());
        OuidState.initialized = true;
    }

    public static String getOuid(Context context) {
        if (!OuidState.initialized) {
            throw new RuntimeException("SDK Need Init First!");
        }
        return IdProviderWrapper.Holder.simpleProvider.getStoredId(context.getApplicationContext(), "OUID");
    }
}

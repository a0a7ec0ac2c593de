/*
 * Returns the device OAID through OaidSdkImpl, which is created and initialized lazily on the
 * first call that has a non-null context.
 */
package unnamed;

import android.content.Context;

public class OaidHelper implements IdProvider {

    public boolean initialized = false;

    public boolean supported = false;

    public OaidSdkImpl oaidSdk;

    @Override
    public String getOaid(Context context) {
        if (context == null) {
            return null;
        }
        // Init runs only once, and support means init returned 1; later calls reuse that answer
        // even when it was false.
        if (!initialized) {
            oaidSdk = new OaidSdkImpl();
            supported = oaidSdk.init(context, null) == 1;
            initialized = true;
        }
        DebugLog.log("getOAID", "isSupported", supported);
        // Returns null for a null context, for an unsupported device, or when the SDK reports no
        // support.
        if (supported && oaidSdk.isSupported()) {
            return oaidSdk.getOaidValue();
        }
        return null;
    }
}

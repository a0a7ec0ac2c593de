package unnamed;

import android.content.Context;

/**
 * Wrapper over the device's OAID service. The vendor OAID SDK is not part of this build and the
 * host has no such service, so the device is reported as unsupported and no OAID is given.
 */
public class OaidSdkImpl {

    /**
     * 1 when the device's OAID service is reachable; here always 0 (unsupported).
     */
    public int init(Context context, Object listener) {
        return 0;
    }

    public boolean isSupported() {
        return false;
    }

    public String getOaidValue() {
        return null;
    }
}

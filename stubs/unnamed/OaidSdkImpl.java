package unnamed;

import android.content.Context;

/**
 * Stand-in for the vendor's OAID SDK and the device's OAID service (neither can be had here). It
 * reports the device as unsupported and gives no OAID.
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

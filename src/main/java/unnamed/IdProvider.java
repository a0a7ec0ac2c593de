package unnamed;

import android.content.Context;

public interface IdProvider {

    /**
     * The device's OAID, or null when the device has none.
     */
    String getOaid(Context context);
}

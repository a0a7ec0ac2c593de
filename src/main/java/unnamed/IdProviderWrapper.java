package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.UUID;

/**
 * Keeps the app's device ids in its own preferences file. The OUID is made once, from the OAID when
 * the device has one, else a random UUID, and kept from then on.
 */
public class IdProviderWrapper {

    public static class Holder {
        public static final IdProviderWrapper simpleProvider = new IdProviderWrapper(new OaidHelper());
    }

    private final IdProvider provider;

    public IdProviderWrapper(IdProvider provider) {
        this.provider = provider;
    }

    private SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("device_ids", Context.MODE_PRIVATE);
    }

    /**
     * Makes the OUID unless one is kept; true when an OUID is there afterwards.
     */
    public boolean initOuid(Context context) {
        if (TextUtils.isEmpty(getStoredId(context, "OUID"))) {
            String oaid = provider.getOaid(context);
            String ouid = TextUtils.isEmpty(oaid) ? UUID.randomUUID().toString() : oaid;
            prefs(context).edit().putString("OUID", ouid).commit();
        }
        return !TextUtils.isEmpty(getStoredId(context, "OUID"));
    }

    public String getStoredId(Context context, String key) {
        return prefs(context).getString(key, null);
    }
}

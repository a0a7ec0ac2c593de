package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Ad state that follows the token: ads load only while the device holds a token, and the slot ids
 * in use are kept per slot until the cache is cleared.
 */
public class AdDataHelper {

    private static boolean adEnabled = false;

    private static final Map<String, String> adCache = new HashMap<>();

    public static void updateAdStatus(boolean enabled) {
        adEnabled = enabled;
    }

    public static void clearAdCache() {
        adCache.clear();
    }

    /**
     * Fills the slots not yet cached with their current ids.
     */
    public static void reloadAds() {
        if (!adEnabled) {
            return;
        }
        if (!adCache.containsKey("splash")) {
            adCache.put("splash", AdIdUtils.getSplashId());
        }
        if (!adCache.containsKey("reward")) {
            adCache.put("reward", AdIdUtils.getRewardId());
        }
        if (!adCache.containsKey("feed")) {
            adCache.put("feed", AdIdUtils.getFeedId());
        }
    }
}

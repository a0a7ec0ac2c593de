package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * In-memory cache of SDK answers, dropped whenever the token changes.
 */
public class SdkCacheManager {

    private static final Map<String, Object> cache = new HashMap<>();

    public static void clearCache() {
        cache.clear();
    }
}

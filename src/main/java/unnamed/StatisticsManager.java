/*
 * Keeps an in-process tally per event name in one shared map and logs the running total on each
 * call.
 */
package unnamed;

import android.content.Context;

/**
 * Counts app events by name and logs each one.
 */
public class StatisticsManager {

    private static final StatisticsManager INSTANCE = new StatisticsManager();
    private final java.util.Map<String, Integer> counts = new java.util.HashMap<>();

    public static StatisticsManager getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized so that concurrent calls do not lose increments. The first event stores 1, and
     * the third call for the same name logs "name = 3".
     */
    public synchronized void onEvent(Context context, String event) {
        Integer count = counts.get(event);
        counts.put(event, count == null ? 1 : count + 1);
        LogUtils.d("StatisticsManager", event + " = " + counts.get(event));
    }
}

/*
 * Debounces three separate actions: ordinary clicks, showing the agreement and showing it again.
 * Each action keeps its own last accepted time on the elapsed-realtime clock and shares the 500 ms
 * window.
 */
package unnamed;

import android.os.SystemClock;

public class ClickUtils {

    private static final long MIN_INTERVAL = 500;
    private static long lastClick;
    private static long lastAgreement;
    private static long lastReAgreement;

    /**
     * False for a click that follows the last accepted one within 500 ms.
     */
    public static boolean isValidClick() {
        long now = SystemClock.elapsedRealtime();
        if (tooSoon(lastClick, now)) {
            return false;
        }
        lastClick = now;
        return true;
    }

    public static boolean canShowAgreement() {
        long now = SystemClock.elapsedRealtime();
        if (tooSoon(lastAgreement, now)) {
            return false;
        }
        lastAgreement = now;
        return true;
    }

    public static boolean canShowReAgreement() {
        long now = SystemClock.elapsedRealtime();
        if (tooSoon(lastReAgreement, now)) {
            return false;
        }
        lastReAgreement = now;
        return true;
    }

    private static boolean tooSoon(long last, long now) {
        // A timestamp of 0 means the action was never accepted, so the first call passes. For
        // example, with a call accepted at 1000, a call at 1400 is refused (400 < 500) and leaves
        // the timestamp alone, so a call at 1500 passes.
        return last != 0 && now - last < MIN_INTERVAL;
    }
}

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
        if (lastClick != 0 && now - lastClick < MIN_INTERVAL) {
            return false;
        }
        lastClick = now;
        return true;
    }

    public static boolean canShowAgreement() {
        long now = SystemClock.elapsedRealtime();
        if (lastAgreement != 0 && now - lastAgreement < MIN_INTERVAL) {
            return false;
        }
        lastAgreement = now;
        return true;
    }

    public static boolean canShowReAgreement() {
        long now = SystemClock.elapsedRealtime();
        if (lastReAgreement != 0 && now - lastReAgreement < MIN_INTERVAL) {
            return false;
        }
        lastReAgreement = now;
        return true;
    }
}

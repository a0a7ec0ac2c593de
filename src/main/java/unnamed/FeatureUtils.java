package unnamed;

/**
 * Feature switches kept in AppConfig (all off unless stored as true) and today's date in
 * TimeUtils.DATE_PATTERN, the form in which the clock-in streak date is stored and read back.
 */
public class FeatureUtils {

    public static boolean isEnabled(int feature) {
        return AppConfig.getBoolean("KEY_FEATURE_" + feature, false);
    }

    public static String today() {
        return TimeUtils.formatDate(System.currentTimeMillis(), TimeUtils.DATE_PATTERN);
    }
}

package unnamed;

public class DebugLog {

    /**
     * Logs at debug level; with error true at error level.
     */
    public static void log(String tag, String msg, boolean error) {
        if (error) {
            android.util.Log.e(tag, msg);
        } else {
            LogUtils.d(tag, msg);
        }
    }
}

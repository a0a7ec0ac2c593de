package unnamed;

import android.util.Log;

public class LogUtils {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    /**
     * Same as d, under the name some callers use.
     */
    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void v(String tag, String msg) {
        Log.v(tag, msg);
    }
}

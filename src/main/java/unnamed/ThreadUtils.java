package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final ExecutorService WORKERS = Executors.newCachedThreadPool();

    /**
     * Runs the task off the main thread.
     */
    public static void execute(UiTask task) {
        WORKERS.execute(task);
    }

    public static void runOnUi(UiTask task) {
        MAIN.post(task);
    }

    /**
     * Same as runOnUi, under the name some callers use.
     */
    public static void runOnUiThread(UiTask task) {
        runOnUi(task);
    }

    public static void postDelayed(UiTask task, long delayMillis) {
        MAIN.postDelayed(task, delayMillis);
    }

    /**
     * Same as postDelayed, under the name some callers use.
     */
    public static void runOnUiThreadDelayed(UiTask task, long delayMillis) {
        postDelayed(task, delayMillis);
    }
}

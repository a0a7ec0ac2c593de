package unnamed;

import android.widget.Toast;

import com.garrilix.common.app.App;

public class ToastUtils {

    public static void show(String msg) {
        Toast.makeText(App.instance, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Same as show, under the name some callers use.
     */
    public static void showToast(String msg) {
        show(msg);
    }
}

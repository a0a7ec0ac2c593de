/*
 * Keeps the display's width and height in pixels in static fields, read on first request.
 */
package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenUtils {

    private static int screenWidth;
    private static int screenHeight;

    public static void init(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    public static int getScreenWidth(Context context) {
        // A value of 0 means not read yet. Once cached, the size stays as it is, for example
        // across a rotation, until init is called again.
        if (screenWidth == 0) {
            init(context);
        }
        return screenWidth;
    }

    public static int getScreenHeight(Context context) {
        if (screenHeight == 0) {
            init(context);
        }
        return screenHeight;
    }
}

/*
 * Reads the display's width and height in pixels from a context's resources. Every public method
 * funnels into one private lookup. The overloads and short aliases without a context pass null, so
 * the lookup uses the application held by AppContextHolder.
 */
package util;

import android.content.Context;
import android.util.DisplayMetrics;

/** The screen's size in pixels. */
public final class ScreenUtil {
    private ScreenUtil() {
    }

    /**
     * Resolves the context first: a given context wins, and null falls back to the application
     * from AppContextHolder.
     */
    private static DisplayMetrics metrics(Context context) {
        Context c = context != null ? context : AppContextHolder.getInstance().getApp();
        return c.getResources().getDisplayMetrics();
    }

    public static int getScreenWidth() {
        return metrics(null).widthPixels;
    }

    public static int getScreenHeight() {
        return metrics(null).heightPixels;
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    /**
     * A short alias of getScreenWidth(); like height(), it always goes through the application
     * context.
     */
    public static int width() {
        return getScreenWidth();
    }

    public static int height() {
        return getScreenHeight();
    }
}

/*
 * Colors resolve against the held Application's theme, not an activity's.
 */
package util;

import androidx.core.content.ContextCompat;

/** Resource lookups through the application context. */
public final class ResourceUtils {
    private ResourceUtils() {
    }

    public static int getColor(int colorRes) {
        return ContextCompat.getColor(AppContextHolder.getInstance().getContext(), colorRes);
    }
}

/*
 * Reads the package's own meta-data on every call without caching; a missing key, a null meta-data
 * bundle or an unknown package name all give defaultChannel.
 */
package channel;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/** The distribution channel: the manifest's application meta-data CHANNEL, else the default. */
public final class ChannelUtils {
    private ChannelUtils() {
    }

    public static String getChannel(Context context, String defaultChannel) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // A CHANNEL written as a number is stored as an integer, so getString returns null and
            // the default is used.
            if (info.metaData != null && info.metaData.getString("CHANNEL") != null) {
                return info.metaData.getString("CHANNEL");
            }
        } catch (PackageManager.NameNotFoundException e) {
            // falls back to the default
        }
        return defaultChannel;
    }
}

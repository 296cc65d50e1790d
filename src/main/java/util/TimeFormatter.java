/*
 * Turns a millisecond duration into clock text, with minutes and seconds always padded to two
 * digits.
 */
package util;

import java.util.Locale;

/** Formats a duration in ms as mm:ss, or h:mm:ss from one hour up. */
public final class TimeFormatter {

    private TimeFormatter() {
    }

    public static CharSequence formatTime(long ms) {
        // Negative input counts as zero, and the part below a second is dropped. For example,
        // 3,725,999 ms gives 3725 s, which is 1 h, 2 min and 5 s, shown as 1:02:05.
        long totalSeconds = Math.max(0, ms) / 1000;
        long hours = totalSeconds / 3600;
        long minutes = totalSeconds / 60 % 60;
        long seconds = totalSeconds % 60;
        if (hours > 0) {
            // Locale.US keeps the digits ASCII whatever the device locale is.
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}

/*
 * Passes null as MediaFilter's third argument, so only storage kind and authority come from here.
 */
package capture;

import selection.MediaFilter;

/** Camera settings of the picker: storage kind and FileProvider authority, default folder. */
public class CaptureConfig extends MediaFilter {
    public CaptureConfig(boolean isPublic, String authority) {
        super(isPublic, authority, null);
    }
}

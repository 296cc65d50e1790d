// Stand-in for the Umeng analytics SDK's event call (not served; analytics is a remote service): it
// takes each event the app sends and keeps none.
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

public final class MobclickAgent {
    private MobclickAgent() {
    }

    /**
     * The body is empty: Umeng's SDK records the event for upload, while this stub keeps and sends
     * nothing.
     */
    public static void onEventObject(Context context, String eventId, Map<String, Object> params) {
    }
}

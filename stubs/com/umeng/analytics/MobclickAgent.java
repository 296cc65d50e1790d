// Stand-in for the Umeng analytics SDK's event call (not served; analytics is a remote service): it
// records each event it is asked to send, with its parameters.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class MobclickAgent {
    /** One recorded event: its id and a copy of its parameters. */
    public static final class Event {
        public final String id;
        public final Map<String, Object> params;

        Event(String id, Map<String, Object> params) {
            this.id = id;
            this.params = params;
        }
    }

    private static final List<Event> EVENTS = Collections.synchronizedList(new ArrayList<>());

    private MobclickAgent() {
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> params) {
        EVENTS.add(new Event(eventId, params == null ? null : new LinkedHashMap<>(params)));
    }

    /** The events sent so far, oldest first. */
    public static List<Event> sentEvents() {
        synchronized (EVENTS) {
            return new ArrayList<>(EVENTS);
        }
    }
}

/*
 * Process-wide registry of StatefulView listeners. register accepts any object but keeps only
 * StatefulViews, each one once. post copies the list and calls onStateEvent on each view, at once
 * when already on the main thread, or else through a main-looper Handler.
 */
package playerstate;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Sends player state events to the registered controls, on the main thread. */
public class EventBus {

    /**
     * volatile makes the double-checked creation in getInstance publish a fully built EventBus to
     * other threads.
     */
    private static volatile EventBus instance;

    private final List<StatefulView> views = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static EventBus getInstance() {
        if (instance == null) {
            synchronized (EventBus.class) {
                if (instance == null) {
                    instance = new EventBus();
                }
            }
        }
        return instance;
    }

    public void register(Object view) {
        // Objects of other types are ignored, and a view that registers twice stays listed once.
        if (view instanceof StatefulView && !views.contains(view)) {
            views.add((StatefulView) view);
        }
    }

    public void unregister(Object view) {
        views.remove(view);
    }

    public void post(final StateEvent stateEvent) {
        // The snapshot fixes the receivers at post time: a view registered before a queued
        // delivery runs misses it, and a view unregistered meanwhile still gets it.
        final List<StatefulView> targets = new ArrayList<>(views);
        Runnable deliver = new Runnable() {
            @Override
            public void run() {
                for (StatefulView view : targets) {
                    view.onStateEvent(stateEvent);
                }
            }
        };
        // On the main thread, delivery is synchronous, so every onStateEvent has run before post
        // returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver.run();
        } else {
            mainHandler.post(deliver);
        }
    }

    /** Drops every registration. */
    public void release() {
        views.clear();
        // A null token removes every delivery still pending, so queued events are dropped.
        mainHandler.removeCallbacksAndMessages(null);
    }
}

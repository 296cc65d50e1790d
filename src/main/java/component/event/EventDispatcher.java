/*
 * Delivers EventMessage objects to listeners registered under integer event types, through one
 * process-wide instance. The map holds one Subscriber list per type. Each Subscriber holds its
 * listener weakly and records which thread should run it. register and registerWithThread add a
 * listener or update its thread, and unregister removes it. dispatch copies the current list and
 * then runs each listener directly, posts it to the main looper, or queues it on the thread pool.
 * Changes to the map's structure lock on lock, and each list is locked on itself.
 */
package component.event;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import event.EventMessage;
import event.EventListener;

public final class EventDispatcher {
    /**
     * A zero-length array used only as the monitor for adding and deleting map entries.
     */
    public final byte[] lock = new byte[0];
    public Handler mainHandler;
    public SparseArray<List<Subscriber>> listenersByEventType;
    public ExecutorService asyncExecutor;

    /**
     * UiThread runs on the main thread, Async runs off the main thread, and Whatever runs on the
     * dispatching thread.
     */
    public enum PerformThread {
        UiThread,
        Async,
        Whatever
    }

    public static EventDispatcher getInstance() {
        return EventDispatcher.SingletonHolder.getInstance();
    }

    private EventDispatcher() {
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.listenersByEventType = new SparseArray<>();
        // Core and maximum sizes are both twice the processor count plus one; four processors give
        // nine threads. The queue holds 20 deliveries. When it is full and every thread is busy,
        // the oldest queued delivery is dropped.
        int coreNum = Runtime.getRuntime().availableProcessors() * 2 + 1;
        this.asyncExecutor = new ThreadPoolExecutor(coreNum, coreNum, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(20), new ThreadPoolExecutor.DiscardOldestPolicy());
    }

    public void register(int eventType, EventListener eventListener) {
        // Whatever means delivery always happens on the thread that calls dispatch.
        this.registerWithThread(eventType, eventListener, EventDispatcher.PerformThread.Whatever);
    }

    /**
     * Listeners are matched by identity. When a listener is already in an existing list, only its
     * thread is changed, so that list gets no duplicate. Entries whose listener was collected are
     * pruned during the scan.
     */
    public void registerWithThread(int eventType, EventListener eventListener, EventDispatcher.PerformThread thread) {
        List<Subscriber> listeners = this.listenersByEventType.get(eventType, null);
        if (listeners == null) {
            synchronized (this.lock) {
                // Another thread may have made the list since the unlocked read above.
                listeners = this.listenersByEventType.get(eventType, new ArrayList<Subscriber>());
                synchronized (listeners) {
                    listeners.add(new Subscriber(eventListener, thread));
                }
                this.listenersByEventType.put(eventType, listeners);
            }
        } else {
            synchronized (listeners) {
                Iterator<Subscriber> iterator = listeners.iterator();
                while (iterator.hasNext()) {
                    Subscriber sub = iterator.next();
                    if (sub.getListener() == null) {
                        iterator.remove();
                    } else if (sub.getListener() == eventListener) {
                        sub.setThread(thread);
                        return;
                    }
                }

                listeners.add(new Subscriber(eventListener, thread));
            }
        }

    }

    /**
     * Removes the first entry for this listener and prunes any collected entries found before it.
     * If the list ends up empty, the whole event type is deleted from the map.
     */
    public void unregister(int eventType, EventListener eventListener) {
        List<Subscriber> listeners = this.listenersByEventType.get(eventType, null);
        if (listeners != null) {
            synchronized (listeners) {
                Iterator<Subscriber> iterator = listeners.iterator();

                while (iterator.hasNext()) {
                    Subscriber sub = iterator.next();
                    if (sub.getListener() == null) {
                        iterator.remove();
                    } else if (sub.getListener() == eventListener) {
                        iterator.remove();
                        break;
                    }
                }
            }

            if (listeners.size() == 0) {
                synchronized (this.lock) {
                    this.listenersByEventType.delete(eventType);
                }
            }
        }

    }

    public void dispatch(final EventMessage message) {
        List<Subscriber> listeners = this.listenersByEventType.get(message.getType(), null);
        if (listeners != null) {
            // Copying under the list's lock lets listeners register or unregister while delivery
            // is running without disturbing the loop. Removing cleared entries from the copy
            // leaves the stored list unchanged; only register and unregister prune that list.
            List<Subscriber> copy = new ArrayList<>();
            synchronized (listeners) {
                copy.addAll(listeners);
            }

            Iterator<Subscriber> iterator = copy.iterator();
            boolean isMainThread = Looper.getMainLooper() == Looper.myLooper();

            while (iterator.hasNext()) {
                final Subscriber subscriber = iterator.next();
                // Held strongly from here, so a listener alive at dispatch is not collected
                // before a posted or queued delivery runs.
                final EventListener listener = subscriber.getListener();
                if (listener == null) {
                    iterator.remove();
                } else if (subscriber.getThread() == EventDispatcher.PerformThread.UiThread && !isMainThread) {
                    this.mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onEvent(message);
                        }
                    });
                } else if (subscriber.getThread() == EventDispatcher.PerformThread.Async && isMainThread) {
                    this.asyncExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            listener.onEvent(message);
                        }
                    });
                } else {
                    listener.onEvent(message);
                }
            }
        }

    }

    /**
     * Holding the listener weakly means registering does not keep it alive. Entries whose listener
     * has been collected stay in the list until a later register or unregister scan removes them.
     */
    public class Subscriber {
        public EventDispatcher.PerformThread thread;
        public WeakReference<EventListener> listener;

        public Subscriber(EventListener listener, EventDispatcher.PerformThread thread) {
            this.thread = thread;
            this.listener = new WeakReference<>(listener);
        }

        public EventListener getListener() {
            return this.listener.get();
        }

        public EventDispatcher.PerformThread getThread() {
            return this.thread;
        }

        public void setThread(EventDispatcher.PerformThread thread) {
            this.thread = thread;
        }
    }

    /**
     * INSTANCE is created when getInstance first loads this holder class, through JVM class
     * initialisation.
     */
    public static class SingletonHolder {
        public static final EventDispatcher INSTANCE = new EventDispatcher();

        public static EventDispatcher getInstance() {
            return INSTANCE;
        }
    }
}

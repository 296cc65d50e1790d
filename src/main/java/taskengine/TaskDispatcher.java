/*
 * Owns the two places a task can run: a Handler on the main looper and a fixed pool of daemon
 * threads sized by the config. dispatch chooses by thread type, and every type other than MAIN
 * goes to the pool.
 */
package taskengine;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import component.thread.constants.ThreadType;
import taskapi.TaskConfig;

/** Runs work on the main thread (through its Handler) or on the background pool. */
public class TaskDispatcher {

    private final Handler mainHandler;
    private final ExecutorService pool;

    public TaskDispatcher(Context context, TaskConfig taskConfig) {
        Looper looper = context != null ? context.getMainLooper() : Looper.getMainLooper();
        mainHandler = new Handler(looper);
        final AtomicInteger count = new AtomicInteger();
        // newFixedThreadPool throws on a size below 1, so a zero or negative config size becomes
        // 1.
        pool = Executors.newFixedThreadPool(Math.max(1, taskConfig.getPoolSize()), new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                // Named task-1, task-2 and so on, counted per dispatcher.
                Thread thread = new Thread(r, "task-" + count.incrementAndGet());
                thread.setDaemon(true);
                return thread;
            }
        });
    }

    public void dispatch(ThreadType threadType, Runnable runnable) {
        if (threadType == ThreadType.MAIN) {
            // Already on the main thread: run inline, so the work finishes before dispatch
            // returns.
            if (Looper.myLooper() == mainHandler.getLooper()) {
                runnable.run();
            } else {
                mainHandler.post(runnable);
            }
        } else {
            pool.execute(runnable);
        }
    }
}

/*
 * Fixed values read by TaskScheduler for tasks without a thread type and by TaskDispatcher to size
 * its pool.
 */
package taskconfig;

import component.thread.constants.ThreadType;
import taskapi.TaskConfig;

/**
 * Tasks that name no thread run on the main thread, where UI work and callbacks into views are
 * safe; the background pool has 2 x cores + 1 threads.
 */
public class DefaultTaskConfig implements TaskConfig {

    @Override
    public ThreadType getDefaultThreadType() {
        return ThreadType.MAIN;
    }

    @Override
    public int getPoolSize() {
        // E.g. 4 cores give 4 * 2 + 1 = 9 threads.
        return Runtime.getRuntime().availableProcessors() * 2 + 1;
    }
}

/*
 * Keeps Task's default null thread type, so the scheduler's config decides where it runs.
 */
package tasktype;

import taskapi.Task;

/** A Runnable as a task with no result. */
public class RunnableTask implements Task<Void> {

    private final Runnable runnable;

    public RunnableTask(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public Void run() {
        runnable.run();
        return null;
    }
}

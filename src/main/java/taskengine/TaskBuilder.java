/*
 * Bound to one scheduler: withTask stores a task, each call replacing the last, and build pairs it
 * with the scheduler.
 */
package taskengine;

import taskapi.Task;

/** Collects a task for the scheduler; build() gives the request that execute() submits. */
public class TaskBuilder {

    private final TaskScheduler taskScheduler;
    private Task<?> task;

    public TaskBuilder(TaskScheduler taskScheduler) {
        this.taskScheduler = taskScheduler;
    }

    public <T> TaskBuilder withTask(Task<T> task) {
        this.task = task;
        return this;
    }

    public TaskRequest build() {
        // build before withTask fails here, not later in execute.
        if (task == null) {
            throw new IllegalStateException("no task to build");
        }
        return new TaskRequest(taskScheduler, task);
    }
}

/*
 * Made inside this package, as TaskBuilder does; execute passes no thread type, leaving the choice
 * to the scheduler.
 */
package taskengine;

import taskapi.Task;

/** A built task, ready to run. */
public class TaskRequest {

    private final TaskScheduler taskScheduler;
    private final Task<?> task;

    TaskRequest(TaskScheduler taskScheduler, Task<?> task) {
        this.taskScheduler = taskScheduler;
        this.task = task;
    }

    public void execute() {
        taskScheduler.schedule(task, null);
    }
}

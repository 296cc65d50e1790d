/*
 * Picks a thread type in a fixed order and hands the task to the dispatcher wrapped in a Runnable.
 * The caller's type comes first, then the task's own, then the config's default, which
 * DefaultTaskConfig sets to MAIN.
 */
package taskengine;

import component.thread.constants.ThreadType;
import taskapi.Task;
import taskapi.TaskConfig;

/** Decides the thread of each task and hands it to the dispatcher. */
public class TaskScheduler {

    private final TaskDispatcher taskDispatcher;
    private final TaskConfig taskConfig;

    public TaskScheduler(TaskDispatcher taskDispatcher, TaskConfig taskConfig) {
        this.taskDispatcher = taskDispatcher;
        this.taskConfig = taskConfig;
    }

    public <T> void schedule(final Task<T> task, ThreadType threadType) {
        if (threadType == null) {
            threadType = task.getThreadType() != null ? task.getThreadType() : taskConfig.getDefaultThreadType();
        }
        taskDispatcher.dispatch(threadType, new Runnable() {
            @Override
            public void run() {
                try {
                    task.run();
                } catch (Exception e) {
                    // The result is dropped and an exception is only printed, so callers learn of
                    // neither.
                    e.printStackTrace();
                }
            }
        });
    }
}

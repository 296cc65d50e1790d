package taskapi;

import component.thread.constants.ThreadType;

/** Settings of the task engine. */
public interface TaskConfig {

    /** Thread type of a task that names none. */
    ThreadType getDefaultThreadType();

    /** Number of threads of the background pool. */
    int getPoolSize();
}

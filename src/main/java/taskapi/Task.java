/*
 * run returns a typed result or throws; implementers may skip getThreadType, whose default is
 * null.
 */
package taskapi;

import component.thread.constants.ThreadType;

/** A unit of work for the task engine. A null thread type means the config's default. */
public interface Task<T> {

    T run() throws Exception;

    default ThreadType getThreadType() {
        return null;
    }
}

/*
 * Builds a table, filled once when the class loads, that turns a scheduler worker state's ordinal
 * into a small case number.
 */
package app.scheduling;

import kotlinx.coroutines.scheduling.CoroutineScheduler;

/**
 * Maps each worker state to the case index used by switches over it.
 */
public final class WorkerStateMap {
    /**
     * Sized from the enum's values, so any state not assigned below keeps the default 0.
     */
    public static final int[] CASE_BY_ORDINAL = new int[CoroutineScheduler.WorkerState.values().length];

    static {
        // Case numbers run from 1 to 5 in the order listed, keeping them apart from the default 0.
        CASE_BY_ORDINAL[CoroutineScheduler.WorkerState.PARKING.ordinal()] = 1;
        CASE_BY_ORDINAL[CoroutineScheduler.WorkerState.BLOCKING.ordinal()] = 2;
        CASE_BY_ORDINAL[CoroutineScheduler.WorkerState.CPU_ACQUIRED.ordinal()] = 3;
        CASE_BY_ORDINAL[CoroutineScheduler.WorkerState.DORMANT.ordinal()] = 4;
        CASE_BY_ORDINAL[CoroutineScheduler.WorkerState.TERMINATED.ordinal()] = 5;
    }
}

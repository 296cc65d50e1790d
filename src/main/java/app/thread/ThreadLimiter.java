package app.thread;

import component.thread.constants.ThreadType;

import java.util.Map;

public class ThreadLimiter {
    /**
     * Static synchronized methods share the class lock across all maps. Permits are counted per
     * type; a limit of 2 allows 0→1→2, then returns false.
     */
    synchronized public static  boolean tryAcquire(Map<ThreadType,Integer> threadPermit, ThreadType threadType, int mLimitThread) {
        Integer integer = threadPermit.get(threadType);
        if (integer == null) {
            integer = 0;
        }
        if (integer < mLimitThread) {
            integer = integer + 1;
            threadPermit.put(threadType, integer);
            return true;
        }
        return false;
    }

    public synchronized static void release(Map<ThreadType,Integer> threadPermit, ThreadType threadType) {
        Integer integer = threadPermit.get(threadType);
        // A missing or zero count stays 0, so it never goes negative.
        if (integer == null || integer == 0) {
            integer = 1;
        }
        integer--;
        threadPermit.put(threadType, integer);
    }

    /**
     * Increments without checking any limit.
     */
    public static synchronized void acquire(Map<ThreadType,Integer> threadPermit, ThreadType threadType) {
        Integer integer = threadPermit.get(threadType);
        if (integer == null)
            integer = 0;
        integer++;
        threadPermit.put(threadType, integer);
    }
}

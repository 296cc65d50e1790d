/*
 * Counts active permits per ThreadType in a map the caller supplies. All three methods lock on the
 * class, so calls are serialized even across different maps.
 */
package app.thread;

import component.thread.constants.ThreadType;

import java.util.Map;

public class ThreadLimiter {
    synchronized public static  boolean tryAcquire(Map<ThreadType,Integer> threadPermit, ThreadType threadType, int limit) {
        Integer count = threadPermit.get(threadType);
        if (count == null) {
            count = 0;
        }
        // With limit 2, counts 0 and 1 are raised and accepted, and count 2 is refused and left
        // unchanged.
        if (count < limit) {
            count = count + 1;
            threadPermit.put(threadType, count);
            return true;
        }
        return false;
    }

    public synchronized static void release(Map<ThreadType,Integer> threadPermit, ThreadType threadType) {
        Integer count = threadPermit.get(threadType);
        // A missing or zero count is stored back as 0, so release never takes a count below zero.
        if (count == null || count == 0) {
            count = 1;
        }
        count--;
        threadPermit.put(threadType, count);
    }

    public static synchronized void acquire(Map<ThreadType,Integer> threadPermit, ThreadType threadType) {
        Integer count = threadPermit.get(threadType);
        if (count == null)
            count = 0;
        count++;
        threadPermit.put(threadType, count);
    }
}

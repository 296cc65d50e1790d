/*
 * Same single no-argument onRefresh as RefreshListener, so one class could implement both.
 */
package swipe;

/** A header that is told when refreshing starts. */
public interface RefreshTrigger {
    void onRefresh();
}

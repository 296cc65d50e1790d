/*
 * One no-argument callback; the outcome of the refresh is not reported through it.
 */
package swipe;

/** Told when the user pulled to refresh. */
public interface RefreshListener {
    void onRefresh();
}

/*
 * One no-argument callback; any state it needs lives in the implementing footer.
 */
package swipe;

/** A footer that is told when loading more starts. */
public interface LoadMoreTrigger {
    void onLoading();
}

/*
 * onMove carries the offset plus two flags: whether the swipe is complete and whether the move was
 * automatic.
 */
package swipe;

/** Callbacks of a swipe: reset, prepare, move by y (pixels, negative when pulling up), release and completion. */
public interface SwipeListener {
    void onReset();

    void onPrepare();

    void onMove(int y, boolean isComplete, boolean automatic);

    void onRelease();

    void onComplete();
}

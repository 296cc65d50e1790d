/*
 * One no-argument callback with no result reported back.
 */
package swipe;

/** Told when the user pulled up to load more. */
public interface OnLoadMoreListener {
    void onLoadMore();
}

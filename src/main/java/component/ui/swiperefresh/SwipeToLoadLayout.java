package component.ui.swiperefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import component.ui.R;

import swipe.LoadMoreTrigger;
import swipe.OnLoadMoreListener;
import swipe.RefreshListener;
import swipe.RefreshTrigger;
import swipe.SwipeListener;

/**
 * Pull-to-refresh and pull-up-to-load-more around a target view. Its children are found by id:
 * swipe_refresh_header (above the target), swipe_target and swipe_load_more_footer (below it).
 * Pulling down past the header's height while the target cannot scroll up starts a refresh;
 * pulling up past the footer's height while it cannot scroll down starts loading more. The
 * header, the footer and refreshResultListener get the swipe callbacks.
 */
public class SwipeToLoadLayout extends ViewGroup {

    private static final int STATUS_DEFAULT = 0;
    private static final int STATUS_SWIPING_TO_REFRESH = 1;
    private static final int STATUS_REFRESHING = 2;
    private static final int STATUS_SWIPING_TO_LOAD_MORE = 3;
    private static final int STATUS_LOADING_MORE = 4;
    private static final float DRAG_RATE = 0.5f;

    public SwipeListener refreshResultListener;

    private View headerView;
    private View targetView;
    private View footerView;
    private View scrollUpChild;
    private boolean refreshEnabled = true;
    private boolean loadMoreEnabled = true;
    private RefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private int status = STATUS_DEFAULT;
    private int offset;
    private float downY;
    private boolean dragging;
    private final int touchSlop;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        headerView = findViewById(R.id.swipe_refresh_header);
        targetView = findViewById(R.id.swipe_target);
        footerView = findViewById(R.id.swipe_load_more_footer);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        int childWidthSpec = MeasureSpec.makeMeasureSpec(Math.max(0, width), MeasureSpec.EXACTLY);
        if (targetView != null) {
            targetView.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(Math.max(0, height), MeasureSpec.EXACTLY));
        }
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        if (headerView != null) headerView.measure(childWidthSpec, unspecified);
        if (footerView != null) footerView.measure(childWidthSpec, unspecified);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int bottom = b - t - getPaddingBottom();
        if (headerView != null) {
            int h = headerView.getMeasuredHeight();
            headerView.layout(left, top - h + Math.max(offset, 0), left + headerView.getMeasuredWidth(), top + Math.max(offset, 0));
        }
        if (targetView != null) {
            targetView.layout(left, top + offset, left + targetView.getMeasuredWidth(), top + offset + targetView.getMeasuredHeight());
        }
        if (footerView != null) {
            int h = footerView.getMeasuredHeight();
            footerView.layout(left, bottom + Math.min(offset, 0), left + footerView.getMeasuredWidth(), bottom + Math.min(offset, 0) + h);
        }
    }

    private boolean canChildScrollUp() {
        View child = scrollUpChild != null ? scrollUpChild : targetView;
        return child != null && child.canScrollVertically(-1);
    }

    private boolean canChildScrollDown() {
        View child = scrollUpChild != null ? scrollUpChild : targetView;
        return child != null && child.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (status != STATUS_DEFAULT) break;
                float dy = ev.getY() - downY;
                if (dy > touchSlop && refreshEnabled && headerView != null && !canChildScrollUp()) {
                    startSwipe(STATUS_SWIPING_TO_REFRESH);
                } else if (dy < -touchSlop && loadMoreEnabled && footerView != null && !canChildScrollDown()) {
                    startSwipe(STATUS_SWIPING_TO_LOAD_MORE);
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    private void startSwipe(int swipeStatus) {
        dragging = true;
        status = swipeStatus;
        notifySwipe(swipeStatus == STATUS_SWIPING_TO_REFRESH ? headerView : footerView, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    onInterceptTouchEvent(event);
                    return true;
                }
                int dy = (int) ((event.getY() - downY) * DRAG_RATE);
                if (status == STATUS_SWIPING_TO_REFRESH) {
                    offset = Math.max(0, dy);
                    notifySwipe(headerView, 1);
                } else if (status == STATUS_SWIPING_TO_LOAD_MORE) {
                    offset = Math.min(0, dy);
                    notifySwipe(footerView, 1);
                }
                requestLayout();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    onSwipeReleased();
                }
                return true;
            default:
                return true;
        }
    }

    private void onSwipeReleased() {
        if (status == STATUS_SWIPING_TO_REFRESH) {
            notifySwipe(headerView, 2);
            if (offset >= headerView.getMeasuredHeight()) {
                setRefreshing(true);
            } else {
                reset(headerView);
            }
        } else if (status == STATUS_SWIPING_TO_LOAD_MORE) {
            notifySwipe(footerView, 2);
            if (-offset >= footerView.getMeasuredHeight()) {
                setLoadingMore(true);
            } else {
                reset(footerView);
            }
        }
    }

    /** what: 0 prepare, 1 move, 2 release, 3 complete, 4 reset. */
    private void notifySwipe(View view, int what) {
        SwipeListener[] listeners = {view instanceof SwipeListener ? (SwipeListener) view : null, refreshResultListener};
        for (SwipeListener listener : listeners) {
            if (listener == null) continue;
            switch (what) {
                case 0: listener.onPrepare(); break;
                case 1: listener.onMove(offset, false, false); break;
                case 2: listener.onRelease(); break;
                case 3: listener.onComplete(); break;
                default: listener.onReset(); break;
            }
        }
    }

    private void reset(View view) {
        offset = 0;
        status = STATUS_DEFAULT;
        notifySwipe(view, 4);
        requestLayout();
    }

    public void setScrollUpChild(View view) {
        scrollUpChild = view;
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    public void setOnRefreshListener(RefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setRefreshing(boolean refreshing) {
        if (headerView == null || !refreshEnabled) return;
        if (refreshing) {
            if (status == STATUS_REFRESHING) return;
            status = STATUS_REFRESHING;
            offset = headerView.getMeasuredHeight();
            requestLayout();
            if (headerView instanceof RefreshTrigger) ((RefreshTrigger) headerView).onRefresh();
            if (refreshListener != null) refreshListener.onRefresh();
        } else if (status == STATUS_REFRESHING) {
            notifySwipe(headerView, 3);
            reset(headerView);
        }
    }

    public void setLoadingMore(boolean loadingMore) {
        if (footerView == null || !loadMoreEnabled) return;
        if (loadingMore) {
            if (status == STATUS_LOADING_MORE) return;
            status = STATUS_LOADING_MORE;
            offset = -footerView.getMeasuredHeight();
            requestLayout();
            if (footerView instanceof LoadMoreTrigger) ((LoadMoreTrigger) footerView).onLoading();
            if (loadMoreListener != null) loadMoreListener.onLoadMore();
        } else if (status == STATUS_LOADING_MORE) {
            notifySwipe(footerView, 3);
            reset(footerView);
        }
    }
}

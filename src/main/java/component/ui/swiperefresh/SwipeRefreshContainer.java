/*
 * Wraps a SwipeToLoadLayout inflated from a fixed layout and moves the children declared inside
 * this container in XML into that layout's swipe target, so callers can nest content directly. The
 * other methods forward refresh and load-more settings and listeners to the inner layout, and
 * enableRefresh and enableLoadMore return this for chaining. The move happens once, after the
 * first global layout, so code that reads the content's parent before then still sees this
 * container.
 */
package component.ui.swiperefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import component.ui.R;

import java.util.ArrayList;
import java.util.List;

import swipe.OnLoadMoreListener;
import swipe.RefreshListener;
import swipe.SwipeListener;

public class SwipeRefreshContainer extends FrameLayout {
    public Context context;
    public SwipeToLoadLayout swipeToLoadLayout;
    public ViewGroup swipeTarget;

    public SwipeRefreshContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SwipeRefreshContainer(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public final void init(Context context) {
        this.context = context;
        // With attachToRoot true, the inflated root is added to this container and the container
        // itself is returned, so the lookups below search the whole subtree.
        View view = LayoutInflater.from(context).inflate(R.layout.custom_swipe_refresh_container, this, true);
        swipeToLoadLayout = view.findViewById(R.id.swipeToLoadLayout);
        swipeTarget = view.findViewById(R.id.swipe_target);
        // After the first layout, move the children declared in XML into the swipe target
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Children are collected first and moved afterwards, because removing views while
                // indexing with getChildAt would shift the remaining indexes and skip some.
                int count = getChildCount();
                List<View> targetViews = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                    View targetView = getChildAt(i);
                    // Any direct child that is a SwipeToLoadLayout stays in place; every other
                    // child is treated as content to move.
                    if (!(targetView instanceof SwipeToLoadLayout)) {
                        targetViews.add(targetView);
                    }
                }
                // The listener is removed before any views move so it runs only once. The removals
                // and additions below request a new layout, which would otherwise fire this
                // callback again.
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                for (View targetView : targetViews) {
                    ViewGroup parent = (ViewGroup) targetView.getParent();
                    parent.removeView(targetView);
                    addTargetView(targetView);
                }
            }
        });
    }

    /**
     * The target holds one child at a time. Each call clears it first, so when several XML
     * children are moved only the last one remains, and the same view is passed to
     * setScrollUpChild.
     */
    public void addTargetView(View targetView) {
        clearTargetViews();
        swipeTarget.addView(targetView);
        swipeToLoadLayout.setScrollUpChild(targetView);
    }

    public void clearTargetViews() {
        swipeTarget.removeAllViews();
    }

    public SwipeRefreshContainer enableRefresh(boolean enable) {
        swipeToLoadLayout.setRefreshEnabled(enable);
        return this;
    }

    public SwipeRefreshContainer enableLoadMore(boolean enable) {
        swipeToLoadLayout.setLoadMoreEnabled(enable);
        return this;
    }

    public void setRefreshing(boolean refreshing) {
        swipeToLoadLayout.setRefreshing(refreshing);
    }

    public void setLoadingMore(boolean loadingMore) {
        swipeToLoadLayout.setLoadingMore(loadingMore);
    }

    public void setOnRefreshListener(RefreshListener refreshListener) {
        swipeToLoadLayout.setOnRefreshListener(refreshListener);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        swipeToLoadLayout.setOnLoadMoreListener(onLoadMoreListener);
    }

    /**
     * Assigned straight to the inner layout's public field rather than through a setter.
     */
    public void setRefreshResultListener(SwipeListener refreshResultListener) {
        swipeToLoadLayout.refreshResultListener = refreshResultListener;
    }
}

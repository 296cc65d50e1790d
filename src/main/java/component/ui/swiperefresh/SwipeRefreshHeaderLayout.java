/*
 * FrameLayout base for pull-to-refresh headers that implements the refresh and swipe callbacks
 * with empty bodies, so a subclass such as CommonRefreshHeaderView overrides only the stages it
 * needs. Both constructors lead to the three-argument one with a default style attribute of 0.
 */
package component.ui.swiperefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import swipe.RefreshTrigger;
import swipe.SwipeListener;

public class SwipeRefreshHeaderLayout extends FrameLayout implements RefreshTrigger, SwipeListener {

    public SwipeRefreshHeaderLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeRefreshHeaderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onReset() {

    }

    @Override
    public void onPrepare() {

    }

    @Override
    public void onMove(int y, boolean isComplete, boolean automatic) {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onRelease() {

    }

    @Override
    public void onComplete() {

    }
}

/*
 * FrameLayout base for load-more footers that implements the swipe and load-more callbacks with
 * empty bodies, so subclasses such as CommonLoadMoreFooterView override only the stages they react
 * to. Both constructors funnel into the three-argument one with a default style attribute of 0.
 */
package component.ui.swiperefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import swipe.LoadMoreTrigger;
import swipe.SwipeListener;

public class SwipeLoadMoreFooterLayout extends FrameLayout implements SwipeListener, LoadMoreTrigger {

    public SwipeLoadMoreFooterLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLoadMoreFooterLayout(Context context, AttributeSet attrs, int defStyleAttr) {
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
    public void onLoading() {

    }

    @Override
    public void onRelease() {

    }

    @Override
    public void onComplete() {

    }
}

/*
 * Header above a pull-to-refresh list that updates its prompt text as the drag crosses
 * headerHeight. On release or completion it hides the arrow and spinner, and on release the
 * success icon too. Child views are looked up in onFinishInflate, so the callbacks need inflation
 * to have finished first. The two rotation animations are loaded in the constructor but no method
 * here starts them; onRelease and onComplete only clear whatever animation the arrow holds.
 * refreshing is set false on release and completion and is never set true here.
 */
package component.ui.swiperefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import component.ui.R;

public class CommonRefreshHeaderView extends SwipeRefreshHeaderLayout {
    public TextView refreshText;
    public ImageView arrowIcon;
    public ImageView successIcon;
    public ProgressBar progressBar;
    public boolean refreshing=false;
    public boolean arrowHidden = false;
    public int headerHeight;
    public Animation rotateUpAnimation;
    public Animation rotateDownAnimation;

    public CommonRefreshHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonRefreshHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Pixel threshold that onMove compares the downward drag distance against.
        headerHeight = getResources().getDimensionPixelOffset(R.dimen.refresh_header_height_twitter);
        rotateUpAnimation = AnimationUtils.loadAnimation(context, R.anim.rotate_up);
        rotateDownAnimation = AnimationUtils.loadAnimation(context, R.anim.rotate_down);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        refreshText = findViewById(R.id.tvRefresh);
        arrowIcon = findViewById(R.id.ivArrow);
        successIcon = findViewById(R.id.ivSuccess);
        progressBar = findViewById(R.id.progressbar);
    }

    @Override
    public void onReset() {

    }

    @Override
    public void onPrepare() {

    }

    @Override
    public void onMove(int y, boolean isComplete, boolean automatic) {
        if (!isComplete) {
            if (!arrowHidden) {
                arrowIcon.setVisibility(GONE);  // Hide the arrow sign
            }
            // With headerHeight 100, y = 120 shows the release prompt and y = 80 shows the swipe
            // prompt. At exactly y = 100 neither branch runs, so the current text stays as it was.
            if (y > headerHeight) {
                refreshText.setText(R.string.relax_refreshing);
            } else if (y < headerHeight) {
                refreshText.setText(R.string.swipe_refresh);
            }
        }
    }

    @Override
    public void onRefresh() {
        refreshText.setText(R.string.refreshing);
    }

    @Override
    public void onRelease() {
        refreshing = false;
        successIcon.setVisibility(GONE);
        arrowIcon.clearAnimation();
        arrowIcon.setVisibility(GONE);
        progressBar.setVisibility(GONE);
    }

    @Override
    public void onComplete() {
        refreshing = false;
        arrowIcon.clearAnimation();
        arrowIcon.setVisibility(GONE);
        progressBar.setVisibility(GONE);
    }
}

/*
 * Footer shown under a swipe-to-load list that switches its text, spinner and success icon as the
 * host layout reports dragging, loading and completion. onFinishInflate looks up the three child
 * views, so every callback assumes inflation has finished. footerHeight is read once at
 * construction and is the pull distance that flips the prompt to the release text. The public
 * finished flag is set by callers and suppresses the spinner while loading and the success icon on
 * completion.
 */
package component.ui.swiperefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import component.ui.R;

public class CommonLoadMoreFooterView extends SwipeLoadMoreFooterLayout {
    public ImageView successIcon;
    public ProgressBar progressBar;
    public TextView loadMoreText;
    public boolean finished=false;
    public int footerHeight;

    public CommonLoadMoreFooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonLoadMoreFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        footerHeight = getResources().getDimensionPixelOffset(R.dimen.load_more_footer_height_classic);
    }

    @Override
    public void onReset() {

    }

    @Override
    public void onPrepare() {
        successIcon.setVisibility(GONE);
    }

    @Override
    public void onMove(int y, boolean isComplete, boolean automatic) {
        if (!isComplete) {
            successIcon.setVisibility(GONE);
            progressBar.setVisibility(GONE);
            // y is negative when pulling up, so -y is the pull distance. With footerHeight 100, y
            // = -120 shows the release prompt and y = -80 shows the swipe prompt.
            if (-y >= footerHeight) {
                loadMoreText.setText(R.string.relax_load_more);
            } else {
                loadMoreText.setText(R.string.swipe_load_more);
            }
        }
    }

    @Override
    public void onLoading() {
        loadMoreText.setText(R.string.pull_loading);
        if (!finished) {
            progressBar.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onRelease() {
        successIcon.setVisibility(GONE);
    }

    @Override
    public void onComplete() {
        progressBar.setVisibility(GONE);
        if (!finished) {
            successIcon.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        loadMoreText = findViewById(R.id.tvLoadMore);
        successIcon = findViewById(R.id.ivSuccess);
        progressBar = findViewById(R.id.progressbar);
    }
}

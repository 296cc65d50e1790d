/*
 * Builds the player's control overlay entirely in code: the constructor adds five panels to this
 * FrameLayout, each pinned by layout gravity. One OperateListener is fanned out to all five, and
 * attach and detach register and unregister each panel, so events reach them only while the view
 * is on screen. Each panel creates its widgets in initView, filling fields its base class
 * declares; among them only the centre panel handles state events here.
 */
package com.alvobex.videoliveui.control.operation;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvobex.videoliveui.R;
import com.alvobex.videoliveui.control.operation.base.BaseBottomView;
import com.alvobex.videoliveui.control.operation.base.BaseCenterView;
import com.alvobex.videoliveui.control.operation.base.BaseLeftView;
import com.alvobex.videoliveui.control.operation.base.BaseRightView;
import com.alvobex.videoliveui.control.operation.base.BaseTopView;
import com.alvobex.videoliveui.player.view.VideoPlayerProgressView;
import com.alvobex.videoliveui.utils.LiveLoading;

import listener.OperateListener;
import playerstate.ScreenLockManager;
import playerstate.StateEvent;
import util.DensityUtil;

/**
 * The player's control layer: top bar (back slot, title, right slot), bottom bar (progress and
 * the full-screen toggle), lock button on the left, right column and the loading/error centre.
 * The controls follow the EventBus while attached.
 */
public class OperationStateView extends FrameLayout {

    /**
     * Final and set in the constructor, so the getters never return null.
     */
    private final BaseTopView topView;
    private final BaseBottomView bottomView;
    private final BaseLeftView leftView;
    private final BaseRightView rightView;
    private final BaseCenterView centerView;

    public OperationStateView(Context context) {
        super(context);
        topView = new TopView(context);
        // Panels are added in this order, so where they overlap a later one draws above an earlier
        // one, the centre panel on top.
        addView(topView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        bottomView = new BottomView(context);
        addView(bottomView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        leftView = new LeftView(context);
        // START and END swap sides in right-to-left layouts, so the lock and right panels follow
        // the reading direction.
        addView(leftView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.START | Gravity.CENTER_VERTICAL));
        rightView = new RightView(context);
        addView(rightView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.END | Gravity.CENTER_VERTICAL));
        centerView = new CenterView(context);
        addView(centerView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public BaseTopView getTopView() {
        return topView;
    }

    public BaseBottomView getBottomView() {
        return bottomView;
    }

    public void setOnOperateListener(OperateListener operateListener) {
        topView.setOnOperateListener(operateListener);
        bottomView.setOnOperateListener(operateListener);
        leftView.setOnOperateListener(operateListener);
        rightView.setOnOperateListener(operateListener);
        centerView.setOnOperateListener(operateListener);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Subscribing here instead of in the constructor keeps a view that is built but never
        // shown from receiving events; each register needs its unregister in onDetachedFromWindow.
        topView.register();
        bottomView.register();
        leftView.register();
        rightView.register();
        centerView.register();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Panels unregister before super.onDetachedFromWindow runs, so none is still subscribed
        // once the view is detached.
        topView.unregister();
        bottomView.unregister();
        leftView.unregister();
        rightView.unregister();
        centerView.unregister();
        super.onDetachedFromWindow();
    }

    static class TopView extends BaseTopView {
        TopView(Context context) {
            super(context, null);
        }

        @Override
        public void initView() {
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER_VERTICAL);
            // ARGB black with alpha 0x66, 102 of 255 or about 40% opaque, so the video shows
            // through the bar.
            setBackgroundColor(0x66000000);
            // One pixel value serves as the bar's padding on every side and as the title's left
            // margin.
            int padding = DensityUtil.dpToPx(8f);
            setPadding(padding, padding, padding, padding);
            leftContainer = new LinearLayout(context);
            addView(leftContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            titleView = new TextView(context);
            titleView.setTextColor(Color.WHITE);
            titleView.setSingleLine(true);
            // Width 0 with weight 1 gives the title whatever width both containers leave, so a
            // long title is cut off instead of pushing the right container out.
            LayoutParams titleParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
            titleParams.leftMargin = padding;
            addView(titleView, titleParams);
            rightContainer = new LinearLayout(context);
            addView(rightContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    static class BottomView extends BaseBottomView {
        BottomView(Context context) {
            super(context, null);
        }

        @Override
        public void initView() {
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER_VERTICAL);
            setBackgroundColor(0x66000000);
            contentView = new VideoPlayerProgressView(context, null);
            contentView.setVisibility(GONE);
            // While the progress view is GONE its weighted slot takes no width, so the 40 dp
            // toggle sits at the bar's start; once shown, the bar fills the rest at 24 dp high.
            addView(contentView, new LayoutParams(0, DensityUtil.dpToPx(24f), 1f));
            toggleImage = new ImageView(context);
            toggleImage.setImageResource(R.drawable.bottom_whole);
            int size = DensityUtil.dpToPx(40f);
            addView(toggleImage, new LayoutParams(size, size));
            toggleImage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle();
                }
            });
        }
    }

    static class LeftView extends BaseLeftView {
        LeftView(Context context) {
            super(context, null);
        }

        @Override
        public void initView() {
            lockImage = new ImageView(context);
            lockImage.setImageResource(R.drawable.ic_lock);
            int size = DensityUtil.dpToPx(40f);
            addView(lockImage, new LayoutParams(size, size));
            lockImage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips the inherited flag, publishes it to ScreenLockManager and marks the
                    // icon selected for its drawable's states; the manager's value is only written
                    // here, never read, so the next tap flips this panel's own flag.
                    locked = !locked;
                    ScreenLockManager.getInstance().setLocked(locked);
                    lockImage.setSelected(locked);
                }
            });
        }
    }

    static class RightView extends BaseRightView {
        RightView(Context context) {
            super(context, null);
        }

        @Override
        public void initView() {
            // Creates no widgets of its own, only the vertical column for whatever is added to it.
            setOrientation(VERTICAL);
        }
    }

    static class CenterView extends BaseCenterView {
        CenterView(Context context) {
            super(context, null);
        }

        @Override
        public void initView() {
            setOrientation(VERTICAL);
            setGravity(Gravity.CENTER);
            loadingView = new LiveLoading(context, null);
            // Spinner and retry button both start GONE, so the centre shows nothing until a state
            // event arrives.
            loadingView.setVisibility(GONE);
            addView(loadingView);
            errorButton = new Button(context);
            errorButton.setText(R.string.video_retry);
            errorButton.setVisibility(GONE);
            addView(errorButton);
        }

        /** Loading shows the spinner turning, an error the retry button, playing neither. */
        @Override
        public void onStateEvent(StateEvent stateEvent) {
            // Other event types leave both views as they are. For LOADING then ERROR the spinner
            // stops and hides and the retry button appears; a later PLAYING hides the button too.
            switch (stateEvent.type) {
                case StateEvent.LOADING:
                    loadingView.setVisibility(VISIBLE);
                    // startAnimation restarts the inherited loadingAnimation on every LOADING
                    // event.
                    loadingView.startAnimation(loadingAnimation);
                    errorButton.setVisibility(GONE);
                    break;
                case StateEvent.ERROR:
                case StateEvent.PLAYING:
                    // The animation is cleared first because a parent still draws a hidden child
                    // that has an animation attached.
                    loadingView.clearAnimation();
                    loadingView.setVisibility(GONE);
                    errorButton.setVisibility(stateEvent.type == StateEvent.ERROR ? VISIBLE : GONE);
                    break;
            }
        }
    }
}

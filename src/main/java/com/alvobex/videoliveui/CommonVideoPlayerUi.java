/*
 * Hosts a video player view beneath a control overlay and switches between an inline portrait size
 * and a full-screen size. The constructor builds a ControlView, caches its top and bottom bars,
 * and registers itself on the bottom bar so that bar's size toggles arrive in onSizeChanged.
 * Device rotation arrives in onConfigurationChanged, but only when orientationEnabled is set. Both
 * paths toggle the activity window's fullscreen flag and resize through setLayoutSize, which
 * rebuilds layout params to match the parent's type. Most setters and getters reach the bars
 * through controlView after checkInitialized.
 */
package com.alvobex.videoliveui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alvobex.videoliveui.control.ControlView;
import com.alvobex.videoliveui.control.operation.OperationStateView;
import com.alvobex.videoliveui.control.operation.base.BaseBottomView;
import com.alvobex.videoliveui.control.operation.base.BaseTopView;

import java.util.Objects;

import listener.OperateListener;
import listener.SizeChangeListener;

import playerstate.EventBus;

import util.DensityUtil;
import util.ScreenUtil;

public class CommonVideoPlayerUi extends FrameLayout implements SizeChangeListener {
    public final Context context;
    public View playerView;
    public ControlView controlView;
    public BaseTopView baseTopView;
    public BaseBottomView baseBottomView;
    /**
     * Inline size restored on leaving full screen or on returning to portrait; callers may change
     * these before either happens, and the height defaults to DensityUtil.dpToPx(220f).
     */
    public int portraitWidth = ViewGroup.LayoutParams.MATCH_PARENT;
    public int portraitHeight = DensityUtil.dpToPx(220f);
    /**
     * Updated only by onConfigurationChanged; the full-screen toggle in onSizeChanged leaves it
     * unchanged.
     */
    public boolean isPortrait = true;
    /**
     * False by default, so configuration changes are ignored until a caller sets this.
     */
    public boolean orientationEnabled;
    public int extraFlags = 0;

    public CommonVideoPlayerUi(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonVideoPlayerUi(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // The controls must exist before the bars below are fetched from them, and MATCH_PARENT
        // makes them cover the whole player area.
        controlView = new ControlView(context, null);
        addView(controlView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        baseTopView = controlView.getOperationStateView().getTopView();
        baseBottomView = controlView.getOperationStateView().getBottomView();
        // Routes the bottom bar's full-screen toggle to onSizeChanged on this view.
        baseBottomView.setSizeChangeWithoutOrientationListener(this);
    }

    /**
     * 退出／进入全屏
     */
    @Override
    public void onSizeChanged(boolean isFullScreen) {
        Window window = null;
        // Window flags are touched only when the context is an Activity; otherwise only the size
        // changes.
        if (context instanceof Activity) {
            window = ((Activity) context).getWindow();
        }
        if (!isFullScreen) {
            if (null != window) {
                // The fullscreen flag is cleared only while the device is in portrait, so leaving
                // full screen while still in landscape keeps the status bar hidden.
                if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }
            }
            setLayoutSize(portraitWidth, portraitHeight);
        } else {
            if (null != window) {
                window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            // Full screen takes the width and height that ScreenUtil reports for the screen.
            setLayoutSize(ScreenUtil.getScreenWidth(), ScreenUtil.getScreenHeight());
        }
    }

    public final void setLayoutSize(int width, int height) {
        ViewParent parent = getParent();
        ViewGroup.MarginLayoutParams layoutParams;
        // Params must match the parent's class; for example, inside a LinearLayout a call with
        // (MATCH_PARENT, 600) yields LinearLayout.LayoutParams(MATCH_PARENT, 600). New params
        // replace the old ones, so margins or constraints set earlier are not kept.
        if (parent instanceof ConstraintLayout) {
            layoutParams = new ConstraintLayout.LayoutParams(width, height);
        } else if (parent instanceof FrameLayout) {
            layoutParams = new FrameLayout.LayoutParams(width, height);
        } else if (parent instanceof LinearLayout) {
            layoutParams = new LinearLayout.LayoutParams(width, height);
        } else if (parent instanceof RelativeLayout) {
            layoutParams = new RelativeLayout.LayoutParams(width, height);
        } else {
            // Any other parent, or no parent at all, ends here, so resizing before the view is
            // attached to one of these four layouts throws.
            throw new RuntimeException("unknown layout");
        }

        setLayoutParams(layoutParams);

    }

    /**
     * Throws NullPointerException with this message if controlView is null; the constructor
     * always creates it. Accessors that reach into the controls call this first.
     */
    public final void checkInitialized() {
        Objects.requireNonNull(controlView, "please init CommonVideoPlayer first!");
    }

    /**
     * Unlike the control accessors, this does not check initialization.
     */
    public BaseBottomView getBaseBottomView() {
        return baseBottomView;
    }

    public BaseTopView getBaseTopView() {
        return baseTopView;
    }

    public ControlView getControlView() {
        checkInitialized();
        return controlView;
    }

    public LinearLayout getNavBackView() {
        checkInitialized();
        return controlView.getOperationStateView().getTopView().getLeftView();
    }

    public LinearLayout getNavRightView() {
        checkInitialized();
        return controlView.getOperationStateView().getTopView().getRightView();
    }

    public View getPlayerView() {
        checkInitialized();
        return playerView;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Without this opt-in, rotation leaves the size and window flags as they are.
        if (!orientationEnabled) {
            return;
        }

        Window window = null;
        if (context instanceof Activity) {
            window = ((Activity) context).getWindow();
        }
        // Orientations other than landscape and portrait fall through with no change.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                isPortrait = false;
                if (null != window) {
                    window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }
                setLayoutSize(ScreenUtil.getScreenWidth(), ScreenUtil.getScreenHeight());
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                isPortrait = true;
                if (null != window) {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }
                setLayoutSize(portraitWidth, portraitHeight);
                break;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Releases the EventBus obtained from getInstance each time this view leaves the window,
        // before the base detach runs.
        EventBus.getInstance().release();
        super.onDetachedFromWindow();
    }

    /**
     * 设置导航栏返回上层需求
     *
     * @param view backView
     */
    public void setNavBackView(View view) {
        checkInitialized();
        controlView.getOperationStateView().getTopView().setLeftLayout(view);
    }

    /**
     * 设置导航栏右侧按钮需求
     */
    public void setNavRightView(View view) {
        checkInitialized();
        controlView.getOperationStateView().getTopView().setRightLayout(view);
    }

    /**
     * 状态监听
     */
    public void setOperateListener(OperateListener operateListener) {
        checkInitialized();
        OperationStateView operationStateView = controlView.getOperationStateView();
        // If there is no state view, the listener is dropped without an error.
        if (null != operationStateView) {
            operationStateView.setOnOperateListener(operateListener);
        }
    }

    /**
     * 设置播放状态
     */
    public void setPlayState(boolean isPlaying) {
        checkInitialized();
        OperationStateView operationStateView = controlView.getOperationStateView();
        if (null == operationStateView) {
            return;
        }
        BaseBottomView baseBottomView = operationStateView.getBottomView();
        if (null == baseBottomView) {
            return;
        }
        // The bottom bar's selected state carries the playing flag: true when playing, false
        // otherwise.
        baseBottomView.setSelected(isPlaying);
    }

    /**
     * 更换播放View
     */
    public void setPlayView(View view) {
        checkInitialized();
        // A null view is ignored, leaving the current player in place.
        if (null != view) {
            CommonVideoPlayerUi.this.removeView(playerView);
            playerView = view;
            // Index 0 puts the player beneath the control overlay, since a FrameLayout draws later
            // children on top of earlier ones.
            CommonVideoPlayerUi.this.addView(playerView, 0);
        }
    }

    /**
     * 默认的title
     */
    public void setTitle(String title) {
        checkInitialized();
        controlView.getOperationStateView().getTopView().setTitle(title);
    }
}

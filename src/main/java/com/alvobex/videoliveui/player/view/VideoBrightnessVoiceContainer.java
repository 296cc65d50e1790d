/*
 * Full-area FrameLayout that turns touch gestures on a video into brightness, volume and seek
 * changes, and into single and double tap callbacks. onTouchEvent sends DOWN to onTouchDown, which
 * snapshots currentPosition and mediaDuration and picks the left half for brightness or the right
 * half for volume. MOVE and UP are handled only when the press started at least topBoundary from
 * the top. onTouchMove locks the gesture to horizontal seeking or vertical level change once it
 * passes touchSlop. onTouchUp reports the seek target, hides the overlays after one second and
 * counts taps for tapRunnable. Callers set currentPosition and mediaDuration before a gesture.
 */
package com.alvobex.videoliveui.player.view;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alvobex.videoliveui.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import listener.OperateListener;

import playerstate.ScreenLockManager;

import util.DensityUtil;
import util.Logger;

import util.TimeFormatter;

public class VideoBrightnessVoiceContainer extends FrameLayout {
    public final Context context;
    public int width;
    public int height;

    public Activity activity;
    //声音，亮度
    public final View voiceAndLightView;
    public final ImageView iconImage;

    public final ProgressBar levelProgress;

    //快进，快退布局
    public final View fastForwardBackView;
    public final TextView currentTimeText;
    public final TextView durationText;
    public final ProgressBar seekProgress;

    //亮度
    public int savedBrightness = -1;

    public VideoBrightnessVoiceContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoBrightnessVoiceContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The cast throws ClassCastException unless the view is inflated with an Activity context;
        // setActivity can swap the Activity later, but only after this cast has succeeded.
        activity = (Activity) context;
        this.context = context;
        //加载声音亮度布局
        voiceAndLightView = LayoutInflater.from(context).inflate(R.layout.video_brightness_voice_layout, this, false);
        //获取声音亮度icon
        iconImage = voiceAndLightView.findViewById(R.id.progress_iv);
        //获取进度条
        levelProgress = voiceAndLightView.findViewById(R.id.progress_view);
        voiceAndLightView.setVisibility(GONE);
        addView(voiceAndLightView);

        //快进快退
        fastForwardBackView = LayoutInflater.from(context).inflate(R.layout.video_progress_layout, this, false);
        //当前快进的时间
        currentTimeText = fastForwardBackView.findViewById(R.id.progress_cur_tv);
        //视频总时长
        durationText = fastForwardBackView.findViewById(R.id.progress_dur_tv);
        //滑动进度条
        seekProgress = fastForwardBackView.findViewById(R.id.progress_progressbar);
        fastForwardBackView.setVisibility(GONE);
        addView(fastForwardBackView);
        // Converts 50dp to pixels; presses closer than this to the top do not start a gesture, as
        // decided in updateGestureArea.
        topBoundary = DensityUtil.dpToPx(50.0F);
        edgeMargin = DensityUtil.dpToPx(30.0F);
    }

    /**
     * The press position, start time and duration are recorded before the screen-lock check, so
     * they are current even when the gesture is then ignored. Here width comes from onMeasure and
     * is halved with integer division. With width 1080, x ≤ 540 picks brightness (bar 0 to 255)
     * and anything right of that picks volume (bar 0 to 240). With stream volume 7 of 15, the
     * ratio is 0.47 and the bar starts at (int)(0.47 × 240) = 112.
     */
    public final void onTouchDown(MotionEvent event) {
        downX = event.getX();
        downY = event.getY();
        //记录当前播放时间
        startPosition = currentPosition;
        duration = mediaDuration;
        //记录按下点是否在手势区域内
        updateGestureArea(downX, downY);
        if (ScreenLockManager.getInstance().isLocked()) {
            return;
        }
        if (voiceAndLightView.getVisibility() == View.VISIBLE) {
            voiceAndLightView.setVisibility(GONE);
        }
        if (fastForwardBackView.getVisibility() == View.VISIBLE) {
            fastForwardBackView.setVisibility(GONE);
        }
        moveDirection = MOVE_EVENT.DEFAULT;
        if (downX <= width / 2) {
            iconImage.setImageResource(R.drawable.ic_brightness);
            levelProgress.setMax(255);
            // A value of -1 means no brightness has been set by a gesture yet, so the bar shows
            // the system setting; after that it shows the last value applied to the window.
            if (savedBrightness == -1) {
                levelProgress.setProgress(getSystemBrightness());
            } else {
                levelProgress.setProgress(savedBrightness);
            }
            screenSide = SCREEN.LEFT;
        } else {
            iconImage.setImageResource(R.drawable.ic_voice);
            levelProgress.setMax(240);
            double ratio = getVolumeRatio(getCurrentAudioVolume(), getMaxAudioVolume());
            levelProgress.setProgress((int) (ratio * 240));
            screenSide = SCREEN.RIGHT;
        }
    }

    /**
     * If moveDirection is still DEFAULT, the finger never passed touchSlop (or the screen lock
     * kept onTouchMove from choosing a direction), so the touch counts as a tap. Each tap posts
     * tapRunnable 300 ms later. If a second up arrives before the first runnable fires, tapCount
     * is 2 and a double tap is reported.
     */
    public final void onTouchUp(MotionEvent event) {
        if (!ScreenLockManager.getInstance().isLocked()) {
            screenSide = SCREEN.DEFAULT;
            lastX = 0;
            lastY = 0;
            // Message 0 hides both the level and seek overlays one second after the finger lifts.
            hideHandler.sendEmptyMessageDelayed(0, 1000);
            // seekPending is set only by seekByMove, so a purely vertical gesture never triggers a
            // seek.
            if (seekToListener != null && seekPending) {
                seekToListener.onSeekTo(seekTarget);
                Logger.log("------快进快退------" + seekTarget);
            }
            seekPending = false;
        }
        if (moveDirection == MOVE_EVENT.DEFAULT) {
            tapCount++;
            voiceAndLightView.postDelayed(tapRunnable, 300);
        }
        moveDirection = MOVE_EVENT.DEFAULT;
    }
    /**
     * The Handler is bound to the looper of the thread that constructs the view. Message 0 hides
     * both overlays, 1 hides only the level view and 2 only the seek view; onTouchEvent removes
     * any pending message 1 on every touch event.
     */
    public final Handler hideHandler = new Handler(Looper.myLooper()){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    voiceAndLightView.setVisibility(GONE);
                    fastForwardBackView.setVisibility(GONE);
                    break;
                case 1:
                    voiceAndLightView.setVisibility(GONE);
                    break;
                case 2:
                    fastForwardBackView.setVisibility(GONE);
                    break;
            }
        }
    };

    /**
     * Distances are measured from the press point, not the previous move. The first axis chosen
     * sticks for the rest of the gesture, so a drag that starts horizontal keeps seeking even if
     * it later turns vertical.
     */
    public final void onTouchMove(MotionEvent event) {
        if (ScreenLockManager.getInstance().isLocked()) {
            return;
        }
        float moveY = event.getY();
        float moveX = event.getX();
        float absX = Math.abs(moveX - downX);
        float absY = Math.abs(moveY - downY);
        if(absX > touchSlop || absY > touchSlop){
            if (absX >= absY) {
                if (moveDirection != MOVE_EVENT.VERTICAL) {
                    moveDirection = MOVE_EVENT.HORIZONTAL;
                    seekByMove(moveX);
                } else {
                    onVerticalMove(moveY);
                }
            } else {
                if (moveDirection != MOVE_EVENT.HORIZONTAL) {
                    moveDirection = MOVE_EVENT.VERTICAL;
                    onVerticalMove(moveY);
                } else {
                    seekByMove(moveX);
                }
            }
        }
    }

    /**
     * Returns early on this view's own locked field, which is separate from the ScreenLockManager
     * check, and on a non-positive duration, which also keeps the percentage below from dividing
     * by zero. The drag distance is multiplied by 1.3, so a 100 px drag moves as if it were 130
     * px.
     */
    public final void seekByMove(float moveX) {
        if (locked == true) {
            return;
        }
        if (duration <= 0) {
            return;
        }
        //小于一定值，不移动
        if (Math.abs(moveX - downX) > touchSlop) {
            seekPending = true;
            currentTimeText.setText(TimeFormatter.formatTime(startPosition));
            durationText.setText(TimeFormatter.formatTime(duration));
            int percent = (int) (startPosition * 1.0f / duration * 100);
            seekProgress.setProgress(percent);
            if (fastForwardBackView.getVisibility() != VISIBLE) {
                fastForwardBackView.setVisibility(VISIBLE);
            }
            float offset = (moveX - downX) * 1.3f;
            updateSeekProgress(offset);
        }
    }

    /**
     * The offset in pixels maps to time as offset × duration / width. With startPosition 60000,
     * duration 600000, width 1000 and offset 130, seekTarget is 60000 + 78000 = 138000, and the
     * bar goes from 10% to 10 + 13 = 23%. Both the target and the percentage are clamped, to
     * 0..duration and 0..100.
     */
    public final void updateSeekProgress(float offset) {
        //快进/快退 时长
        seekTarget = (long) (startPosition + offset * duration / width);
        if (seekTarget < 0) {
            seekTarget = 0;
        }
        if (seekTarget > duration) {
            seekTarget = duration;
        }
        currentTimeText.setText(TimeFormatter.formatTime(seekTarget));
        //起始进度
        int startPercent = (int) (startPosition * 1.0f / duration * 100);
        //当前点所占位置进度
        int percent = (int) (offset / width * 100) + startPercent;
        if (percent < 0) {
            percent = 0;
        } else if (percent > 100) {
            percent = 100;
        }
        seekProgress.setProgress(percent);
    }

    public float lastY;

    public final int topBoundary;
    public final int edgeMargin;

    /**
     * Only the y coordinate decides: the result is stored in gestureActive, which gates MOVE and
     * UP handling in onTouchEvent until the next DOWN.
     */
    public final boolean updateGestureArea(float downX, float downY) {
        return gestureActive = downY >= topBoundary;
    }


    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }


    /**
     * The measured size is cached because onTouchDown splits the screen at width / 2 and
     * updateSeekProgress scales pixels to time by width.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
    }

    /**
     * Always returns true so the view keeps receiving the MOVE and UP events that follow a DOWN.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        hideHandler.removeMessages(1);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                onTouchDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (gestureActive) {
                    onTouchMove(event);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (gestureActive) {
                    onTouchUp(event);
                }
                break;
        }
        return true;
    }

    /**
     * -1 hands brightness back to the system. Any other value is raised to at least 1 and divided
     * by 255, so 0 becomes about 0.004 instead of fully dark, and 128 becomes about 0.50.
     */
    public void setWindowBrightness(int brightness) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // 0到1,调整亮度暗到全亮
        if (brightness == -1) {
            lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        } else {
            if (brightness <= 0) {
                brightness = 1;
            }
            lp.screenBrightness = brightness / 255f;
        }
        window.setAttributes(lp);
    }

    /**
     * Compares against lastY, the previous move position, so every move event beyond 0.7 px
     * applies one step; lastY is updated even when the move is too short to act on.
     */
    public final void onVerticalMove(float moveY) {
        //垂直运动距离过短不响应
        if (Math.abs(moveY - lastY) > moveThreshold) {
            //首先显示声音大小
            voiceAndLightView.setVisibility(View.VISIBLE);
            //如果是左侧的话。处理亮度的改变
            if (screenSide == SCREEN.LEFT) {
                adjustBrightness(moveY);
            } else if (screenSide == SCREEN.RIGHT) {
                adjustVolume(moveY);
            }
        }
        lastY = moveY;
    }

    /**
     * Moving the finger down (y growing) lowers the 0 to 240 bar by stepSize, and moving it up
     * raises it. The bar is then mapped onto the stream range: bar 112 moved down to 109 gives a
     * ratio of 0.45, and with a stream maximum of 15 the volume becomes (int) 6.75 = 6. Past
     * either end, the bar and the volume are pinned to 0 or to the maximum.
     */
    public final void adjustVolume(float moveY) {
        if (moveY - lastY > 0) {
            //down 降低音量
            if (levelProgress.getProgress() > 0) {
                int progress = levelProgress.getProgress() - stepSize;
                if (progress <= 0) {
                    setVoice(0);
                } else {
                    double ratio = getVolumeRatio(progress, levelProgress.getMax());
                    levelProgress.setProgress(progress);
                    setAudioVolume((int) (ratio * getMaxAudioVolume()));
                }
            } else {
                setVoice(0);
            }
        } else {
            if (levelProgress.getProgress() < 240) {
                int progress = levelProgress.getProgress() + stepSize;
                if (progress < 240) {
                    double ratio = getVolumeRatio(progress, levelProgress.getMax());
                    levelProgress.setProgress(progress);
                    setAudioVolume((int) (ratio * getMaxAudioVolume()));
                } else {
                    levelProgress.setProgress(levelProgress.getMax());
                    setAudioVolume(getMaxAudioVolume());
                }
            } else {
                levelProgress.setProgress(levelProgress.getMax());
                setAudioVolume(getMaxAudioVolume());
            }
        }
    }

    /**
     * The first step of a gesture seeds savedBrightness from the system setting if no value has
     * been applied yet. Each move then changes it by 3 on the 0 to 255 scale and clamps it at both
     * ends through setBrightness.
     */
    public final void adjustBrightness(float moveY) {
        if (moveY - lastY > 0) {
            //down,调暗亮度
            if (savedBrightness == -1) {
                savedBrightness = getSystemBrightness();
            }
            if (savedBrightness > 0) {
                int brightness = savedBrightness - stepSize;
                if (brightness <= 0) {
                    setBrightness(0);
                } else {
                    setBrightness(brightness);
                }
            } else {
                setBrightness(0);
            }
        } else {
            //up,调亮度
            if (savedBrightness == -1) {
                savedBrightness = getSystemBrightness();
            }
            if (savedBrightness >= 255) {
                setBrightness(255);
            } else {
                int brightness = savedBrightness + stepSize;
                if (brightness >= 255) {
                    setBrightness(255);
                } else {
                    setBrightness(brightness);
                }
            }
        }
    }

    /**
     * Snapshot of mediaDuration taken in onTouchDown, so a change to mediaDuration during a drag
     * does not affect the current seek.
     */
    public long duration;
    public long currentPosition;
    public long mediaDuration;

    public int getMaxAudioVolume() {
        AudioManager manager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return manager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    public void setAudioVolume(int volume) {
        AudioManager manager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        manager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
    }

    public int getCurrentAudioVolume() {
        AudioManager manager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return manager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    //滑动获取的百分比
    public double getVolumeRatio(int currentVolume, int maxVolume) {
        // Rounds the ratio to two decimals using DecimalFormat's default half-even rounding, with a
        // dot as separator so that parseDouble reads it in any locale.
        DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
        return Double.parseDouble(df.format(currentVolume / (float) maxVolume));
    }

    /**
     * Falls back to 0 when the setting cannot be read, which onTouchDown would show as an empty
     * brightness bar.
     */
    private int getSystemBrightness() {
        int systemBrightness = 0;
        try {
            systemBrightness = Settings.System.getInt(context.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return systemBrightness;
    }

    /**
     * The stored value outlives the gesture, so the next press on the left half starts the bar
     * from it instead of from the system setting.
     */
    public void setBrightness(int brightness) {
        savedBrightness = brightness;
        levelProgress.setProgress(savedBrightness);
        setWindowBrightness(savedBrightness);
    }

    /**
     * The same number goes to the 0 to 240 bar and to the stream volume, whose scales differ; the
     * two agree at 0.
     */
    public void setVoice(int voice) {
        levelProgress.setProgress(voice);
        setAudioVolume(voice);
    }

    public View getVoiceAndLightView() {
        return voiceAndLightView;
    }

    public View getFastForwardBackView() {
        return fastForwardBackView;
    }


    // 垂直滑动响应阈值
    public final float moveThreshold = 0.7f;
    // 水平垂直方向判断阈值
    public final float touchSlop = 5f;

    public float downY;
    public float downX;
    public long startPosition;
    /**
     * Last computed seek position, clamped to 0..duration; it is reported only on finger up when
     * seekPending is set.
     */
    public long seekTarget = 0;
    public OperateListener seekToListener;
    public boolean seekPending = false;
    /**
     * Step applied per qualifying move event to both the volume bar (0 to 240) and brightness (0
     * to 255).
     */
    public final int stepSize = 3;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    // 0-无 1-左 2-右
    public enum SCREEN {DEFAULT, LEFT, RIGHT}

    ;
    /**
     * Checked only by seekByMove; brightness and volume changes ignore it.
     */
    public boolean locked;
    public float lastX = 0;
    public SCREEN screenSide = SCREEN.DEFAULT;

    //水平滑动，垂直滑动、默认
    public enum MOVE_EVENT {DEFAULT, HORIZONTAL, VERTICAL}

    ;
    /**
     * Reset to DEFAULT on every press and release; its value at release tells taps apart from
     * drags.
     */
    public MOVE_EVENT moveDirection = MOVE_EVENT.DEFAULT;

    public boolean gestureActive = false;

    public int tapCount = 0;
    public TapListener tapListener;
    /**
     * Runs 300 ms after an up that counted as a tap. It reports according to how many taps arrived
     * in that window, and ignores counts above 2. It then resets the counter and removes the
     * runnable posted by a second tap, so a double tap is reported only once.
     */
    public Runnable tapRunnable = new Runnable() {
        @Override
        public void run() {
            if (tapListener != null) {
                if (tapCount == 2) {
                    tapListener.onDoubleTap();
                } else if (tapCount == 1) {
                    tapListener.onSingleTap();
                }
            }
            tapCount = 0;
            voiceAndLightView.removeCallbacks(tapRunnable);
        }
    };

    //对外暴露接口，回调单击和双击事件
    public interface TapListener {
        public void onDoubleTap();

        public void onSingleTap();
    }

    /**
     * The listener receives the single and double taps decided by tapRunnable; taps that start
     * above topBoundary are never counted.
     */
    public void setOnCoverEventListener(TapListener tapListener) {
        this.tapListener = tapListener;
    }
}

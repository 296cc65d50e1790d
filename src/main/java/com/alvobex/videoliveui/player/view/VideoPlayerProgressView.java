/*
 * Draws a horizontal seek bar for a video player and lets the user drag its thumb to choose a
 * playback position. Callers set position, bufferedPosition and duration in the same unit; the
 * sample comment reads it as milliseconds. onSizeChanged lays out the track geometry, and onDraw
 * turns the three values into pixel widths each frame. onTouchEvent starts a drag only near the
 * thumb, reports each moved position through PointActionListener.onProgressChanged, and reports
 * the last one through onSeekFinished on release. Both onDraw and onTouchEvent rewrite the public
 * position and thumb fields, so either side can read them.
 */
package com.alvobex.videoliveui.player.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.alvobex.videoliveui.R;

public class VideoPlayerProgressView extends View {

    public Paint paint;
    public long position;
    public long bufferedPosition;
    public long duration;

    public float strokeWidth;
    public float thumbRadius;
    public float density;
    public float touchSlop;
    public float touchX;
    public float touchY;

    public float startX;
    public float centerY;
    public float endX;
    public float endY;
    public float thumbX;
    public float thumbY;
    public float bufferedX;
    public float bufferedY;
    public boolean dragging;
    public PointActionListener pointActionListener;
    public float trackWidth;
    public float progressWidth;
    public float bufferedWidth;
    public float leftPadding;
    public Paint textPaint;
    public float edgePadding;

    public VideoPlayerProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoPlayerProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
        // All sizes scale from density. At density 2, strokeWidth is 6 px, thumbRadius is 12 px
        // and touchSlop is 180 px.
        strokeWidth = 3 * density;
        thumbRadius = 2 * strokeWidth;
        touchSlop = 30 * strokeWidth;
        paint = new Paint();
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        leftPadding = 0 * density;
        textPaint = new TextPaint();
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(12 * density);
        textPaint.setAntiAlias(true);
        edgePadding = 2 * density;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(getResources().getColor(R.color.white));
        paint.setShader(null);
        // Layers are drawn back to front: the full white track, then the buffered span, then the
        // played span, then the thumb. The played line is drawn after the buffered line so it
        // stays visible when both overlap.
        canvas.drawLine(startX, centerY, endX, endY, paint);

        if (duration == 0) {
            progressWidth = 0;
            bufferedWidth = 0;
        } else {
            // With trackWidth 974, position 30000 and duration 60000, progressWidth is 487 and
            // thumbX is startX + 487. A zero duration pins both spans at startX and avoids
            // dividing by zero.
            progressWidth = trackWidth * position / duration;
            bufferedWidth = trackWidth * bufferedPosition / duration;
        }

        thumbX = startX + progressWidth;
        bufferedX = startX + bufferedWidth;

        paint.setColor(getResources().getColor(R.color.color_player_progress_buffered));
        paint.setShader(null);
        canvas.drawLine(startX, centerY, bufferedX, bufferedY, paint);

        paint.setColor(getResources().getColor(R.color.color_player_progress));
        paint.setShader(null);
        canvas.drawLine(startX, centerY, thumbX, thumbY, paint);

        paint.setColor(getResources().getColor(R.color.white));
        paint.setShader(null);
        canvas.drawCircle(thumbX, thumbY, thumbRadius, paint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The track is inset from each side by 1.5 stroke widths plus the paddings, so the round
        // caps and the thumb stay inside the view. Because of this, trackWidth always equals endX
        // - startX. For example, a width of 1000 at density 2 gives startX 13, endX 987 and
        // trackWidth 974.
        startX = leftPadding + strokeWidth * 1.5f + edgePadding;
        centerY = this.getHeight() / 2F;
        endX = this.getWidth() - startX;
        endY = centerY;
        thumbX = startX;
        thumbY = centerY;
        bufferedX = startX;
        bufferedY = centerY;

        trackWidth = this.getWidth() - strokeWidth * 3 - leftPadding * 2 - edgePadding * 2;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        touchX = event.getX();
        touchY = event.getY();
        // On press, the parent is told not to intercept, so a scrolling container cannot take the
        // gesture. A drag starts only when the press lands inside a square of half-side touchSlop
        // centred on the thumb. The press itself never seeks.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            this.getParent().requestDisallowInterceptTouchEvent(true);
            dragging = false;
            if (touchX <= thumbX + touchSlop && touchX >= thumbX - touchSlop) {
                if (touchY <= thumbY + touchSlop && touchY >= thumbY - touchSlop) {
                    dragging = true;
                }
            }
        }

        // ACTION_UP also passes through this block, so the release point updates position before
        // onSeekFinished reports it. touchX is clamped to the track, so value stays between 0 and
        // 1. For example, touchX 500 with startX 13 and trackWidth 974 gives 0.5, which is half
        // the duration.
        if (dragging && event.getAction() != MotionEvent.ACTION_DOWN) {
            if (touchX < startX) {
                touchX = startX;
            }

            if (touchX > endX) {
                touchX = endX;
            }

            float value = (touchX - startX) / trackWidth;
            position = (long) (duration * value);//目标位置的毫秒数

            if (pointActionListener != null) {
                pointActionListener.onProgressChanged(position, duration, bufferedPosition);
            }

            // The redraw recomputes thumbX from the new position and does not use the raw touch
            // coordinate.
            postInvalidate();
        }

        if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)) {
            if (dragging && pointActionListener != null) {
                pointActionListener.onSeekFinished(position);
            }

            dragging = false;
            this.getParent().requestDisallowInterceptTouchEvent(false);
        }

        // Every event is consumed, including presses away from the thumb, so this view keeps the
        // whole gesture.
        return true;
    }

    public void setPointActionListener(PointActionListener listener) {
        this.pointActionListener = listener;
    }

    public interface PointActionListener {
        void onProgressChanged(long position, long duration, long bufferedPosition);

        void onSeekFinished(long seekTime);
    }

}

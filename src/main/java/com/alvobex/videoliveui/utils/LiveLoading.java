/*
 * Draws a fixed-size ring indicator. The ring is a 6 dp stroke whose colour sweeps from fully
 * transparent to fully opaque around the circle, and a small opaque dot sits at the ring's 0°
 * point. All geometry is given in dp and converted to pixels through DensityUtil.dp2px.
 */
package com.alvobex.videoliveui.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import util.DensityUtil;

public class LiveLoading extends View {

    public Paint paint;
    public Shader sweepShader;
    public RectF arcBounds;

    public final int size = 100;
    public final int strokeWidth = 6;
    public final int padding = 10;

    public LiveLoading(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveLoading(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        paint = new Paint();

        // Insetting 10 dp on each side of the 100 dp box gives an 80 dp circle centred at (50, 50)
        // dp. This is the same centre the SweepGradient uses, so the colour runs evenly around the
        // ring.
        arcBounds = new RectF(DensityUtil.dp2px(padding), DensityUtil.dp2px(padding),
                DensityUtil.dp2px(size) - DensityUtil.dp2px(padding),
                DensityUtil.dp2px(size) - DensityUtil.dp2px(padding));

        int[] sweepColors = {
                Color.argb(0, 96, 25, 134),
                Color.argb(255, 96, 25, 134)
        };

        sweepShader = new SweepGradient(DensityUtil.dp2px(size / 2f), DensityUtil.dp2px(size / 2f),
                sweepColors, null);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // reset clears the shader from the previous frame, so the ring and the dot each start from
        // a fresh paint.
        paint.reset();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(DensityUtil.dp2px(strokeWidth));
        paint.setStyle(Paint.Style.STROKE);
        paint.setShader(sweepShader);

        // A sweep of -360° draws the complete circle.
        canvas.drawArc(arcBounds, 0f, -360f, false, paint);

        paint.reset();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.argb(255, 96, 25, 134));

        // The dot's centre is (90, 50) dp, which is 40 dp right of the centre. That places it on
        // the ring's 0° point, where the gradient wraps between transparent and opaque.
        canvas.drawCircle(DensityUtil.dp2px(90), DensityUtil.dp2px(50), DensityUtil.dp2px(3), paint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The view ignores the parent's measure specs and is always a 100 dp square.
        setMeasuredDimension(DensityUtil.dp2px(size), DensityUtil.dp2px(size));
    }
}

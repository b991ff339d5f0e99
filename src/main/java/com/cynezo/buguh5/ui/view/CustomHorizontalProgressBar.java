/*
 * Draws a horizontal bar whose filled width is the view width times progress divided by
 * maxProgress, and which fades out as it nears full. startAnimation resets the bar and runs a slow
 * loop that climbs to 900 and holds there. finishAnimation jumps to 900 and runs a fast loop up to
 * 1000. Both loops step every 20 ms on the view's message queue, and reset cancels both.
 */
package com.cynezo.buguh5.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.cynezo.buguh5.R;

public class CustomHorizontalProgressBar extends View {
    public static final String TAG = CustomHorizontalProgressBar.class.getSimpleName();
    public static final int DEFAULT_COLOR = Color.parseColor("#62b900");
    private int maxProgress;
    private int progressColor;
    private int progress;
    private Paint paint;

    /**
     * Adds 6 every 20 ms and stops once progress reaches 900. From 0 that is 150 steps, about 3
     * seconds, after which the bar waits for finishAnimation.
     */
    private Runnable slowRunnable = new Runnable() {
        @Override
        public void run() {
            if (progress < 900) {
                progress += 6;
                invalidate();
                postDelayed(this, 20);
            }
        }
    };
    /**
     * Adds 10 every 20 ms until progress reaches 1000, so from 900 it takes 10 steps, about 200
     * ms.
     */
    private Runnable fastRunnable = new Runnable() {
        @Override
        public void run() {
            if (progress < 1000) {
                progress += 10;
                invalidate();
                postDelayed(this, 20);
            }
        }
    };

    public CustomHorizontalProgressBar(Context context) {
        this(context, null);
    }

    public CustomHorizontalProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomHorizontalProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomHorizontalProgressBar);
        // The runnables use fixed values of 900 and 1000, so the bar reaches its full width only
        // when maxProgress stays at its default of 1000.
        maxProgress = typedArray.getInt(R.styleable.CustomHorizontalProgressBar_hpbMaxProgress, 1000);
        progressColor = typedArray.getColor(R.styleable.CustomHorizontalProgressBar_hpbProgressColor, DEFAULT_COLOR);
        typedArray.recycle();
        initPaint();
    }

    /**
     * Returns the spec size only for EXACTLY, and 0 for AT_MOST and UNSPECIFIED, so the view shows
     * only with a fixed width and height.
     */
    private int measureSize(int measureSpec) {
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        switch (specMode) {
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
        }
        return result;
    }

    private void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(progressColor);
        paint.setStyle(Paint.Style.FILL);
    }

    private float getProgressFactor() {
        return progress / (float) maxProgress;
    }

    public void startAnimation() {
        reset();
        post(slowRunnable);
    }

    public void finishAnimation() {
        // Setting 900 also halts a running slow loop, because its next tick finds progress no
        // longer below 900.
        progress = 900;
        post(fastRunnable);
    }

    public void reset() {
        removeCallbacks(slowRunnable);
        removeCallbacks(fastRunnable);
        progress = 0;
        postInvalidate();
        setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Log.i(CustomHorizontalProgressBar.class.getSimpleName(), "" + progress);
        // Alpha is 255 times one minus the factor to the tenth power: about 254 at 0.5, about 166
        // at 0.9 and 0 at 1.0, so the bar vanishes when complete.
        paint.setAlpha((int) (255 * (1 - Math.pow(getProgressFactor(), 10))));
        canvas.drawRect(0.0F, 0.0F, getWidth() * getProgressFactor(), getHeight(), paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = measureSize(widthMeasureSpec);
        int height = measureSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
        paint.setColor(progressColor);
    }
}

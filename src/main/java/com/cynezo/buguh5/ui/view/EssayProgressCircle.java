/*
 * Draws a spinning arc whose length grows and shrinks while it rotates. The animation starts when
 * the view is attached. Each frame moves the start angle by rotateSpeed, changes the sweep by
 * sweepStep toward maxSweep or minSweep, and redraws. Sizes, speeds and color come from XML
 * attributes with defaults, and the arc is inset so its stroke stays inside the view.
 */
package com.cynezo.buguh5.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import com.cynezo.buguh5.R;

public class EssayProgressCircle extends View {
    public static final String TAG = EssayProgressCircle.class.getSimpleName();
    /**
     * Starting sweep, equal to the default minSweep.
     */
    private int sweepAngle = 30;
    private int maxSweep;
    private int minSweep;
    private int sweepStep;
    private int rotateSpeed;
    private int strokeWidth;
    private int startAngle;
    private int arcColor;
    private Paint paint;
    private RectF arcRect;
    private boolean growing = true;

    private Runnable animationRunnable = new Runnable() {
        @Override
        public void run() {
            // With the default speed of 6 the angle reaches exactly 360 after 60 frames and wraps
            // to 0 before the next step, so it stays between 6 and 360.
            if (startAngle == 360) {
                startAngle = 0;
            }
            startAngle += rotateSpeed;
            // The bounds are compared by equality, so the direction flips only when the sweep
            // lands exactly on maxSweep or minSweep. With the defaults 30, 270 and 5 it takes 48
            // frames to go from one bound to the other.
            if (sweepAngle == maxSweep) {
                growing = false;
            } else if (sweepAngle == minSweep) {
                growing = true;
            }
            sweepAngle += growing ? sweepStep : -sweepStep;
            invalidate();
            // About 60 frames per second; the loop reposts itself until the view is detached.
            postDelayed(this, 16);
        }
    };

    public EssayProgressCircle(Context context) {
        this(context, null);
    }

    public EssayProgressCircle(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EssayProgressCircle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        initPaint();
    }

    private int dpToPx(float dpValue) {
        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dpValue,
                displayMetrics);
    }

    private void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(arcColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setDither(true);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.EssayProgressCircle);
        maxSweep = ta.getInt(R.styleable.EssayProgressCircle_epcArcMax, 270);
        minSweep = ta.getInt(R.styleable.EssayProgressCircle_epcArcMin, 30);
        sweepStep = ta.getInt(R.styleable.EssayProgressCircle_epcArcStep, 5);
        rotateSpeed = ta.getInt(R.styleable.EssayProgressCircle_epcRotateSpeed, 6);
        // The default stroke is 3 dp converted to pixels, for example 9 px on a screen with
        // density 3.
        strokeWidth = ta.getDimensionPixelSize(R.styleable.EssayProgressCircle_epcStrokeWidth, dpToPx(3));
        arcColor = ta.getColor(R.styleable.EssayProgressCircle_epcTintColor, Color.BLUE);
        ta.recycle();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs the first frame directly instead of posting it, and that frame then reposts itself.
        animationRunnable.run();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the loop that onAttachedToWindow starts again.
        removeCallbacks(animationRunnable);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A negative sweep draws counter-clockwise from the start angle, so the arc trails behind
        // the clockwise rotation.
        canvas.drawArc(arcRect, startAngle, -sweepAngle, false, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // With a 9 px stroke and a 100 px view the oval spans 4 to 96, since integer division
        // rounds half the stroke down to 4.
        arcRect = new RectF(strokeWidth / 2,
                strokeWidth / 2,
                getMeasuredWidth() - strokeWidth / 2,
                getMeasuredHeight() - strokeWidth / 2);
    }
}

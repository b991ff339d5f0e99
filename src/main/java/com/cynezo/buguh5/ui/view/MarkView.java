/*
 * Draws a corner marker: a translucent triangle covering the upper-right half of the view, with an
 * icon bitmap in the view's upper-right quarter. The triangle path and the icon rectangle are
 * rebuilt on each measure pass from the measured size and the border width attribute. onDraw uses
 * them, so drawing relies on measuring having run first.
 */
package com.cynezo.buguh5.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.cynezo.buguh5.R;
import com.cynezo.buguh5.util.ResourceUtils;

public class MarkView extends View {
    public static final String TAG = MarkView.class.getSimpleName();
    private Path path;
    private RectF bounds;
    private int borderWidth;
    private Paint paint;
    private Bitmap bitmap;
    private RectF markRect;

    public MarkView(Context context) {
        this(context, null);
    }

    public MarkView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MarkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MarkView);
        // The fallback of 4 counts as pixels, not dp, since getDimensionPixelSize returns its
        // default unchanged.
        borderWidth = typedArray.getDimensionPixelSize(R.styleable.MarkView_mvBorderWidth, 4);
        typedArray.recycle();
        initResources(context);
    }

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

    private void initResources(Context context) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(ResourceUtils.getColor(context, R.color.bg_press_ripple));
        paint.setAlpha(100);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // RGB_565 uses 2 bytes per pixel and keeps no alpha channel.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_mark, options);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Log.i(TAG, "onDraw: " + path);
        // Alpha is set before each shape because the same paint draws both: 100 of 255 for the
        // triangle and full opacity for the icon.
        paint.setAlpha(100);
        canvas.drawPath(path,paint);
        paint.setAlpha(255);
        canvas.drawBitmap(bitmap, null, markRect, paint);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = measureSize(widthMeasureSpec);
        int height = measureSize(heightMeasureSpec);
        // measureSize gives 0 for any mode but EXACTLY, and this call replaces the dimensions that
        // super.onMeasure just set.
        setMeasuredDimension(width, height);

        bounds = new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight());
        path = new Path();
        path.moveTo(0, 0);
        path.lineTo(bounds.width(), 0);
        path.lineTo(bounds.width(), bounds.height());
        path.close();
        // For example, a 100 by 100 view with a border of 4 gives the icon rect left 52, top 4,
        // right 96, bottom 48, which lies inside the triangle.
        markRect = new RectF(bounds.width() / 2 + borderWidth / 2, borderWidth, bounds.width() - borderWidth, bounds.height() / 2 - borderWidth / 2);
    }
}

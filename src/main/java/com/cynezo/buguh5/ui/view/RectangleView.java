/*
 * Fills a white triangle whose corners are the top-left, bottom-left and bottom-right of the view,
 * giving it a diagonal edge from top-left to bottom-right.
 */
package com.cynezo.buguh5.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import cn.quavinor.baselibrary.util.ScreenUtils;

import com.cynezo.buguh5.R;
import com.cynezo.buguh5.util.ResourceUtils;

public class RectangleView extends View {
    public static final String TAG = RectangleView.class.getSimpleName();
    private Path path;
    private Paint paint;

    public RectangleView(Context context) {
        this(context,  null);
    }

    public RectangleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RectangleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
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

    private void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(ResourceUtils.getColor(getContext(), R.color.colorWhite));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawPath(path, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is always the screen width, whatever the parent asks for. The height is the
        // spec size only for EXACTLY and 0 otherwise.
        int width = ScreenUtils.getScreenWidth(getContext());
        int height = measureSize( heightMeasureSpec);
        setMeasuredDimension(width, height);
        Log.i(RectangleView.TAG, "onMeasure: "+width+"height"+height);
        // The path is rebuilt on every measure pass so onDraw uses the current size. For a 1080 by
        // 120 view it runs from (0,0) to (1080,120) to (0,120).
        path = new Path();
        path.moveTo(0,0);
        path.lineTo(width,height);
        path.lineTo(0,height);
        path.close();
    }
}

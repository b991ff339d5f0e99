/*
 * Draws one outlined circle per ViewPager page in a horizontal row, plus a filled circle that
 * slides between them as the pager scrolls. setViewPager must be called before the first draw,
 * because onDraw reads the page count from the pager's adapter. Each scroll callback stores the
 * page position and the fractional offset, then requests a redraw. The view only has a size when
 * both dimensions are given exactly.
 */
package com.cynezo.buguh5.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * 描述: ViewPager 页面指示器
 */

public class VpIndicator extends View {

    private Paint paint;
    private ViewPager viewPager;
    private int currentPosition;
    private float positionOffset;
    /**
     * Only onPageScrolled is used. It fires on every scroll frame, so the filled dot follows the
     * finger rather than jumping on selection.
     */
    private ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            currentPosition = position;
            VpIndicator.this.positionOffset = positionOffset;
            postInvalidate();
        }

        @Override
        public void onPageSelected(int position) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    public VpIndicator(Context context) {
        this(context, null);
    }

    public VpIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VpIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    /**
     * Any mode other than EXACTLY, such as wrap_content, gives 0, so the layout must set fixed
     * width and height.
     */
    private int measureSize(int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        return mode == MeasureSpec.EXACTLY ? size : 0;
    }

    private void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setDither(true);
    }

    public void setViewPager(ViewPager viewPager){
        this.viewPager=viewPager;
        viewPager.addOnPageChangeListener(pageListener);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int size = viewPager.getAdapter().getCount();
        // With zero or one page nothing is drawn. This also keeps step's division away from size -
        // 1 = 0.
        if(size<=1) return;
        int measuredHeight = getMeasuredHeight();
        int measuredWidth = getMeasuredWidth();

        int radius = measuredHeight / 2;
        // The first and last circles each need half the height at the edges, so the circle centres
        // span width minus height. A width of 100 and height of 10 with 4 pages gives radius 5,
        // usedWidth 90 and step 30, so the centres sit at 5, 35, 65 and 95.
        int usedWidth = measuredWidth - measuredHeight;

        int step = usedWidth / (size - 1);
        int startX = 0;
        for (int i = 0; i < size; i++, startX += step) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2);
            // A radius one less than the half-height keeps the 2 px stroke inside the view's
            // bounds.
            canvas.drawCircle(startX + radius, radius, radius - 1, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        // Position plus the fractional offset places the dot between pages. Position 1 at offset
        // 0.5 with step 30 gives an offset of 45, so the centre is at 50.
        float offset = step * (currentPosition + positionOffset);
        canvas.drawCircle(radius + offset, radius, radius, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(measureSize(widthMeasureSpec), measureSize(heightMeasureSpec));
    }
}

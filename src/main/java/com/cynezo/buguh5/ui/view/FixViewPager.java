/*
 * Records the raw x position and time of each touch-down. On release it stores the horizontal
 * speed of the gesture in pixels per second. Every event is still passed on to the normal pager
 * handling.
 */
package com.cynezo.buguh5.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class FixViewPager extends ViewPager {
    public static final String TAG = FixViewPager.class.getSimpleName();
    private int downX; // 触摸时的x坐标
    private long downTime; // 触摸时间
    private int speed;
    public FixViewPager(Context context) {
        super(context);
    }

    public FixViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int currentX = (int) ev.getRawX();

        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                currentX = (int) ev.getRawX();
                break;
            case MotionEvent.ACTION_DOWN:
                downX = currentX;
                downTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_UP:
                final long time = System.currentTimeMillis() - downTime;
                // Speed is distance over elapsed milliseconds, scaled to seconds: moving from x
                // 100 to 400 in 300 ms gives 1000, and a leftward swipe gives a negative value.
                speed = (int) ((currentX - downX) / (float) time * 1000);
                break;

            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
    /**
     * Returns the last recorded speed and clears it to 0, so each release is reported once.
     */
    public int getSpeed() {
        final int speed = this.speed;
        this.speed = 0;
        return speed;
    }
}

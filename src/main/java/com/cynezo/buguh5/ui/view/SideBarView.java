/*
 * Draws a vertical column of index letters, one equal-height row per entry, and turns touches into
 * row indices for a listener. onDraw splits the measured height by the number of entries and
 * stores that row height. onTouch then divides the touch Y by the same row height, so touch
 * mapping depends on the view having been drawn at least once. Down and move events report touched
 * as true, and up and cancel report false, always with an index clamped into the array's range.
 */
package com.cynezo.buguh5.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.quavinor.baselibrary.util.ScreenUtils;

import com.cynezo.buguh5.R;
import com.cynezo.buguh5.util.ResourceUtils;

/**
 * 描述: 右侧字母索引SideBar
 */

public class SideBarView extends View implements View.OnTouchListener {
    public static final String TAG = SideBarView.class.getSimpleName();
    /**
     * The array is static, so setCharacters replaces the entries that every SideBarView instance
     * draws and indexes.
     */
    public static String[] characters = new String[]{"$", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    private OnIndexTouchListener listener;
    private Paint paint;
    /**
     * Set only in onDraw and read by onTouch. Before the first draw it is 0.
     */
    private int itemHeight;
    private int centerX;
    private Paint.FontMetrics fontMetrics;

    public SideBarView(Context context) {
        this(context, null);
    }

    public SideBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(ResourceUtils.getColor(getContext(), R.color.colorAccent));
        paint.setTextSize(ScreenUtils.spToPx(getContext(), 10));
        paint.setTextAlign(Paint.Align.CENTER);
        // Font metrics are read once here, so they match the 10sp text size and stay the same for
        // every row.
        fontMetrics = paint.getFontMetrics();
        setOnTouchListener(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Integer division puts any leftover pixels below the last row. A height of 275 with 27
        // entries gives rows of 10.
        itemHeight = getMeasuredHeight() / characters.length;
        centerX = getMeasuredWidth() / 2;
        for (int i = 0, startY = 0; i < characters.length; i++, startY += itemHeight) {
            // The text baseline Y: row middle plus half the glyph height, minus the descent, centres
            // the glyph in its row. With itemHeight 10, top -9 and bottom 2, row 0 gives
            // 0 + 5 + 5.5 - 2 = 8.
            int baselineY = (int) (startY + itemHeight / 2 + (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom);
            canvas.drawText(characters[i], centerX, baselineY, paint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // With no listener the touch is not consumed, so the event passes on to other handlers.
        if (listener == null) return false;
        int index;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // The float Y is divided by the row height and truncated. With rows of 10, a Y of
                // 35 gives index 3, which is "C".
                index = (int) (event.getY() / itemHeight);
                // Touches above the top give negative values, which are raised to 0. Touches past
                // the bottom are lowered to the last index on the next line.
                index = Math.max(index, 0);
                listener.onTouchIndex(true, index >= characters.length ? characters.length - 1 : index);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                index = (int) (event.getY() / itemHeight);
                index = Math.max(index, 0);
                // Up and cancel report the final row with touched false, so the listener can hide
                // any overlay while still knowing the last position.
                listener.onTouchIndex(false, index >= characters.length ? characters.length - 1 : index);
                break;
        }
        return true;
    }


    public void setCharacters(String[] characters) {
        this.characters = characters;
        // postInvalidate is used, so this setter can also be called off the UI thread.
        postInvalidate();
    }

    public void setOnIndexTouchListener(OnIndexTouchListener listener) {
        this.listener = listener;
    }

    public interface OnIndexTouchListener {
        void onTouchIndex(boolean touched, int index);
    }
}

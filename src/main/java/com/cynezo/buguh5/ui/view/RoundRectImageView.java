/*
 * Shows an image clipped to a rectangle with rounded corners of 5 dp each.
 */
package com.cynezo.buguh5.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RoundRectImageView extends ImageView {
    //圆角半径
    private float radius = 5 * getResources().getDisplayMetrics().density;
    //八个参数依次为左上Xradius，左上Yradius，右上Xradius，右上Yradius，右下Xradius
    // ，右下Yradius，左下Xradius，左下Yradius
    private float[] radii = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
    public RoundRectImageView(Context context) {
        super(context);
    }

    public RoundRectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundRectImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //将原有图片用path进行圆角切割
        Path path = new Path();
        int w = this.getWidth();
        int h = this.getHeight();
        //向路径中添加圆角矩形。radii数组定义圆角矩形的四个圆角的x,y半径。radii长度必须为8
        path.addRoundRect(new RectF(0, 0, w, h), radii, Path.Direction.CW);
        // A new path is built on each draw from the current size. The clip applies to everything
        // ImageView draws next, while the background, drawn before onDraw, keeps square corners.
        // With density 3 each corner radius is 15 px.
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}

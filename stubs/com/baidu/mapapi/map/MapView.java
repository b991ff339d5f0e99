// Stand-in for Baidu map's MapView (com.baidu.mapapi.map): a plain View (usable in layout XML) that
// draws a simple grid with the map centre and markers instead of map tiles.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Extends View, whereas Baidu's MapView is a ViewGroup with its own onResume, onPause and
 * onDestroy, which this stub does not define.
 */
public class MapView extends View {
    private static final int SNAPSHOT_FALLBACK_SIZE = 512;

    private final BaiduMap map = new BaiduMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BaiduMap getMap() {
        return map;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawMap(canvas, getWidth(), getHeight());
    }

    Bitmap renderBitmap() {
        int w = getWidth() > 0 ? getWidth() : SNAPSHOT_FALLBACK_SIZE;
        int h = getHeight() > 0 ? getHeight() : SNAPSHOT_FALLBACK_SIZE;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        drawMap(new Canvas(bitmap), w, h);
        return bitmap;
    }

    private void drawMap(Canvas canvas, int w, int h) {
        canvas.drawColor(Color.rgb(245, 243, 236));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1f);
        paint.setColor(Color.rgb(220, 216, 205));
        for (int x = 0; x < w; x += 64) {
            canvas.drawLine(x, 0, x, h, paint);
        }
        for (int y = 0; y < h; y += 64) {
            canvas.drawLine(0, y, w, y, paint);
        }
        MapStatus s = map.status;
        // Pixels per degree at this zoom level (256-pixel world at zoom 0), flat projection.
        double ppd = 256 * Math.pow(2, s.zoom) / 360.0;
        paint.setStyle(Paint.Style.FILL);
        for (MarkerOptions m : map.markers) {
            float x = (float) (w / 2.0 + (m.position.longitude - s.target.longitude) * ppd);
            float y = (float) (h / 2.0 - (m.position.latitude - s.target.latitude) * ppd);
            Bitmap icon = m.icon == null ? null : BitmapFactory.decodeResource(getResources(), m.icon.resId);
            if (icon != null) {
                canvas.drawBitmap(icon, x - icon.getWidth() / 2f, y - icon.getHeight(), paint);
            } else {
                paint.setColor(Color.rgb(229, 57, 53));
                canvas.drawCircle(x, y, 12f, paint);
            }
        }
        paint.setColor(Color.DKGRAY);
        paint.setTextSize(24f);
        canvas.drawText(String.format(java.util.Locale.US, "%.6f, %.6f", s.target.latitude, s.target.longitude),
                16f, h - 16f, paint);
    }
}

/*
 * A ViewPager page transformer that scales and fades each page linearly with its distance from the
 * centre, capped at one page.
 */
package cn.quavinor.baselibrary.view.transform;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 画廊式翻页: 当前页原大, 两侧的页按离开中间的距离缩小并变淡
 */
public class GalleryPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.85F;
    private static final float MIN_ALPHA = 0.6F;

    @Override
    public void transformPage(View page, float position) {
        // Example: position 0.5 gives distance 0.5, scale 1 - 0.15 * 0.5 = 0.925 and alpha 1 - 0.4
        // * 0.5 = 0.8. Position -2 is capped at 1, giving scale 0.85 and alpha 0.6.
        float distance = Math.min(Math.abs(position), 1);
        float scale = 1 - (1 - MIN_SCALE) * distance;
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(1 - (1 - MIN_ALPHA) * distance);
    }
}

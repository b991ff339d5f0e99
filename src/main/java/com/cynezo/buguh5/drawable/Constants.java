/*
 * Keeps the guide-page drawables in one array indexed by position.
 */
package com.cynezo.buguh5.drawable;

import com.cynezo.buguh5.R;

/**
 * 内置图片: 引导页图片, 下标1到5是引导页的五页
 */
public class Constants {
    /**
     * Index 0 holds img_guide_0, which lies outside the pages at indexes 1 to 5.
     */
    public static int[] imageIds = new int[]{
            R.drawable.img_guide_0,
            R.drawable.img_guide_1,
            R.drawable.img_guide_2,
            R.drawable.img_guide_3,
            R.drawable.img_guide_4,
            R.drawable.img_guide_5
    };
}

/*
 * Ties each gallery template kind to its background drawable, which getResId reads back.
 */
package com.cynezo.buguh5.drawable;

import com.cynezo.buguh5.R;

/**
 * 模板画廊的背景图: 商务模板与婚礼模板各一张
 */
public enum ImageResourceSource {
    BUSINESS(R.drawable.bg_gallery_business),
    WEDDING(R.drawable.bg_gallery_wedding);

    /**
     * Fixed for each constant when the enum loads, from the drawable named in its declaration.
     */
    private final int resId;

    ImageResourceSource(int resId) {
        this.resId = resId;
    }

    public int getResId() {
        return resId;
    }
}

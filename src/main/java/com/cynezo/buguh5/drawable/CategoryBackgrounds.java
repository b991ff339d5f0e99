/*
 * Both lookups ignore the title and return 0, meaning no bundled image, for every category.
 */
package com.cynezo.buguh5.drawable;

/**
 * 按分类标题查内置的分类图片; 0表示没有内置图片, 调用方改用分类的网络图片。
 * 目前没有为任何分类标题内置图片。
 */
public class CategoryBackgrounds {
    private CategoryBackgrounds() { }

    /**
     * 主页背景图(没有时用分类的spath)
     */
    public static int getBackgroundRes(String title) {
        return 0;
    }

    /**
     * 分类菜单的横幅图(没有时用分类的path)
     */
    public static int getImageRes(String title) {
        return 0;
    }
}

/*
 * Inflates the gallery page layout without attaching it to the given ViewPager, and keeps its
 * content, buy and delete images plus its mark view so a pager adapter can fill and wire each page
 * through the getters.
 */
package com.cynezo.buguh5.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.cynezo.buguh5.R;

/**
 * 描述: GalleryView包装
 */

public class GalleryViewHolder {
    private ImageView contentImage;
    private ImageView buyImage;
    private ImageView deleteImage;
    private View markView;
    private View rootView;

    public GalleryViewHolder(Context context, ViewPager parent) {
        // Passing false for attachToRoot lets the ViewPager's adapter add rootView itself; parent
        // is used only to build the correct layout params.
        rootView =LayoutInflater.from(context).inflate(R.layout.layout_gallery_view,parent,false);
        contentImage = (ImageView) rootView.findViewById(R.id.iv_content);
        buyImage= (ImageView) rootView.findViewById(R.id.iv_buy);
        deleteImage= (ImageView) rootView.findViewById(R.id.iv_delete);
        markView=rootView.findViewById(R.id.mv);
    }

    public static GalleryViewHolder create(Context context,ViewPager parent) {
        return new GalleryViewHolder(context,parent);
    }

    public View getRootView() {
        return rootView;
    }

    public ImageView getContentImage() {
        return contentImage;
    }

    public View getMarkView() {
        return markView;
    }

    public ImageView getDeleteImage() {
        return deleteImage;
    }

    public ImageView getBuyImage() {
        return buyImage;
    }
}

/*
 * Turns a list of drawable resource ids into ViewPager pages, one center-cropped ImageView per id.
 * instantiateItem builds a view, attaches it to the container and returns that same view as the
 * page key, which is why isViewFromObject compares by identity and destroyItem can cast the key
 * back to a View to detach it.
 */
package com.cynezo.buguh5.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

public class BannerPagerAdapter extends PagerAdapter {

    private Context context;
    private List<Integer> imageIds;

    public BannerPagerAdapter(Context context, List<Integer> ids) {
        this.context = context;
        this.imageIds = ids;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages instead of throwing.
        return imageIds == null ? 0 : imageIds.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return object == view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = createImageView(imageIds.get(position));
        container.addView(imageView);
        return imageView;
    }

    /**
     * 创建ImageView
     */
    private ImageView createImageView(Integer imageResId) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(imageResId);
        return imageView;
    }
}

/*
 * Pager adapter that turns each gallery image into a new ImageView page loaded through
 * ImageLoader. Tapping any page closes the hosting screen. addPhotos appends to the adapter's own
 * list and notifies the pager.
 */
package com.cynezo.buguh5.module.gallery.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cynezo.buguh5.helper.ImageLoader;
import com.cynezo.buguh5.module.gallery.model.GalleryImage;

import java.util.ArrayList;
import java.util.List;

public class PhotoPagerAdapter extends PagerAdapter implements View.OnClickListener{
   public static final String TAG = PhotoPagerAdapter.class.getSimpleName();

    private List<GalleryImage> photos;

    private Context context;

    public PhotoPagerAdapter(Context context) {
        photos = new ArrayList<>();
        this.context = context;
    }

    public void addPhotos(List<GalleryImage> photos) {
        this.photos.addAll(photos);
        notifyDataSetChanged();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }


    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public int getItemPosition(Object object) {
         // Returning POSITION_NONE makes ViewPager drop and rebuild every live page on each
         // notifyDataSetChanged. As a result, photos added through addPhotos appear even in slots
         // where old pages sat.
         return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setOnClickListener(this);
        Log.i(TAG, "instantiateItem: " + photos.get(position).getPath());
        ImageLoader.getInstance().loadDefaultImage(context, photos.get(position).getPath(),imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so object identity is the match test.
        return object == view;
    }

    /**
     * The context passed to the constructor must be an Activity, or this cast fails when a page is
     * tapped.
     */
    @Override
    public void onClick(View v) {
        ((Activity)context).finish();
    }
}

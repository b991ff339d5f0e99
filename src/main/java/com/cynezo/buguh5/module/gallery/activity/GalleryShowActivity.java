/*
 * Full-screen photo viewer. start packs a photo list and a starting index into the intent, and
 * readExtras copies them into fields. initData builds the pager adapter and then hands off to
 * initEvents, which fills the adapter and jumps to the start page. readExtras runs inside
 * getLayoutId, so the extras are loaded before the views that use them are set up. A label shows
 * the one-based page number over the photo count and follows each page selection.
 */
package com.cynezo.buguh5.module.gallery.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.widget.TextView;

import butterknife.Bind;

import cn.quavinor.baselibrary.base.BaseActivity;

import com.cynezo.buguh5.R;
import com.cynezo.buguh5.module.gallery.adapter.PhotoPagerAdapter;
import com.cynezo.buguh5.module.gallery.model.GalleryImage;

import java.util.ArrayList;
import java.util.List;

public class GalleryShowActivity extends BaseActivity implements ViewPager.OnPageChangeListener{

    @Bind(R.id.vp_gallery)
    ViewPager vpGallery;

    @Bind(R.id.tv_index)
    TextView tvIndex;

    private PhotoPagerAdapter pagerAdapter;

    /**
     * Starting page index from the intent, or 0 when that extra is absent. It is not updated as
     * the user swipes.
     */
    private int position;

    private List<GalleryImage> photos;

    public GalleryShowActivity() {
        photos = new ArrayList<>();
    }

    public static void start(Context context, ArrayList<GalleryImage> photos, int position) {
        Intent intent = new Intent();
        intent.setClass(context, GalleryShowActivity.class);
        intent.putParcelableArrayListExtra("photos", photos);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    public void readExtras() {
        if (getIntent() != null) {
            ArrayList<GalleryImage> photos = getIntent().getParcelableArrayListExtra("photos");
            this.photos.addAll(photos);
            position = getIntent().getIntExtra("position", 0);
            Log.i(className, "getExtras: " + photos.size());
        }
    }

    @Override
    protected int getLayoutId() {
        readExtras();
        return R.layout.activity_gallery_show;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        pagerAdapter = new PhotoPagerAdapter(this);
        vpGallery.setAdapter(pagerAdapter);
        initEvents();
    }

    @Override
    protected void initEvents() {
        // Photos are added before setCurrentItem so the requested page exists. With position 2 and
        // 5 photos, the label reads page 3 of 5.
        pagerAdapter.addPhotos(photos);
        vpGallery.setCurrentItem(position);
        vpGallery.addOnPageChangeListener(this);
        tvIndex.setText(String.format(getString(R.string.gallery_show_index), position + 1, photos.size()));

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Uses the page argument rather than the field, so the label tracks the page now on
        // screen.
        tvIndex.setText(String.format(getString(R.string.gallery_show_index), position + 1, photos.size()));

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}

/*
 * Presents gallery templates as a ViewPager of fixed-ratio cards with content, mark, delete and
 * buy controls. instantiateItem sizes each card from the pager's measured height, loads its image,
 * and for templates of type "1" saves the loaded drawable to a file and records its name by page
 * position. getCurrentName reads that record for the visible page. removeItem deletes from the
 * shared list, clears the records, rebuilds every page and then animates to the neighbouring page.
 * setViewPager must be called before any page is instantiated or scrolled, since both use the
 * pager.
 */
package com.cynezo.buguh5.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.cynezo.buguh5.R;
import com.cynezo.buguh5.entiity.GalleryTemplateBean;
import com.cynezo.buguh5.helper.ImageLoader;
import com.cynezo.buguh5.ui.view.GalleryViewHolder;
import com.cynezo.buguh5.util.BitmapUtils;

import java.util.LinkedList;

import cn.quavinor.baselibrary.util.ScreenUtils;

public class GalleryPagerAdapter extends PagerAdapter {
    public static final String TAG = GalleryPagerAdapter.class.getSimpleName();

    private OnGalleryItemListener itemListener;

    private OnPageShownListener pageListener;

    private Context context;

    private ViewPager viewPager;

    /**
     * The constructor replaces this initial list with the caller's list, so edits made through
     * removeItem are visible to whoever holds getTemplates().
     */
    private LinkedList<GalleryTemplateBean> templates = new LinkedList<>();
    /**
     * Keys are page positions, values are the names under which type "1" images were saved;
     * entries appear only after an image finishes loading.
     */
    private SparseArray<String> pageNames = new SparseArray<>();

    public interface OnGalleryItemListener {
        void onContentClick(int position);

        void onMarkClick(int position);
    }

    public interface OnPageShownListener {
        void onPageShown(int position);
    }


    public GalleryPagerAdapter(Context context, OnGalleryItemListener listener, LinkedList<GalleryTemplateBean> templates) {
        this.context = context;
        this.itemListener = listener;
        this.templates = templates;
    }

    /**
     * Each branch first jumps without animation to a neighbour, then animates to the target so the
     * change is visible. After removing the last of 5 items, size is 4 and position 4, so it jumps
     * to 2 and then asks for 4, which ViewPager clamps to the last page, 3. Removing index 0 jumps
     * to 1 and slides back to 0; removing index 2 jumps to 1 and slides to 2, the page that moved
     * into the gap.
     */
    private void scrollToItem(int position) {
        if (position == templates.size()) {
            viewPager.setCurrentItem(position - 2, false);
            viewPager.setCurrentItem(position, true);
        } else if (position == 0) {
            viewPager.setCurrentItem(1, false);
            viewPager.setCurrentItem(0, true);
        } else {
            viewPager.setCurrentItem(position - 1, false);
            viewPager.setCurrentItem(position, true);
        }
    }

    /**
     * Returns null when the visible page has no recorded name, for example while its image is
     * still loading or when its template is not type "1".
     */
    public String getCurrentName() {
        String currentName = null;
        int index = pageNames.indexOfKey(viewPager.getCurrentItem());
        if (index >= 0) {
            Log.i(TAG, "getCurrentContentBitmap: " + index);
            currentName = pageNames.valueAt(index);
        }
        return currentName;
    }

    /**
     * Removing shifts every later index. The notify call, together with getItemPosition returning
     * POSITION_NONE, recreates all pages so their captured positions match the list again. The
     * cached names are dropped too; each recreated page puts its own back when its image loads.
     */
    public void removeItem(int position) {
        templates.remove(position);
        pageNames.clear();
        notifyDataSetChanged();
        scrollToItem(position);
    }

    /**
     * Required before pages are created: instantiateItem measures and resizes this pager.
     */
    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    public void setPageListener(OnPageShownListener listener) {
        this.pageListener = listener;
    }


    public LinkedList<GalleryTemplateBean> getTemplates() {
        return templates;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return templates == null ? 0 : templates.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return object == view;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    /**
     * 获取一个界面
     */
    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        //当大于一定尺寸时，尺寸限制在一个范围
        int desireHeight = viewPager.getMeasuredHeight();
        // Height is capped at 1500 and width derived as height / 16 * 9 with integer division
        // first; 1500 gives 93 * 9 = 837, and 1000 gives 62 * 9 = 558.
        if (desireHeight > 1500) desireHeight = 1500;
        int desireWidth = desireHeight / 16 * 9;
        Log.i(TAG, "instantiateItem: width" + desireWidth + "\tdesireHeight" + desireHeight);
        final GalleryViewHolder holder = GalleryViewHolder.create(context, viewPager);
        ScreenUtils.setViewSize(holder.getRootView(), desireWidth, desireHeight);
        // The pager itself is shrunk to the card size, and this repeats for every page built.
        ScreenUtils.setViewSize(viewPager, desireWidth, desireHeight);

        //加载图片
        final GalleryTemplateBean template = templates.get(position);
        // The placeholder is the wedding image for type "1" and the business image for any other
        // type.
        ImageLoader.getInstance()
                .loadImageWithListener(context, template.getImg(),
                        TextUtils.equals("1", template.getT()) ? R.mipmap.ic_default_item_wedding_mid : R.mipmap.ic_default_item_business_mid,
                        desireWidth, desireHeight, holder.getContentImage(), new com.bumptech.glide.request.RequestListener<String, com.bumptech.glide.load.resource.drawable.GlideDrawable>() {
                    @Override
                    public boolean onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable resource, String model, com.bumptech.glide.request.target.Target<com.bumptech.glide.load.resource.drawable.GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        // The load may finish after removeItem has shortened the list, so the
                        // captured position is bounds-checked and the template is re-read from the
                        // list. Returning false lets Glide still put the image into the view.
                        if (position < templates.size() && TextUtils.equals(templates.get(position).getT(), "1")) {
                            String tag = templates.get(position).getName();
                            BitmapUtils.saveDrawableToFile(resource, tag);
                            pageNames.put(position, tag);
                        }
                        return false;
                    }

                    @Override
                    public boolean onException(Exception e, String model, com.bumptech.glide.request.target.Target<com.bumptech.glide.load.resource.drawable.GlideDrawable> target, boolean isFirstResource) {
                        return false;
                    }
                });

        //首页创建时通知监听
        if (pageListener != null && position == 0) {
            pageListener.onPageShown(position);
        }

        holder.getRootView().setTag(position);
        //按钮和监听
        holder.getContentImage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemListener != null) itemListener.onContentClick(position);
            }
        });

        holder.getMarkView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemListener != null) itemListener.onMarkClick(position);
            }
        });

        holder.getDeleteImage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The captured position stays correct because removeItem rebuilds every page, so
                // each click handler is recreated with its new index.
                removeItem(position);
            }
        });

        // The buy badge is shown only when the template's isBug value is "1".
        if (template.getIsBug().equals("1")) {
            holder.getBuyImage().setVisibility(View.VISIBLE);
        } else {
            holder.getBuyImage().setVisibility(View.GONE);
        }

        container.addView(holder.getRootView());
        return holder.getRootView();
    }
}

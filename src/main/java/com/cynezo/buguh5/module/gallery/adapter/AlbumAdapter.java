/*
 * Grid adapter that shows each gallery image as a square cell one third of the screen wide and
 * reports taps to the shared item listener.
 */
package com.cynezo.buguh5.module.gallery.adapter;

import android.view.View;
import android.widget.ImageView;

import cn.quavinor.baselibrary.util.ScreenUtils;
import cn.quavinor.baselibrary.view.recyclerview.adapter.BaseRecyclerAdapter;
import cn.quavinor.baselibrary.view.recyclerview.holder.BaseViewHolder;

import com.cynezo.buguh5.R;
import com.cynezo.buguh5.helper.ImageLoader;
import com.cynezo.buguh5.module.gallery.model.GalleryImage;

public class AlbumAdapter extends BaseRecyclerAdapter<GalleryImage> {

    private boolean clickable = true;

    @Override
    public void convert(BaseViewHolder holder, final int position, final GalleryImage galleryImage) {
        // On a screen 1080 px wide, each cell becomes 360 by 360, which gives three columns.
        int width = ScreenUtils.getScreenWidth(holder.itemView.getContext());
        ScreenUtils.setViewSize(holder.getView(R.id.iv_photo), width / 3, width / 3);
        ImageLoader.getInstance().loadDefaultImage(holder.itemView.getContext(), galleryImage.getPath(), (ImageView) holder.getView(R.id.iv_photo));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap reports action 0 with the position and image captured at bind time. Taps
                // are dropped while setClickable(false) is in effect or when no listener is set.
                if (onItemClickListener != null && clickable) {
                    onItemClickListener.onItemClick(0, position, galleryImage);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_item_gallery_album;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }
}

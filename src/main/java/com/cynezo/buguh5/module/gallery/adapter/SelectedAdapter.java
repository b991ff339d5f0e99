/*
 * Adapter for the strip of chosen photos, where each cell shows a square thumbnail and a delete
 * button. A delete removes the item here and then reports action 1. A thumbnail tap reports action
 * 2 with 0 as the data. Both go through the shared item listener.
 */
package com.cynezo.buguh5.module.gallery.adapter;

import android.view.View;
import android.widget.ImageView;

import cn.quavinor.baselibrary.view.recyclerview.adapter.BaseRecyclerAdapter;
import cn.quavinor.baselibrary.view.recyclerview.holder.BaseViewHolder;

import com.cynezo.buguh5.R;
import com.cynezo.buguh5.helper.ImageLoader;
import com.cynezo.buguh5.module.gallery.model.GalleryImage;

public class SelectedAdapter extends BaseRecyclerAdapter<GalleryImage> {

    @Override
    public void convert(BaseViewHolder holder, final int position, final GalleryImage galleryImage) {
        // Copies the layout width into the height so the thumbnail is square. This gives a square
        // only when the width is a fixed size.
        holder.getView(R.id.iv_photo).getLayoutParams().height = holder.getView(R.id.iv_photo).getLayoutParams().width;
        ImageLoader.getInstance().loadDefaultImage(holder.itemView.getContext(), galleryImage.getPath(), (ImageView) holder.getView(R.id.iv_photo));
        holder.getView(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removal happens only when a listener is set. It runs before the callback, so the
                // listener sees the list without the image.
                if (onItemClickListener != null) {
                    removeItem(position);
                    onItemClickListener.onItemClick(1, position, galleryImage);
                }
            }
        });
        holder.getView(R.id.iv_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(2, position, 0);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_item_selected;
    }

    public void removeItem(int position) {
        dataList.remove(position);
        refresh();
    }
}

/*
 * Lists album folders, each with a cover thumbnail, a name, a photo count and a checkbox that
 * marks the single selected folder. Tapping the row or its checkbox stores that position as
 * selected, refreshes the list and reports action 0 to the item listener with no data object. The
 * caller must therefore look the folder up by position.
 */
package com.cynezo.buguh5.module.gallery.adapter;

import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import cn.quavinor.baselibrary.view.recyclerview.adapter.BaseRecyclerAdapter;
import cn.quavinor.baselibrary.view.recyclerview.holder.BaseViewHolder;

import com.cynezo.buguh5.R;
import com.cynezo.buguh5.helper.ImageLoader;
import com.cynezo.buguh5.module.gallery.model.AlbumFolder;
import com.cynezo.buguh5.util.ResourceUtils;

public class FolderAdapter extends BaseRecyclerAdapter<AlbumFolder> {

    /**
     * Index of the checked folder. It starts at 0, so the first folder shows as checked before any
     * tap.
     */
    private int selectedIndex;

    private int style;

    public FolderAdapter(int style) {
        this.style = style;
    }

    @Override
    public void convert(BaseViewHolder holder, final int position, AlbumFolder albumFolder) {
        Log.i(TAG, "convert: " + position);
        // A style of 1 picks the business checkbox drawable; any other value picks the wedding
        // one.
        Drawable drawable = ResourceUtils.getDrawable(holder.itemView.getContext(), style == 1 ? R.drawable.bg_checkbox_business : R.drawable.bg_checkbox_wedding);
        // setCompoundDrawables draws nothing without explicit bounds, unlike the intrinsic-bounds
        // variant. These bounds make the box 60 by 60 pixels.
        drawable.setBounds(0,0,60,60);
        ((CheckBox) holder.getView(R.id.ck_select)).setCompoundDrawables(drawable, null, null, null);
        ImageLoader.getInstance().loadDefaultImage(holder.itemView.getContext(), albumFolder.getCover().getPath(), (ImageView) holder.getView(R.id.iv_thumb));
        holder.setText(R.id.tv_folder_name, albumFolder.getName());
        holder.setText(R.id.tv_image_count, "" + albumFolder.getAlbumPhotos().size());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedIndex = position;
                refresh();
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(0, position, null);
                }
            }
        });
        holder.getView(R.id.ck_select).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedIndex = position;
                refresh();
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(0, position, null);
                }
            }
        });
        ((CheckBox) holder.getView(R.id.ck_select)).setChecked(selectedIndex == position);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_item_gallery_folder;
    }
}

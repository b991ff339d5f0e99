/*
 * Shows template categories in a RecyclerView, one image card per entry, and reports taps to a
 * listener. Each card's image is a bundled background looked up by the category title, or else an
 * image loaded from the category's path. The holder is inflated in createCategoryViewHolder and
 * filled in bindCategory. performMenuClick fires the same callback from code, without a view.
 */
package com.cynezo.buguh5.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cynezo.buguh5.R;
import com.cynezo.buguh5.drawable.CategoryBackgrounds;
import com.cynezo.buguh5.entiity.TemplateCategoryEntity;
import com.cynezo.buguh5.helper.ImageLoader;

import java.util.List;

import cn.quavinor.baselibrary.util.ScreenUtils;

public class CategoryAdapter extends RecyclerView.Adapter {
    public static final String TAG = CategoryAdapter.class.getSimpleName();

    private Context context;
    private OnCategoryClickListener listener;
    private List<TemplateCategoryEntity> categories;

    public CategoryAdapter(Context context, List<TemplateCategoryEntity> categories, OnCategoryClickListener listener) {
        this.context = context;
        this.categories = categories;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return categories == null ? 0 : categories.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCategoryViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCategory((CategoryViewHolder) holder, position);
    }

    /**
     * The click handler captures the position at bind time and reads the entity at that index when
     * the click happens.
     */
    public void bindCategory(CategoryViewHolder holder, final int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCategoryClick(position, categories.get(position));
            }
        });

        // Height is screen width times 9/16, truncated to int; a 1080 px wide screen gives 9720 /
        // 16f = 607.5, so 607 px.
        ScreenUtils.setViewHeight(holder.icon, (int) (ScreenUtils.getScreenWidth(context) * 9 / 16f));
        int resId = CategoryBackgrounds.getImageRes(categories.get(position).getTitle());
        // A result of 0 means no bundled image matches the title, so the entity's path is loaded
        // with the default category icon as placeholder.
        if (resId != 0) {
            holder.icon.setImageResource(resId);
        } else {
            ImageLoader.getInstance().loadCompressedImage(context, categories.get(position).getPath(), R.mipmap.ic_default_category, holder.icon, 60);
        }
    }

    public CategoryViewHolder createCategoryViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_menu_main_item, parent, false);
        return new CategoryViewHolder(view);
    }

    public interface OnCategoryClickListener {
        void onCategoryClick(int position, TemplateCategoryEntity category);
    }

    /**
     * Unlike a tap, this does nothing when no listener is set, and the position must be a valid
     * index into the category list.
     */
    public void performMenuClick(int position) {
        Log.i(TAG, "performMenuClick: " + position);
        if (listener != null) {
            listener.onCategoryClick(position, categories.get(position));
        }
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.iv_item);
        }
    }

}

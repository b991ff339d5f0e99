/*
 * A row delegate for controls whose conttype is "1". It binds the name and loads the value into an
 * image view through ImageLoader; a tap sends action 1 with the row's position and item.
 */
package com.cynezo.buguh5.adapter.delegate;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.quavinor.baselibrary.view.recyclerview.delegate.ItemDelegate;
import cn.quavinor.baselibrary.view.recyclerview.holder.BaseViewHolder;

import com.cynezo.buguh5.R;
import com.cynezo.buguh5.entiity.BusinessChildControlEntity;
import com.cynezo.buguh5.helper.ImageLoader;

/**
 * 图片控件(conttype "1"): 显示名称和当前图片(本地路径或网址), 点击报动作1
 */
public class ImageDelegate extends ItemDelegate<BusinessChildControlEntity> {
    @Override
    public int getLayoutId() {
        return R.layout.layout_item_control_image;
    }

    @Override
    public boolean isForItem(BusinessChildControlEntity item, int position) {
        // TextUtils.equals handles a null conttype, which then matches no delegate here.
        return TextUtils.equals(item.getConttype(), "1");
    }

    @Override
    public void convert(BaseViewHolder holder, final int position, final BusinessChildControlEntity item) {
        holder.setText(R.id.tv_name, item.getName());
        ImageLoader.getInstance().loadDefaultImage(holder.itemView.getContext(), item.getValue(), (ImageView) holder.getView(R.id.iv_value));
        // Recycled rows get a new listener on each bind, which replaces the old one, so a tap
        // reports the item bound most recently.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performAction(1, position, item);
            }
        });
    }
}

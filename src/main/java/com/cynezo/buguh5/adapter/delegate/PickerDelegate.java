/*
 * A row delegate for controls whose conttype is "2". It binds the name and loads the stored map
 * path into the image view; a tap sends action 2 with the row's position and item.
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
 * 位置控件(conttype "2"): 显示名称和选点时存下的地图截图, 点击报动作2
 */
public class PickerDelegate extends ItemDelegate<BusinessChildControlEntity> {
    @Override
    public int getLayoutId() {
        return R.layout.layout_item_control_picker;
    }

    @Override
    public boolean isForItem(BusinessChildControlEntity item, int position) {
        // The match uses TextUtils.equals, so a null conttype is simply not accepted.
        return TextUtils.equals(item.getConttype(), "2");
    }

    @Override
    public void convert(BaseViewHolder holder, final int position, final BusinessChildControlEntity item) {
        holder.setText(R.id.tv_name, item.getName());
        // The image comes from getMapPath, not getValue as in the image delegate.
        ImageLoader.getInstance().loadDefaultImage(holder.itemView.getContext(), item.getMapPath(), (ImageView) holder.getView(R.id.iv_value));
        // Each bind sets a fresh listener over the old one, so a recycled row reports the position
        // and item from its latest bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performAction(2, position, item);
            }
        });
    }
}

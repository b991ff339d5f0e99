/*
 * A row delegate for controls whose conttype is "0". It shows the name and the value as text, and
 * a tap sends action 0 with the row's position and item.
 */
package com.cynezo.buguh5.adapter.delegate;

import android.text.TextUtils;
import android.view.View;

import cn.quavinor.baselibrary.view.recyclerview.delegate.ItemDelegate;
import cn.quavinor.baselibrary.view.recyclerview.holder.BaseViewHolder;

import com.cynezo.buguh5.R;
import com.cynezo.buguh5.entiity.BusinessChildControlEntity;

/**
 * 文字控件(conttype "0"): 显示名称和当前文字, 点击报动作0
 */
public class TextDelegate extends ItemDelegate<BusinessChildControlEntity> {
    @Override
    public int getLayoutId() {
        return R.layout.layout_item_control_text;
    }

    @Override
    public boolean isForItem(BusinessChildControlEntity item, int position) {
        // TextUtils.equals is null-safe, so a row without a conttype is not claimed here.
        return TextUtils.equals(item.getConttype(), "0");
    }

    @Override
    public void convert(BaseViewHolder holder, final int position, final BusinessChildControlEntity item) {
        holder.setText(R.id.tv_name, item.getName());
        holder.setText(R.id.tv_value, item.getValue());
        // The listener is replaced on every bind, so a recycled row always reports its current
        // item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performAction(0, position, item);
            }
        });
    }
}

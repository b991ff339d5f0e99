/*
 * Lists map search suggestions, one row per suggestion showing its key text, and forwards a tapped
 * row's position and suggestion to the item listener when one is set.
 */
package com.cynezo.buguh5.adapter;

import android.view.View;

import com.baidu.mapapi.search.sug.SuggestionResult;
import com.cynezo.buguh5.R;

import cn.quavinor.baselibrary.view.recyclerview.adapter.BaseRecyclerAdapter;
import cn.quavinor.baselibrary.view.recyclerview.holder.BaseViewHolder;

public class SuggestionAdapter extends BaseRecyclerAdapter<SuggestionResult.SuggestionInfo>{

    @Override
    public int getLayoutId() {
        return R.layout.layout_item_suggestion;
    }

    @Override
    public void convert(BaseViewHolder holder, final int position, final SuggestionResult.SuggestionInfo data) {
        holder.setText(R.id.tv, data.key);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null){
                    onItemClickListener.onItemClick(0, position, data);
                }
            }
        });
    }
}

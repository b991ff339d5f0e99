/*
 * Lists music tracks by name and marks the single track last tapped. A tap tells the item
 * listener, stores the position and rebinds all rows so only the new row shows the mark. Display
 * mode 1 swaps the mark image for the business icon.
 */
package com.cynezo.buguh5.adapter;

import android.view.View;
import android.widget.ImageView;

import com.cynezo.buguh5.R;
import com.cynezo.buguh5.entiity.MusicMobListEntity;

import cn.quavinor.baselibrary.view.recyclerview.adapter.BaseRecyclerAdapter;
import cn.quavinor.baselibrary.view.recyclerview.holder.BaseViewHolder;

public class MusicListAdapter extends BaseRecyclerAdapter<MusicMobListEntity.MusicMobListBean> implements View.OnClickListener{

    /**
     * Starts at 2; only mode 1 changes how rows are drawn.
     */
    private int displayMode = 2;
    /**
     * Null means no track is selected, so every mark is hidden.
     */
    private Integer selectedPosition;

    @Override
    public int getLayoutId() {
        return R.layout.layout_item_music_list;
    }

    public void setDisplayMode(int mode){
        displayMode = mode;
    }

    @Override
    public void convert(BaseViewHolder holder, final int position, final MusicMobListEntity.MusicMobListBean data) {
        boolean selected = selectedPosition == null ? false : selectedPosition == position;

        if (displayMode == 1){
            ((ImageView)holder.getView(R.id.iv_state)).setImageResource(R.mipmap.ic_music_selected_business);
        }

        holder.getView(R.id.iv_state).setVisibility(selected ? View.VISIBLE : View.GONE);

        holder.setText(R.id.tv_music_name, data.getName());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) onItemClickListener.onItemClick(0, position, data);
                // The listener is told first, and the full rebind afterwards hides the previously
                // selected row's mark.
                selectedPosition = position;
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Clears the selection without a rebind; the caller must notify for marks to disappear.
     */
    public void clearSelection(){
        selectedPosition = null;
    }

    @Override
    public void onClick(View v) {

    }
}

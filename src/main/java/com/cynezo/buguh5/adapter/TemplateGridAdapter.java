/*
 * Shows templates in a grid of half-screen-wide cards with image, title and price. convert reads
 * fields from either a TemplateBean or a BusinessTemplateBean, sizes the card to a 9:16 portrait
 * shape and loads its image at that size.
 */
package com.cynezo.buguh5.adapter;

import android.view.View;
import android.widget.ImageView;

import com.cynezo.buguh5.R;
import com.cynezo.buguh5.entiity.BusinessTemplateBean;
import com.cynezo.buguh5.entiity.TemplateBean;
import com.cynezo.buguh5.helper.ImageLoader;

import cn.quavinor.baselibrary.util.ScreenUtils;
import cn.quavinor.baselibrary.view.recyclerview.adapter.BaseRecyclerAdapter;
import cn.quavinor.baselibrary.view.recyclerview.holder.BaseViewHolder;

public class TemplateGridAdapter<T> extends BaseRecyclerAdapter<T>{
    @Override
    public int getLayoutId() {
        return R.layout.layout_item_main;
    }

    /**
     * Empties the shared data list and refreshes, leaving an empty grid.
     */
    public void clearData(){
        dataList.clear();
        notifyDataSetChanged();
    }

    @Override
    public void convert(BaseViewHolder holder, final int position, final T data) {
        String url = null;
        String title = null, price = null;
        // Cells are half the screen width and 16/9 of that in height; a 1080 px screen gives 540
        // by 540 * 16 / 9 = 960 px.
        int size = ScreenUtils.getScreenWidth(holder.itemView.getContext())/2;
        int type = 1;
        // Type 1 picks the wedding placeholder and type 2 the business one. Data of any other
        // class keeps type 1 and null url, title and price, so the price text becomes "¥null".
        if (data instanceof TemplateBean){
            url = ((TemplateBean) data).getHomeImg();
            title = ((TemplateBean) data).getTitle();
            price = String.valueOf(((TemplateBean) data).getNowprice());
            type = 1;
        }else if (data instanceof BusinessTemplateBean){
            url = ((BusinessTemplateBean) data).getImgpath();
            title = ((BusinessTemplateBean) data).getTitle();
            price = String.valueOf(((BusinessTemplateBean) data).getPrice());
            type = 2;
        }

        ScreenUtils.setViewSize(holder.itemView, size, size*16/9);
        ImageLoader.getInstance().loadResizedImage(holder.itemView.getContext(), url, type==1 ? R.mipmap.ic_default_item_wedding_mid : R.mipmap.ic_default_item_business_mid,
                size, size*16/9, (ImageView) holder.getView(R.id.iv_invite));
        holder.setText(R.id.tv_title_invite, title);
        holder.setText(R.id.tv_price_invite, "¥"+price);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemClick(0, position, data);
            }
        });
    }
}

/*
 * Adapter for a horizontally scrolled strip of template pages. Each card shows the page's template
 * image, its 1-based number or "正在编辑" when selected, and a mask with a "已隐藏" label when the page
 * is hidden. Tapping a card makes it the selected one, rebinds the list, scrolls it to the centre
 * and reports event 1 to the listener. Tapping the hide button reports event 2. setRecyclerView
 * must be called before any card is tapped, because the tap handler scrolls that view. Two helpers
 * scan dataList for page content readiness and for the first page whose temisdel is "1".
 */
package com.cynezo.buguh5.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.quavinor.baselibrary.util.ScreenUtils;
import cn.quavinor.baselibrary.view.recyclerview.adapter.BaseRecyclerAdapter;
import cn.quavinor.baselibrary.view.recyclerview.holder.BaseViewHolder;

import com.cynezo.buguh5.R;
import com.cynezo.buguh5.entiity.BusinessTryOutEntity;
import com.cynezo.buguh5.helper.ImageLoader;
import com.cynezo.buguh5.util.ResourceUtils;

public class BusinessTryOutAdapter extends BaseRecyclerAdapter<BusinessTryOutEntity> {
    /**
     * Starts at 0, so the first page is shown as the one being edited.
     */
    private int selectedPosition = 0;
    private RecyclerView recyclerView;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        parent.setClipChildren(false); //防止左右view被裁剪
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void convert(final BaseViewHolder holder, final int position, final BusinessTryOutEntity item) {

        //隐藏按钮
        final TextView tvHide = (TextView) holder.getView(R.id.tv_hide);
        // 页数 以及 编辑中
        TextView tvIndex = (TextView) holder.getView(R.id.tv_index);
        LinearLayout llTryOutItem = (LinearLayout) holder.getView(R.id.ll_item);

        //蒙版
        View vwMask = holder.getView(R.id.vw_mask);
        // 已经隐藏提示
        TextView tvState = (TextView) holder.getView(R.id.tv_state);
        ImageView ivTemplate = (ImageView) holder.getView(R.id.iv_template);
        FrameLayout wrapper = (FrameLayout) holder.getView(R.id.fl_wrapper);
        Log.i(TAG, "convert: " + wrapper.getWidth());
        // Loads the template image resized to 114×150 dp, with a default placeholder image.
        ImageLoader.getInstance().loadResizedImage(ivTemplate.getContext(),
                item.getChildtemimg(),
                R.mipmap.ic_default_item_business_mid,
                ScreenUtils.dp2px(holder.itemView.getContext(), 114.0F),
                ScreenUtils.dp2px(holder.itemView.getContext(), 150.0F),
                ivTemplate);


        Context context = tvHide.getContext();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) tvHide.getLayoutParams();
        // Negative margins push the hide button 6 dp up and right, past its container; it stays
        // visible only because onCreateViewHolder turns off child clipping on the parent.
        params.topMargin = -ScreenUtils.dp2px(context, 6.0F);
        params.rightMargin = -ScreenUtils.dp2px(context, 6);
        tvHide.setLayoutParams(params);

        // Width is 56% of 150 dp, truncated to an int. At 2 px per dp, 150 dp is 300 px, so the
        // wrapper becomes 168×300 px.
        ScreenUtils.setViewSize(wrapper, (int) (ScreenUtils.dp2px(context, 150.0F) * 0.56F), ScreenUtils.dp2px(context, 150.0F));
        // 正在编辑
        boolean selected = selectedPosition == position;

        tvIndex.setText(selected ? "正在编辑" : String.valueOf(position + 1));
        //设置背景
        llTryOutItem.setBackgroundColor(selected ?
                ResourceUtils.getColor(context, R.color.business_dim) :
                ResourceUtils.getColor(context, R.color.white));
        //设置文字颜色
        tvIndex.setTextColor(selected ?
                ResourceUtils.getColor(context, R.color.colorWhite) :
                ResourceUtils.getColor(context, R.color.text_gray_dim));

        tvHide.setVisibility(selected ? View.VISIBLE : View.GONE);

        // Placed after the selection styling, so a hidden page never shows its hide button, even
        // when it is selected.
        if (item.isHidden()) {
            tvState.setText("已隐藏");
            tvState.setVisibility(View.VISIBLE);
            vwMask.setVisibility(View.VISIBLE);
            tvHide.setVisibility(View.GONE);
        } else {
            tvState.setText("");
            tvState.setVisibility(View.GONE);
            vwMask.setVisibility(View.GONE);
        }

        holder.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the one captured at bind time; notifyDataSetChanged rebinds every
                // card so only the new selection shows the editing style.
                selectedPosition = position;
                notifyDataSetChanged();
                // Scrolls by the distance between the card's centre and the list's centre. With
                // left 500, list width 1080 and card width 170, that is 500 − 540 + 85 = 45 px to
                // the right.
                recyclerView.smoothScrollBy(holder.itemView.getLeft() - (recyclerView.getWidth() / 2) + holder.itemView.getWidth() / 2, 0);

                if (onItemClickListener != null) {
                    // Event 1 means a card was selected; the hide button below sends event 2 for
                    // the same position and item.
                    onItemClickListener.onItemClick(1, position, item);
                }

            }
        });

        holder.getView(R.id.tv_hide).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(2, position, item);
                }
            }
        });
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_busi_template_item;
    }

    /**
     * Returns false as soon as a page with child controls has empty page content. Pages without
     * controls are skipped, and an empty list returns true.
     */
    public boolean isPageContentReady() {
        boolean ready = true;
        for (BusinessTryOutEntity entity : dataList) {
            if (!entity.getChildcontrols().isEmpty()) {
                if (entity.getPagecontent().isEmpty()) {
                    ready = false;
                    break;
                }
            }
        }
        return ready;
    }

    /**
     * 找到第一个可见页面
     */
    public int findFirstVisiblePage() {
        int pageNo = 1;
        for (BusinessTryOutEntity entity : dataList) {
            Log.i(TAG, "findFirstVisablePage: " + entity);
        }
        for (int i = 0; i < dataList.size(); i++) {
            if (TextUtils.equals("1", dataList.get(i).getTemisdel())) {
                pageNo = i + 1;
                break;
            }
        }
        return pageNo;
    }

}

/*
 * Loads more items when a RecyclerView stops scrolling at its bottom. It registers itself on the
 * list in its constructor and needs a WrapperAdapter to add and remove a footer view. When
 * scrolling goes idle at the end, it calls onLoadMore and sets isLoading, which blocks further
 * calls. The caller must clear it with hideFooter, showNoMore or resetLoadState. After showNoMore,
 * reaching the bottom calls onNoMoreData instead, until resetLoadState clears the flag.
 */
package com.cynezo.buguh5.helper;

import android.support.v4.view.ViewCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import cn.quavinor.baselibrary.view.recyclerview.wrapper.WrapperAdapter;

/**
 * RecyclerView滚动至底部时加载更多的处理
 */
public class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
    public static final String TAG = LoadMoreScrollListener.class.getSimpleName();
    /**
     * RecyclerView
     */
    private RecyclerView recyclerView;
    /**
     * 包装过的适配器
     */
    private WrapperAdapter wrapperAdapter;
    /**
     * 底部新增的布局
     */
    private View footerView;
    /**
     * 底部布局文件的id
     */
    private int footerLayoutId;
    /**
     * 回调接口
     */
    private LoadMoreListener listener;
    /**
     * 是否加载中
     */
    private boolean isLoading;
    /**
     * 是否没有更多数据了
     */
    private boolean noMoreData;

    /**
     * The adapter must already be set and be a WrapperAdapter; otherwise this throws. So
     * setAdapter has to come before construction.
     */
    public LoadMoreScrollListener(RecyclerView recyclerView, int footerLayoutId, LoadMoreListener listener) {
        this.recyclerView = recyclerView;
        this.listener = listener;
        this.footerLayoutId = footerLayoutId;
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null && adapter instanceof WrapperAdapter) {
            this.wrapperAdapter = (WrapperAdapter) adapter;
        } else {
            throw new IllegalArgumentException("please invoke RecyclerView.setAdapter(WrapperAdapter instance)");
        }
        recyclerView.addOnScrollListener(this);
    }

    /**
     * For staggered grids, picks the largest of the per-span last positions, e.g. [10, 12, 11]
     * gives 12. The array has one slot per span, so it is never empty.
     */
    private int findMaxPosition(int[] into) {
        int lastPosition = into[0];
        for (int value : into) {
            if (value > lastPosition) {
                lastPosition = value;
            }
        }
        return lastPosition;
    }

    private View createFooterView() {
        LayoutInflater layoutInflater = LayoutInflater.from(recyclerView.getContext());
        // Inflates with the RecyclerView as parent to get layout params, but does not attach,
        // since the adapter adds the view itself.
        return layoutInflater.inflate(footerLayoutId, recyclerView, false);
    }

    /**
     * 判断RecyclerView是否还能向下滚动
     */
    private boolean canScrollDown() {
        // Direction 1 means downward; false means the list is already at its bottom.
        return ViewCompat.canScrollVertically(recyclerView, 1);
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Acts only once scrolling has stopped and the list cannot move further down.
        if (newState == RecyclerView.SCROLL_STATE_IDLE && !canScrollDown()) {
            int lastPosition;
            RecyclerView.LayoutManager mgr = recyclerView.getLayoutManager();
            // GridLayoutManager is tested before the final LinearLayoutManager cast, since it is a
            // subclass of it. Any other manager type makes that cast throw.
            if (mgr instanceof GridLayoutManager) {
                lastPosition = ((GridLayoutManager) mgr).findLastVisibleItemPosition();
            } else if (mgr instanceof StaggeredGridLayoutManager) {
                int[] into = new int[((StaggeredGridLayoutManager) mgr).getSpanCount()];
                ((StaggeredGridLayoutManager) mgr).findLastVisibleItemPositions(into);
                lastPosition = findMaxPosition(into);
            } else {
                lastPosition = ((LinearLayoutManager) mgr).findLastVisibleItemPosition();
            }
            Log.i(TAG, "onScrollStateChanged: lastPosition" + mgr.getItemCount());
            Log.i(TAG, "onScrollStateChanged: itemCount" + mgr.getChildCount());
            Log.i(TAG, "onScrollStateChanged: " + isLoading);
            // Fires when views are shown, no load is running, the last visible position is the
            // last item, and there are more items than views on screen. For example, 20 items, 8
            // children and last visible 19 pass, since 19 ≥ 19 and 20 > 8. A list of 5 items that
            // all fit on screen never triggers.
            if (mgr.getChildCount() > 0 && !isLoading && lastPosition >= mgr.getItemCount() - 1 && mgr.getItemCount() > mgr.getChildCount()) {
                Log.i(TAG, "onScrollStateChanged: ");
                if (null != listener) {
                    if (!noMoreData) {
                        // Set before the callback, so another idle-at-bottom event during the load
                        // does not call onLoadMore twice.
                        isLoading = true;
                        listener.onLoadMore();
                    } else {
                        listener.onNoMoreData();
                    }
                }
            }
        }
    }

    /**
     * 判断是否正在加载数据
     *
     * @return
     */
    public boolean isLoading() {
        return isLoading;
    }

    /**
     * 显示底部布局
     */
    public void showFooter() {
        // Inflates a new footer each call and keeps only the latest in footerView, which is the
        // one showNoMore and hideFooter later remove.
        footerView = createFooterView();
        wrapperAdapter.addFooterView(footerView);
        // Scrolls toward the end so the newly added footer comes into view.
        recyclerView.smoothScrollToPosition(wrapperAdapter.getItemCount());
    }

    public void resetLoadState() {
        // Clears both flags, so the next bottom reach calls onLoadMore again even after
        // showNoMore.
        isLoading = noMoreData = false;
    }

    /**
     * 标记没有更多数据并移除底部布局
     */
    public void showNoMore() {
        // From now on, reaching the bottom calls onNoMoreData instead of onLoadMore, until
        // resetLoadState.
        noMoreData = true;
        isLoading = false;
        wrapperAdapter.removeFooterView(footerView);
    }

    /**
     * 隐藏底部布局
     */
    public void hideFooter() {
        // Clearing isLoading lets the next bottom reach fire onLoadMore again.
        isLoading = false;
        wrapperAdapter.removeFooterView(footerView);
    }

    /**
     * 回调接口
     */
    public interface LoadMoreListener {
        void onLoadMore();

        void onNoMoreData();
    }
}

/*
 * A RecyclerView that always shows its adapter through a WrapperAdapter, so header views can be
 * added in front of the data.
 */
package cn.quavinor.baselibrary.view.recyclerview.project;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import cn.quavinor.baselibrary.view.recyclerview.wrapper.WrapperAdapter;

/**
 * 可加头部的RecyclerView: setAdapter时把适配器包进WrapperAdapter, 头部在网格中占满一行
 * (布局管理器须先于setAdapter设置)。
 * 本身不带加载更多、下拉刷新和空视图, 对应的开关只是让调用方明确关闭它们。
 */
public class RlRecyclerView extends RecyclerView {
    private WrapperAdapter wrapperAdapter;

    public RlRecyclerView(Context context) {
        super(context);
    }

    public RlRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RlRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Each call builds a new wrapper, so headers added before are dropped. A null adapter
        // throws in the WrapperAdapter constructor.
        wrapperAdapter = new WrapperAdapter(adapter);
        super.setAdapter(wrapperAdapter);
        // This runs after super.setAdapter and reads the current layout manager. A
        // GridLayoutManager set later never gets the full-row span rule.
        wrapperAdapter.attachRecyclerView(this);
    }

    public void addHeaderView(View view) {
        // setAdapter must have run first; before that, wrapperAdapter is null.
        wrapperAdapter.addHeaderView(view);
    }

    public void setLoadMoreEnable(boolean enable) {
    }

    public void setEnableEmptyView(boolean enable) {
    }

    public void setPullRefreshEnable(boolean enable) {
    }
}

/*
 * A subclass that only renames WrapperAdapter; it behaves exactly like it.
 */
package cn.quavinor.baselibrary.view.recyclerview.wrapper;

import android.support.v7.widget.RecyclerView;

/**
 * 带头部和底部的包装适配器, 即WrapperAdapter
 */
public class HeaderFooterWrapper extends WrapperAdapter {
    public HeaderFooterWrapper(RecyclerView.Adapter adapter) {
        super(adapter);
    }
}

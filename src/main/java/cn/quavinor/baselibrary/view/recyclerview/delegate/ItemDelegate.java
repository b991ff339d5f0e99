/*
 * The base for one row type in a multi-type list. It also carries a link to the host adapter so
 * clicks can be reported.
 */
package cn.quavinor.baselibrary.view.recyclerview.delegate;

import cn.quavinor.baselibrary.view.recyclerview.holder.BaseViewHolder;
import cn.quavinor.baselibrary.view.recyclerview.listener.OnItemActionListener;

/**
 * 多类型列表中一种条目的布局与绑定
 */
public abstract class ItemDelegate<T> {
    private DelegateHolder delegateHolder;

    public void setDelegateHolder(DelegateHolder delegateHolder) {
        this.delegateHolder = delegateHolder;
    }

    public abstract int getLayoutId();

    public abstract boolean isForItem(T item, int position);

    public abstract void convert(BaseViewHolder holder, int position, T item);

    /**
     * 把条目动作交给宿主当前的监听; 没有宿主或监听时什么也不做
     */
    protected void performAction(int itemType, int position, T item) {
        // The listener is read on each call, so a listener set after binding is still used.
        OnItemActionListener listener = delegateHolder == null ? null : delegateHolder.getOnItemActionListener();
        if (listener != null) {
            listener.onItemAction(itemType, position, item);
        }
    }
}

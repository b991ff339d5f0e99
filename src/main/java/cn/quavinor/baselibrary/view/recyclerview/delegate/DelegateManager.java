/*
 * Keeps delegates in a list, so each delegate's view type is its position in that list.
 */
package cn.quavinor.baselibrary.view.recyclerview.delegate;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理多类型列表的委托: 条目类型即委托的加入顺序
 */
public class DelegateManager<T> {
    private final List<ItemDelegate<T>> delegates = new ArrayList<>();

    public void addDelegate(ItemDelegate<T> delegate) {
        delegates.add(delegate);
    }

    public int getItemViewType(T item, int position) {
        for (int i = 0; i < delegates.size(); i++) {
            // The first delegate that matches wins, so the order in which delegates are added
            // decides overlaps.
            if (delegates.get(i).isForItem(item, position)) {
                return i;
            }
        }
        throw new IllegalArgumentException("no delegate for item at position " + position);
    }

    public ItemDelegate<T> getDelegate(int viewType) {
        // An unknown view type throws IndexOutOfBoundsException from the list.
        return delegates.get(viewType);
    }
}

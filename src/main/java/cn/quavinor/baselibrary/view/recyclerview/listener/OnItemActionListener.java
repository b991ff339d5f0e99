/*
 * Receives actions from multi-type rows, together with the row position and its item.
 */
package cn.quavinor.baselibrary.view.recyclerview.listener;

/**
 * 多类型列表的条目动作: itemType 由各委托约定
 */
public interface OnItemActionListener {
    void onItemAction(int itemType, int position, Object object);
}

package cn.quavinor.baselibrary.view.recyclerview.listener;

/**
 * 条目点击: type 由适配器约定(点了条目的哪一部分), data 为该条目的数据
 */
public interface OnItemClickListener {
    void onItemClick(int type, int position, Object data);
}

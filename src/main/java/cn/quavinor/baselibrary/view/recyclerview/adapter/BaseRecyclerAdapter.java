/*
 * A RecyclerView adapter for a single layout. It keeps its own copy of the rows, inflates
 * getLayoutId for every row, and hands each row's data to convert. setData, addData and refresh
 * all redraw the whole list.
 */
package cn.quavinor.baselibrary.view.recyclerview.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.quavinor.baselibrary.view.recyclerview.holder.BaseViewHolder;
import cn.quavinor.baselibrary.view.recyclerview.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 单一布局的列表适配器: 子类给出布局并在convert中绑定一条数据
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected final String TAG = getClass().getSimpleName();
    protected List<T> dataList = new ArrayList<>();
    protected OnItemClickListener onItemClickListener;

    public abstract int getLayoutId();

    public abstract void convert(BaseViewHolder holder, int position, T data);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates BaseViewHolder.
        convert((BaseViewHolder) holder, position, dataList.get(position));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * 替换全部数据; 复制一份, 之后调用方对原列表的增删不影响适配器
     */
    public void setData(List<T> data) {
        // A null list throws at addAll, after the old rows have already been cleared. Passing the
        // list returned by getData empties the adapter, because clear runs before addAll copies
        // it.
        dataList.clear();
        dataList.addAll(data);
        notifyDataSetChanged();
    }

    public void addData(List<T> data) {
        dataList.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Returns the live backing list. Changes made through it show only after refresh or another
     * notify call.
     */
    public List<T> getData() {
        return dataList;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }
}

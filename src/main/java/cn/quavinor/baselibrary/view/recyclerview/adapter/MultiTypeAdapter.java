/*
 * A list adapter that shows mixed row types. Subclasses register one ItemDelegate per row type in
 * initDelegates. For each row, getItemViewType asks the DelegateManager which delegate claims it,
 * and that delegate then supplies the layout and binds the row. The adapter passes itself as the
 * DelegateHolder so that delegates read the current OnItemActionListener when a row is tapped.
 */
package cn.quavinor.baselibrary.view.recyclerview.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.quavinor.baselibrary.view.recyclerview.delegate.DelegateHolder;
import cn.quavinor.baselibrary.view.recyclerview.delegate.DelegateManager;
import cn.quavinor.baselibrary.view.recyclerview.holder.BaseViewHolder;
import cn.quavinor.baselibrary.view.recyclerview.listener.OnItemActionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 多类型列表适配器: 每种条目由一个委托负责布局与绑定
 */
public abstract class MultiTypeAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements DelegateHolder {
    protected List<T> data = new ArrayList<>();
    protected DelegateManager<T> delegateManager = new DelegateManager<>();
    private OnItemActionListener onItemActionListener;

    public MultiTypeAdapter() {
        // This runs inside the superclass constructor, so the subclass's own field initialisers
        // have not run yet. delegateManager already exists, because it belongs to this class.
        initDelegates();
        setDelegateHolder(this);
    }

    /**
     * 在此把委托加入delegateManager; 构造时调用, 先于setDelegateHolder
     */
    public abstract void initDelegates();

    /**
     * 构造时以适配器自身调用: 子类在此把宿主交给自己的委托
     */
    public void setDelegateHolder(DelegateHolder delegateHolder) {
    }

    @Override
    public OnItemActionListener getOnItemActionListener() {
        return onItemActionListener;
    }

    public void setOnItemActionListener(OnItemActionListener listener) {
        this.onItemActionListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the index of the first delegate whose isForItem accepts the row. If no
        // delegate matches, this throws IllegalArgumentException.
        return delegateManager.getItemViewType(data.get(position), position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(delegateManager.getDelegate(viewType).getLayoutId(), parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The delegate is found through the holder's view type, not the row position. Inside
        // WrapperAdapter, data rows keep the inner type, so the same lookup still works.
        delegateManager.getDelegate(holder.getItemViewType()).convert((BaseViewHolder) holder, position, data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * 替换全部数据(复制列表, 条目对象共用)
     */
    public void setData(List<T> data) {
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    public void refresh() {
        notifyDataSetChanged();
    }
}

/*
 * A ViewHolder that caches child views by id in a SparseArray, so repeated binds skip
 * findViewById.
 */
package cn.quavinor.baselibrary.view.recyclerview.holder;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * 通用ViewHolder: 按id查找并缓存子view
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public View getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            // A missing id stores null. get then returns null again, so the lookup is repeated on
            // every call.
            views.put(viewId, view);
        }
        return view;
    }

    /**
     * Throws if the id is missing or the view is not a TextView.
     */
    public void setText(int viewId, CharSequence text) {
        ((TextView) getView(viewId)).setText(text);
    }
}

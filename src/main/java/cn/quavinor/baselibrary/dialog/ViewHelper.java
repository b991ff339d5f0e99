/*
 * Holds a dialog's root view, either inflated from a layout or given directly, and looks up child
 * views by id with a per-id cache so repeated lookups skip findViewById.
 */
package cn.quavinor.baselibrary.dialog;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public class ViewHelper {
    private SparseArray<WeakReference<View>> viewCache = new SparseArray<>();
    private View rootView;

    public ViewHelper(Context context, @LayoutRes int layoutId, ViewGroup parent) {
        rootView = LayoutInflater.from(context).inflate(layoutId, parent, false);
    }

    public ViewHelper(View view) {
        rootView = view;
    }

    public View getRootView() {
        return rootView;
    }

    public <T extends View> T findView(@IdRes int viewId) {
        WeakReference<View> weakReference;
        // The first lookup for an id caches its result even when the view is not found, so later
        // calls for that id return null without searching again; the root view keeps its children
        // referenced, so cached entries stay filled while it lives.
        weakReference = viewCache.get(viewId);
        if (weakReference == null) {
            View view = rootView.findViewById(viewId);
            weakReference = new WeakReference<>(view);
            viewCache.put(viewId, weakReference);
        }
        // Unchecked cast: a view of another type surfaces as a ClassCastException at the caller,
        // e.g. setText on an id that is not a TextView.
        return (T) weakReference.get();
    }

    public void setOnClickListener(@IdRes int viewId, View.OnClickListener clickListener) {
        View view = findView(viewId);
        // Ids not present in the root view are skipped silently.
        if (view != null) {
            view.setOnClickListener(clickListener);
        }
    }

    public void setText(@IdRes int viewId, CharSequence charSequence) {
        TextView view = findView(viewId);
        if (view != null) {
            view.setText(charSequence);
        }
    }
}

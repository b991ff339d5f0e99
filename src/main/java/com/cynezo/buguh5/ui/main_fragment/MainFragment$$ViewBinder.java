/*
 * Looks up the required rv_main view in the source through the finder and casts it into the target
 * fragment's rvMain field, then clears that field again on unbind.
 */
package com.cynezo.buguh5.ui.main_fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.cynezo.buguh5.R;

public class MainFragment$$ViewBinder<T extends MainFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rv_main, "field 'rvMain'");
        target.rvMain = finder.castView(view, R.id.rv_main, "field 'rvMain'");
    }

    @Override public void unbind(T target) {
        target.rvMain = null;
    }
}

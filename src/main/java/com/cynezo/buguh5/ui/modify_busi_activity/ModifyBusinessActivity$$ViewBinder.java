/*
 * Binds ModifyBusinessActivity's RecyclerView and back ImageView to its fields by view id. It also
 * routes clicks on the right-hand title text to onViewClick through a debouncing listener. unbind
 * clears the two bound fields.
 */
package com.cynezo.buguh5.ui.modify_busi_activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cynezo.buguh5.R;

public class ModifyBusinessActivity$$ViewBinder<T extends com.cynezo.buguh5.ui.modify_busi_activity.ModifyBusinessActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_modify, "field 'rvModify'");
    target.rvModify = (RecyclerView) finder.castView(view, R.id.rv_modify, "field 'rvModify'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = (ImageView) finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // The title-right view is looked up only to attach the click listener, and no field keeps it.
    // So unbind has nothing to clear for it, and a missing view still fails here as a required
    // view.
    view = finder.findRequiredView(source, R.id.tv_title_right, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.rvModify = null;
    target.ivBack = null;
  }
}

/*
 * Finds the four views that MainActivity keeps as fields and stores each one on the target, then
 * clears them all on unbind. findRequiredView fails when an id is absent, and the quoted field
 * name is used in that error.
 */
package com.cynezo.buguh5.ui.main_activity;

import android.view.View;

import butterknife.ButterKnife;

import com.cynezo.buguh5.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_main, "field 'rvMain'");
    target.rvMain = finder.castView(view, R.id.rv_main, "field 'rvMain'");
    view = finder.findRequiredView(source, R.id.iv_scroll, "field 'ivScroll'");
    target.ivScroll = finder.castView(view, R.id.iv_scroll, "field 'ivScroll'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.layout_root, "field 'layoutRoot'");
    target.layoutRoot = finder.castView(view, R.id.layout_root, "field 'layoutRoot'");
  }

  @Override
  public void unbind(T target) {
    target.rvMain = null;
    target.ivScroll = null;
    target.refreshLayout = null;
    target.layoutRoot = null;
  }
}

/*
 * Binds MusicSelectActivity's four view fields to their layout views by id when bind runs, and
 * clears them again in unbind. Each view is looked up as required, so a missing id fails the
 * binding. Only the action button gets a click handler.
 */
package com.cynezo.buguh5.ui.music_select_activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cynezo.buguh5.R;

public class MusicSelectActivity$$ViewBinder<T extends MusicSelectActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.rvMusic = finder.castView(finder.findRequiredView(source, R.id.rv_music, "field 'rvMusic'"), R.id.rv_music, "field 'rvMusic'");
    target.layoutRefresh = finder.castView(finder.findRequiredView(source, R.id.layout_refresh, "field 'layoutRefresh'"), R.id.layout_refresh, "field 'layoutRefresh'");
    view = finder.findRequiredView(source, R.id.btn_action, "field 'btnAction' and method 'onClick'");
    target.btnAction = finder.castView(view, R.id.btn_action, "field 'btnAction'");
    // The debouncing listener forwards taps on the action button to target.onClick and drops rapid
    // repeated taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.flBack = finder.castView(finder.findRequiredView(source, R.id.fl_back, "field 'flBack'"), R.id.fl_back, "field 'flBack'");
  }

  @Override
  public void unbind(T target) {
    target.rvMusic = null;
    target.layoutRefresh = null;
    target.btnAction = null;
    target.flBack = null;
  }
}

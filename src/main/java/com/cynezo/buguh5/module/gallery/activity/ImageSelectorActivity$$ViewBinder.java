/*
 * Looks up each view the image selector activity uses by its id in the given source, casts it to
 * the field's type and stores it in the matching activity field. On unbind, the same thirteen
 * fields are set back to null. Four views (tv_tips, fl_back, bg_animate, ll_mid) also get a
 * debouncing click listener. Each of those listeners forwards to the activity's single
 * onViewClicked method, which then branches on the view id. Bind must run before the activity
 * reads any of these fields.
 */
package com.cynezo.buguh5.module.gallery.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cynezo.buguh5.R;

public class ImageSelectorActivity$$ViewBinder<T extends ImageSelectorActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup: each pair of lines first finds the required view, then
    // casts it to the declared field type.
    View view;
    // The description string names the field (and, where there is one, the click method), so a
    // failed lookup can say which binding was missing.
    view = finder.findRequiredView(source, R.id.tv_title_mid, "field 'tvTitleMid'");
    target.tvTitleMid = finder.castView(view, R.id.tv_title_mid, "field 'tvTitleMid'");
    view = finder.findRequiredView(source, R.id.rv_gallery, "field 'rvGallery'");
    target.rvGallery = finder.castView(view, R.id.rv_gallery, "field 'rvGallery'");
    view = finder.findRequiredView(source, R.id.tv_tips, "field 'tvTips' and method 'onViewClicked'");
    target.tvTips = finder.castView(view, R.id.tv_tips, "field 'tvTips'");
    // The debouncing listener collapses rapid repeated taps, so a quick double tap reaches
    // onViewClicked once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_title, "field 'flTitle'");
    target.flTitle = finder.castView(view, R.id.fl_title, "field 'flTitle'");
    view = finder.findRequiredView(source, R.id.fl_back, "field 'flBack' and method 'onViewClicked'");
    target.flBack = finder.castView(view, R.id.fl_back, "field 'flBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_root, "field 'llRoot'");
    target.llRoot = finder.castView(view, R.id.ll_root, "field 'llRoot'");
    view = finder.findRequiredView(source, R.id.fl_window, "field 'flWindow'");
    target.flWindow = finder.castView(view, R.id.fl_window, "field 'flWindow'");
    view = finder.findRequiredView(source, R.id.rv_folder, "field 'rvFolder'");
    target.rvFolder = finder.castView(view, R.id.rv_folder, "field 'rvFolder'");
    view = finder.findRequiredView(source, R.id.bg_animate, "field 'bgAnimate' and method 'onViewClicked'");
    // bgAnimate is declared as a plain View, so it is stored without a cast.
    target.bgAnimate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_indicator, "field 'ivIndicator'");
    target.ivIndicator = finder.castView(view, R.id.iv_indicator, "field 'ivIndicator'");
    view = finder.findRequiredView(source, R.id.ll_tips, "field 'llTips'");
    target.llTips = finder.castView(view, R.id.ll_tips, "field 'llTips'");
    view = finder.findRequiredView(source, R.id.rv_selected, "field 'rvSelected'");
    target.rvSelected = finder.castView(view, R.id.rv_selected, "field 'rvSelected'");
    view = finder.findRequiredView(source, R.id.ll_mid, "field 'llMid' and method 'onViewClicked'");
    target.llMid = finder.castView(view, R.id.ll_mid, "field 'llMid'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the activity's references to its views; the click listeners
    // attached in bind are not removed here.
    target.tvTitleMid = null;
    target.rvGallery = null;
    target.tvTips = null;
    target.flTitle = null;
    target.flBack = null;
    target.llRoot = null;
    target.flWindow = null;
    target.rvFolder = null;
    target.bgAnimate = null;
    target.ivIndicator = null;
    target.llTips = null;
    target.rvSelected = null;
    target.llMid = null;
  }
}

/*
 * Connects a ModifyBusinessInfoActivity to its layout views. bind looks up each view by resource
 * id in source, casts it to the type of the matching field and stores it on the target. The back
 * frame and the right title text also get debounced click listeners that both forward to
 * onViewClick. unbind clears the same eleven fields, so bind must run against a source whose
 * layout already holds every id.
 */
package com.cynezo.buguh5.ui.modify_wedding_info;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cynezo.buguh5.R;

public class ModifyBusinessInfoActivity$$ViewBinder<T extends com.cynezo.buguh5.ui.modify_wedding_info.ModifyBusinessInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description if fl_back is missing, and the text names both
    // the field and the click method because both depend on this one view.
    view = finder.findRequiredView(source, R.id.fl_back, "field 'flBack' and method 'onViewClick'");
    target.flBack = finder.castView(view, R.id.fl_back, "field 'flBack'");
    // The debouncing listener drops a repeat click that comes before it resets, so a double tap on
    // back cannot call onViewClick twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Handing the clicked view itself to onViewClick lets the activity branch on its id with
        // one method for both buttons.
        target.onViewClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_mid, "field 'llMid'");
    target.llMid = finder.castView(view, R.id.ll_mid, "field 'llMid'");
    view = finder.findRequiredView(source, R.id.ll_right, "field 'llRight'");
    target.llRight = finder.castView(view, R.id.ll_right, "field 'llRight'");
    view = finder.findRequiredView(source, R.id.fl_title, "field 'flTitle'");
    target.flTitle = finder.castView(view, R.id.fl_title, "field 'flTitle'");
    view = finder.findRequiredView(source, R.id.tv_title_mid, "field 'tvTitleMid'");
    target.tvTitleMid = finder.castView(view, R.id.tv_title_mid, "field 'tvTitleMid'");
    view = finder.findRequiredView(source, R.id.iv_title_mid, "field 'ivTitleMid'");
    target.ivTitleMid = finder.castView(view, R.id.iv_title_mid, "field 'ivTitleMid'");
    // tv_title_right is the second view that is both a field and a click source, with the same
    // listener setup as fl_back.
    view = finder.findRequiredView(source, R.id.tv_title_right, "field 'tvTitleRight' and method 'onViewClick'");
    target.tvTitleRight = finder.castView(view, R.id.tv_title_right, "field 'tvTitleRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.et_modify_name, "field 'etModifyName'");
    target.etModifyName = finder.castView(view, R.id.et_modify_name, "field 'etModifyName'");
    view = finder.findRequiredView(source, R.id.tv_name_length, "field 'tvNameLength'");
    target.tvNameLength = finder.castView(view, R.id.tv_name_length, "field 'tvNameLength'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // ivRight is declared as a plain View, so the found view is stored without a cast.
    view = finder.findRequiredView(source, R.id.iv_title_right, "field 'ivRight'");
    target.ivRight = view;
  }

  /**
   * unbind nulls exactly the fields bind set, so views from a torn-down layout are not kept
   * reachable through the activity.
   */
  @Override public void unbind(T target) {
    target.flBack = null;
    target.llMid = null;
    target.llRight = null;
    target.flTitle = null;
    target.tvTitleMid = null;
    target.ivTitleMid = null;
    target.tvTitleRight = null;
    target.etModifyName = null;
    target.tvNameLength = null;
    target.ivBack = null;
    target.ivRight = null;
  }
}

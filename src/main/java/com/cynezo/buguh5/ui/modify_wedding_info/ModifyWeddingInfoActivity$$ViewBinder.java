/*
 * Connects a ModifyWeddingInfoActivity to its layout views. bind finds each view by resource id in
 * source, casts it to the type of the matching field and stores it on the target. It gives the
 * back frame and the right title text debounced listeners that both call onViewClick. unbind nulls
 * those same eleven fields, so bind needs a source whose layout already contains every id.
 */
package com.cynezo.buguh5.ui.modify_wedding_info;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cynezo.buguh5.R;

public class ModifyWeddingInfoActivity$$ViewBinder<T extends com.cynezo.buguh5.ui.modify_wedding_info.ModifyWeddingInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If fl_back is missing, findRequiredView fails with this description, which names the field
    // and the click method since both rely on this view.
    view = finder.findRequiredView(source, R.id.fl_back, "field 'flBack' and method 'onViewClick'");
    target.flBack = finder.castView(view, R.id.fl_back, "field 'flBack'");
    // Repeat clicks that arrive before the debouncing listener resets are dropped, so back cannot
    // reach onViewClick twice from one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Passing the clicked view on lets onViewClick handle both buttons by switching on the
        // view id.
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
    // tv_title_right is bound both as a field and as a click source, in the same way as fl_back.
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
    // Because ivRight is typed as View, the found view is assigned directly with no cast.
    view = finder.findRequiredView(source, R.id.iv_title_right, "field 'ivRight'");
    target.ivRight = view;
  }

  /**
   * unbind clears exactly the fields bind assigned, so views of a destroyed layout are no longer
   * held by the activity.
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

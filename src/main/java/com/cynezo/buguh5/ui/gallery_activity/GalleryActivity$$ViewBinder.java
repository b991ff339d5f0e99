/*
 * Binds GalleryActivity's layout views to its fields and sends their clicks to its onViewClicked.
 * It uses ButterKnife's Finder to look up each view by id inside source. bind must run before the
 * activity reads any of these fields, and unbind sets them back to null. Every click listener is a
 * DebouncingOnClickListener, which drops a click that follows another too quickly, so double taps
 * do not repeat an action.
 */
package com.cynezo.buguh5.ui.gallery_activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cynezo.buguh5.R;

public class GalleryActivity$$ViewBinder<T extends com.cynezo.buguh5.ui.gallery_activity.GalleryActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws instead of returning null when the id is absent, and the quoted text
    // names the field in that error message.
    view = finder.findRequiredView(source, R.id.vp_main, "field 'vpMain'");
    target.vpMain = finder.castView(view, R.id.vp_main, "field 'vpMain'");
    view = finder.findRequiredView(source, R.id.fl_gallery, "field 'flGallery'");
    target.flGallery = finder.castView(view, R.id.fl_gallery, "field 'flGallery'");
    // ll_append_temp is both stored in a field and given a click listener, so its description
    // names both uses.
    view = finder.findRequiredView(source, R.id.ll_append_temp, "field 'llAppendTemp' and method 'onViewClicked'");
    target.llAppendTemp = finder.castView(view, R.id.ll_append_temp, "field 'llAppendTemp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_operate_bottom, "field 'llOperateBottom'");
    target.llOperateBottom = finder.castView(view, R.id.ll_operate_bottom, "field 'llOperateBottom'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.vw_status, "field 'vwStatus'");
    // vw_status is kept as a plain View, so no castView step is needed.
    target.vwStatus = view;
    view = finder.findRequiredView(source, R.id.ll_outer, "field 'llOuter'");
    target.llOuter = finder.castView(view, R.id.ll_outer, "field 'llOuter'");
    view = finder.findRequiredView(source, R.id.tbg, "field 'tbg'");
    target.tbg = finder.castView(view, R.id.tbg, "field 'tbg'");
    // From here on, views are only wired for clicks and get no field; all of them end in the same
    // onViewClicked, which tells them apart by id.
    view = finder.findRequiredView(source, R.id.fl_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_title_right, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_delete, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_guest_manage, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_share, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_tips, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listeners stay attached to their views.
    target.vpMain = null;
    target.flGallery = null;
    target.llAppendTemp = null;
    target.llOperateBottom = null;
    target.ivBack = null;
    target.vwStatus = null;
    target.llOuter = null;
    target.tbg = null;
  }
}

/*
 * Binds the main screen's views from the inflated layout into the activity's fields, and clears
 * them again on unbind. bind looks up each id with findRequiredView, casts it to the field's type
 * and assigns it. For view_bg and ll_right it also attaches a DebouncingOnClickListener, and both
 * listeners forward to the activity's onViewClicked, which switches on the view id. unbind nulls
 * the same fields that bind filled.
 */
package com.cynezo.buguh5.ui.main_activity_new;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cynezo.buguh5.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class NewMainActivity$$ViewBinder<T extends com.cynezo.buguh5.ui.main_activity_new.NewMainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The description string passed with each id is what Butter Knife reports if that required view
   * is absent from the layout, so a missing id fails here rather than leaving a null field.
   */
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_bg, "field 'ivBg'");
    target.ivBg = finder.castView(view, R.id.iv_bg, "field 'ivBg'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.tv_title_mid, "field 'tvTitleMid'");
    target.tvTitleMid = finder.castView(view, R.id.tv_title_mid, "field 'tvTitleMid'");
    view = finder.findRequiredView(source, R.id.iv_title_right, "field 'ivTitleRight'");
    target.ivTitleRight = finder.castView(view, R.id.iv_title_right, "field 'ivTitleRight'");
    view = finder.findRequiredView(source, R.id.wrapper_content, "field 'flWrapper'");
    target.flWrapper = finder.castView(view, R.id.wrapper_content, "field 'flWrapper'");
    view = finder.findRequiredView(source, R.id.fl_menu, "field 'flMenu'");
    target.flMenu = finder.castView(view, R.id.fl_menu, "field 'flMenu'");
    view = finder.findRequiredView(source, R.id.rv_menu, "field 'rvMenu'");
    target.rvMenu = finder.castView(view, R.id.rv_menu, "field 'rvMenu'");
    view = finder.findRequiredView(source, R.id.view_bg, "field 'vBg' and method 'onViewClicked'");
    // vBg is declared as a plain View, so it is assigned directly with no cast.
    target.vBg = view;
    // The dimmed backdrop behind the menu gets a click listener so that tapping outside the menu
    // reaches onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clicked
      ) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewpager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.viewpagertab, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.viewpagertab, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.ll_content, "field 'llContentWrapper'");
    target.llContentWrapper = finder.castView(view, R.id.ll_content, "field 'llContentWrapper'");
    view = finder.findRequiredView(source, R.id.tv_badge, "field 'tvBadge'");
    target.tvBadge = finder.castView(view, R.id.tv_badge, "field 'tvBadge'");
    // ll_right only gets a listener and is stored in no field, which is why unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.ll_right, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clicked
      ) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * Only the field references are dropped here; the click listeners set in bind stay attached to
   * their views.
   */
  @Override public void unbind(T target) {
    target.ivBg = null;
    target.ivBack = null;
    target.tvTitleMid = null;
    target.ivTitleRight = null;
    target.flWrapper = null;
    target.flMenu = null;
    target.rvMenu = null;
    target.vBg = null;
    target.viewPager = null;
    target.tabLayout = null;
    target.llContentWrapper = null;
    target.tvBadge = null;
  }
}

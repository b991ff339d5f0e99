/*
 * Binds WeddingInfoActivity's six view fields from the given source and routes clicks on seven
 * views to the activity's onViewClicked. Each field is looked up with findRequiredView and then
 * cast to the field's type. Views with click bindings get a debouncing listener that forwards the
 * clicked view, so the activity tells them apart by id. unbind only clears the fields and leaves
 * the listeners attached.
 */
package com.cynezo.buguh5.ui.wedding_info;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cynezo.buguh5.R;

public class WeddingInfoActivity$$ViewBinder<T extends WeddingInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout. The description string names
    // the binding in that error.
    view = finder.findRequiredView(source, R.id.tv_groom_name, "field 'tvGroomName'");
    // castView converts the found view to the field's declared type, and the same description is
    // used if the cast fails.
    target.tvGroomName = finder.castView(view, R.id.tv_groom_name, "field 'tvGroomName'");
    view = finder.findRequiredView(source, R.id.tv_bride_name, "field 'tvBrideName'");
    target.tvBrideName = finder.castView(view, R.id.tv_bride_name, "field 'tvBrideName'");
    view = finder.findRequiredView(source, R.id.tv_wedding_date, "field 'tvWeddingDate'");
    target.tvWeddingDate = finder.castView(view, R.id.tv_wedding_date, "field 'tvWeddingDate'");
    view = finder.findRequiredView(source, R.id.tv_wedding_locate, "field 'tvWeddingLocate'");
    target.tvWeddingLocate = finder.castView(view, R.id.tv_wedding_locate, "field 'tvWeddingLocate'");
    // This id carries both a field binding and a click binding, so the same view reference is
    // assigned and also given a listener.
    view = finder.findRequiredView(source, R.id.iv_location, "field 'ivLocation' and method 'onViewClicked'");
    target.ivLocation = finder.castView(view, R.id.iv_location, "field 'ivLocation'");
    // ButterKnife's DebouncingOnClickListener drops clicks that follow another click before it has
    // been handled, which keeps rapid taps from opening two pages.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_finish, "field 'btnFinish' and method 'onViewClicked'");
    target.btnFinish = finder.castView(view, R.id.btn_finish, "field 'btnFinish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    // The container rows have only a click binding, so no field is assigned for them.
    view = finder.findRequiredView(source, R.id.fl_groom, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_bride, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_wedding_date, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_wedding_locate, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_locate, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // The fields are cleared so the activity no longer holds the views. The click listeners set in
    // bind stay on those views.
    target.tvGroomName = null;
    target.tvBrideName = null;
    target.tvWeddingDate = null;
    target.tvWeddingLocate = null;
    target.ivLocation = null;
    target.btnFinish = null;
  }
}

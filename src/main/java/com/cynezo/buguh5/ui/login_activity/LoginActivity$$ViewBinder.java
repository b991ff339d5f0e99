/*
 * Wires the login screen's views into a LoginActivity. bind finds each required view in source,
 * casts it and stores it in the activity's package-private fields. It also attaches debounced
 * click listeners that all call the single onViewClicked method. unbind only clears the five
 * stored fields; the click listeners stay on the views. bind must run after the layout is in
 * place, since findRequiredView fails on a missing id.
 */
package com.cynezo.buguh5.ui.login_activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cynezo.buguh5.R;
import com.cynezo.buguh5.ui.view.FullScreenVideoView;

public class LoginActivity$$ViewBinder<T extends com.cynezo.buguh5.ui.login_activity.LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = (EditText) finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.et_code, "field 'etCode'");
    target.etCode = (EditText) finder.castView(view, R.id.et_code, "field 'etCode'");
    // The get-code button is both stored and clickable, so its description string names the field
    // and the method for error messages.
    view = finder.findRequiredView(source, R.id.btn_get_code, "field 'btnGetCode' and method 'onViewClicked'");
    target.btnGetCode = (Button) finder.castView(view, R.id.btn_get_code, "field 'btnGetCode'");
    // DebouncingOnClickListener ignores clicks that arrive before its previous click has been
    // reset, guarding against a double tap firing onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_wait_time, "field 'tvWaitTime'");
    target.tvWaitTime = (TextView) finder.castView(view, R.id.tv_wait_time, "field 'tvWaitTime'");
    view = finder.findRequiredView(source, R.id.fvv, "field 'fvv'");
    target.fvv = (FullScreenVideoView) finder.castView(view, R.id.fvv, "field 'fvv'");
    // The login, WeChat and QQ buttons are looked up only to attach a listener; no field keeps
    // them, which is why unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.btn_login, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_we_chat_login, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_qq_login, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.etPhone = null;
    target.etCode = null;
    target.btnGetCode = null;
    target.tvWaitTime = null;
    target.fvv = null;
  }
}

/*
 * Fills GuestBusinessActivity's nine view fields from the layout on bind and sets them back to
 * null on unbind, so the activity stops holding those views.
 */
package com.cynezo.buguh5.ui.guest_busi_activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.cynezo.buguh5.R;

public class GuestBusinessActivity$$ViewBinder<T extends GuestBusinessActivity>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    // Each field gets a required lookup and then a type check. A missing id or a view of the wrong
    // class throws and names the field through the description string, while the fields bound
    // before it keep their values.
    target.pgGuest = ((ProgressBar)finder.castView((View)finder.findRequiredView(source, R.id.pg_guest, "field 'pgGuest'"), R.id.pg_guest, "field 'pgGuest'"));
    target.rvInvitation = ((RecyclerView)finder.castView((View)finder.findRequiredView(source, R.id.rv_invitation, "field 'rvInvitation'"), R.id.rv_invitation, "field 'rvInvitation'"));
    target.layoutRefresh = ((SmartRefreshLayout)finder.castView((View)finder.findRequiredView(source, R.id.layout_refresh, "field 'layoutRefresh'"), R.id.layout_refresh, "field 'layoutRefresh'"));
    target.tvGuestNumber = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_guest_number, "field 'tvGuestNumber'"), R.id.tv_guest_number, "field 'tvGuestNumber'"));
    target.tvVisitCount = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_visit_count, "field 'tvVisitCount'"), R.id.tv_visit_count, "field 'tvVisitCount'"));
    // flTitle and llContent are later passed together to applyStatusBarOffset in the activity.
    target.flTitle = ((FrameLayout)finder.castView((View)finder.findRequiredView(source, R.id.fl_title, "field 'flTitle'"), R.id.fl_title, "field 'flTitle'"));
    target.flBack = ((FrameLayout)finder.castView((View)finder.findRequiredView(source, R.id.fl_back, "field 'flBack'"), R.id.fl_back, "field 'flBack'"));
    target.llContent = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.ll_content, "field 'llContent'"), R.id.ll_content, "field 'llContent'"));
    target.ivBack = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'"), R.id.iv_back, "field 'ivBack'"));
  }
  
  @Override
  public void unbind(T target)
  {
    // Unbind clears exactly the fields that bind set, in the same order, so a field added to bind
    // needs a matching line here.
    target.pgGuest = null;
    target.rvInvitation = null;
    target.layoutRefresh = null;
    target.tvGuestNumber = null;
    target.tvVisitCount = null;
    target.flTitle = null;
    target.flBack = null;
    target.llContent = null;
    target.ivBack = null;
  }
}

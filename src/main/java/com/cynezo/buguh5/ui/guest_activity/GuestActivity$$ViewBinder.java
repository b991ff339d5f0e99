/*
 * Copies the activity's seven views out of the layout into its fields when it is bound, and clears
 * those fields again on unbind so the activity no longer holds them. Each lookup takes the
 * resource id and a description of the field, and that description only serves to name the field
 * when a lookup fails.
 */
package com.cynezo.buguh5.ui.guest_activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.cynezo.buguh5.R;
import com.cynezo.buguh5.ui.view.SideBarView;

public class GuestActivity$$ViewBinder<T extends GuestActivity>
  implements ButterKnife.ViewBinder<T>
{
  /**
   * findRequiredView throws when the id is missing from the layout, and castView throws when the
   * view it finds is not of the field's type, so binding stops at the first mismatch.
   */
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    target.ivBackground = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.iv_background, "field 'ivBackground'"), R.id.iv_background, "field 'ivBackground'"));
    target.rvInvitation = ((RecyclerView)finder.castView((View)finder.findRequiredView(source, R.id.rv_invitation, "field 'rvInvitation'"), R.id.rv_invitation, "field 'rvInvitation'"));
    target.mLayoutRefresh = ((SmartRefreshLayout)finder.castView((View)finder.findRequiredView(source, R.id.layout_refresh, "field 'mLayoutRefresh'"), R.id.layout_refresh, "field 'mLayoutRefresh'"));
    target.mSideBar = ((SideBarView)finder.castView((View)finder.findRequiredView(source, R.id.side_bar, "field 'mSideBar'"), R.id.side_bar, "field 'mSideBar'"));
    target.tvIndex = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_index, "field 'tvIndex'"), R.id.tv_index, "field 'tvIndex'"));
    target.pgGuest = ((ProgressBar)finder.castView((View)finder.findRequiredView(source, R.id.pg_guest, "field 'pgGuest'"), R.id.pg_guest, "field 'pgGuest'"));
    // vwShadow is typed as a plain View, so no cast check is needed.
    target.vwShadow = ((View)finder.findRequiredView(source, R.id.vw_shadow, "field 'vwShadow'"));
  }
  
  @Override
  public void unbind(T target)
  {
    target.ivBackground = null;
    target.rvInvitation = null;
    target.mLayoutRefresh = null;
    target.mSideBar = null;
    target.tvIndex = null;
    target.pgGuest = null;
    target.vwShadow = null;
  }
}

/*
 * Binds GalleryShowActivity's pager and index label from the inflated source, and clears both on
 * unbind. bind fails if either view id is absent, because both lookups go through
 * findRequiredView.
 */
package com.cynezo.buguh5.module.gallery.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.cynezo.buguh5.R;

public class GalleryShowActivity$$ViewBinder<T extends GalleryShowActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vp_gallery, "field 'vpGallery'");
    target.vpGallery = finder.castView(view, R.id.vp_gallery, "field 'vpGallery'");
    view = finder.findRequiredView(source, R.id.tv_index, "field 'tvIndex'");
    target.tvIndex = finder.castView(view, R.id.tv_index, "field 'tvIndex'");
  }

  /**
   * Nulls both fields so the activity keeps no view references after unbinding.
   */
  @Override public void unbind(T target) {
    target.vpGallery = null;
    target.tvIndex = null;
  }
}

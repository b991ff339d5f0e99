/*
 * Callbacks GalleryPresenter makes on its screen: deliver loaded templates or try-out data, show
 * or hide progress, report a deletion, and report load or delete errors.
 */
package com.cynezo.buguh5.ui.gallery_activity;

import cn.quavinor.baselibrary.base.BaseView;

import com.cynezo.buguh5.entiity.BusinessTryOutEntity;
import com.cynezo.buguh5.entiity.GalleryTemplateBean;

import java.util.List;

public interface GalleryView extends BaseView {
  void showTemplates(List<GalleryTemplateBean> items);

  void showBusinessTryOut(List<BusinessTryOutEntity> data);

  void showProgress(CharSequence message);

  void hideProgress();

  void showTemplateLoadError();

  void onTemplateDeleted();

  void showDeleteError();

  void showBusinessLoadError();
}

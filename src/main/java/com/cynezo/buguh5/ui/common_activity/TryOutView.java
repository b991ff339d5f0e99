/*
 * Callbacks TryOutPresenter uses to report the try-out list, uploads, messages and loading state
 * to the screen that attached it.
 */
package com.cynezo.buguh5.ui.common_activity;

import cn.quavinor.baselibrary.base.BaseView;

import com.cynezo.buguh5.entiity.BusinessTryOutEntity;

import java.util.List;

public interface TryOutView extends BaseView {

    void showTryOutList(List<BusinessTryOutEntity> data);

    void showMessage(CharSequence message);

    void sendResultToWeb(String result);

    void dismissLoading();

    void showUploading();

    void showTryOutLoadFailed();
}

/*
 * Callbacks that BusinessWebPresenter uses to show progress and report a post's result.
 */
package com.cynezo.buguh5.ui.business_web_activity;

import cn.quavinor.baselibrary.base.BaseView;

public interface BusinessWebView extends BaseView {

    public void showMessage(CharSequence sequence);

    public void hideLoading();

    void onPostSuccess();

    void onPostFailed();
}

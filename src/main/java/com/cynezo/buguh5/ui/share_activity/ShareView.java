/*
 * Callbacks SharePresenter uses to drive the share screen: launching WeChat pay, applying a
 * refreshed key, toggling progress and reporting payment checks.
 */
package com.cynezo.buguh5.ui.share_activity;

import cn.quavinor.baselibrary.base.BaseView;

import com.cynezo.buguh5.entiity.WxPayRespInfo;

/**
 * @see SharePresenter
 */
public interface ShareView extends BaseView {
    void startWxPay(WxPayRespInfo respInfo);

    void applyLatestKey(String latestKey);

    void showProgress(CharSequence msg);

    void onPayChecked(boolean isPayed);

    void hideProgress();
}

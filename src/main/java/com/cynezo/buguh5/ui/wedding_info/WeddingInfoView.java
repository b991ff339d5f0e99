/*
 * The screen callbacks that WeddingInfoPresenter drives: showing the loaded wedding details and
 * reporting the submit result.
 */
package com.cynezo.buguh5.ui.wedding_info;

import cn.quavinor.baselibrary.base.BaseView;

import com.cynezo.buguh5.entiity.WeddingTemplateBean;

public interface WeddingInfoView extends BaseView {
    void showWeddingInfo(WeddingTemplateBean bean);

    void onSubmitResult(boolean success);
}

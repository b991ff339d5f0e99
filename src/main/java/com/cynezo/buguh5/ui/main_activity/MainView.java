/*
 * Callbacks that MainPresenter uses to hand template pages and refreshed user data to the screen
 * and to stop its refresh and load-more indicators.
 */
package com.cynezo.buguh5.ui.main_activity;

import cn.quavinor.baselibrary.base.BaseView;

import com.cynezo.buguh5.entiity.TemplateBean;

import java.util.List;

public interface MainView extends BaseView {

    void finishRefresh();

    void finishLoadMore();

    void showTemplates(List<TemplateBean> data);

    void appendTemplates(List<TemplateBean> data);

    void bindUserInfo();
}

/*
 * Callbacks the presenter drives on the fragment: request start, first-page and appended data,
 * both errors, and end of paging.
 */
package com.cynezo.buguh5.ui.main_fragment;

import cn.quavinor.baselibrary.base.BaseView;

import java.util.List;

public interface MainFragmentView extends BaseView {
    void onRequestStart();
    void showRefreshData(List<? extends Object> datas);
    void showMoreData(List<? extends Object> datas);
    void onRefreshError();
    void onLoadMoreError();
    void onNoMoreData();
}

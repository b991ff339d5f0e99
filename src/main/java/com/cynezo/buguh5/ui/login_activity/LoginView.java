/*
 * Callbacks the LoginPresenter uses to report errors, login outcomes with template categories, and
 * a sent SMS code.
 */
package com.cynezo.buguh5.ui.login_activity;

import cn.quavinor.baselibrary.base.BaseView;

import com.cynezo.buguh5.entiity.TemplateCategoryEntity;

import java.util.List;

/**
 * 登录view
 */

public interface LoginView extends BaseView {
    void showError(String errorMessage);

    void onLoginResult(boolean isSuccess, List<TemplateCategoryEntity> categoryList);

    void onCodeSent();
}

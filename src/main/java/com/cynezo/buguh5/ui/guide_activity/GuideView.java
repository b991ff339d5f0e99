/*
 * The guide screen implements this so its presenter can hand back the loaded template categories.
 */
package com.cynezo.buguh5.ui.guide_activity;

import cn.quavinor.baselibrary.base.BaseView;

import com.cynezo.buguh5.entiity.TemplateCategoryEntity;

import java.util.List;

public interface GuideView extends BaseView {
    void showTemplates(List<TemplateCategoryEntity> templates);
}

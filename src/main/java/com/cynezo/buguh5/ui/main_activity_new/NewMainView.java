/*
 * Lets the presenter give the main screen the gallery count shown as its badge.
 */
package com.cynezo.buguh5.ui.main_activity_new;

import cn.quavinor.baselibrary.base.BaseView;

public interface NewMainView extends BaseView {

    void setBadgeCount(int count);

}

/*
 * Receives guest groups, each a list of key and value entries, or a failure message to display.
 */
package com.cynezo.buguh5.ui.guest_busi_activity;

import cn.quavinor.baselibrary.base.BaseView;

import com.cynezo.buguh5.entiity.GuestJsonEntity;

import java.util.List;

public interface GuestBusinessView extends BaseView {
    void showGuestGroups(List<List<GuestJsonEntity>> data);

    void showError(CharSequence cs);
}

/*
 * Lets the guest presenter pass the sorted guest list to its screen.
 */
package com.cynezo.buguh5.ui.guest_activity;

import cn.quavinor.baselibrary.base.BaseView;

import com.cynezo.buguh5.entiity.GuestInfo;

import java.util.List;

public interface GuestView extends BaseView {
    void showGuests(List<GuestInfo> guests);
}

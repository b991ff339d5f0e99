/*
 * Callbacks through which PersonalPresenter reports avatar, nickname and advice request results to
 * the screen.
 */
package com.cynezo.buguh5.ui.personal_activity;

import cn.quavinor.baselibrary.base.BaseView;

public interface PersonalView extends BaseView {

    void onAvatarUploaded(boolean success, String head);

    void onNickNameModified(boolean success);

    void onAdviceSubmitted(boolean success);

}

/*
 * Callbacks the presenter uses to drive the activity: progress text, delayed hiding, image-upload
 * completion, submit outcome and error messages.
 */
package com.cynezo.buguh5.ui.modify_busi_activity;

import cn.quavinor.baselibrary.base.BaseView;

import java.util.List;

public interface ModifyBusinessView extends BaseView {
    void showToast(CharSequence message);

    void onSubmitSuccess(String content);


    void showError(CharSequence message);

    void onImagesUploaded(List<String> urls);

    void hideProgressDelayed();
    void onSubmitFailed();

}

/*
 * Callbacks the upload presenter drives on its screen: progress display, toasts, and moving on to
 * music selection.
 */
package com.cynezo.buguh5.ui.upload_images_activity;

import cn.quavinor.baselibrary.base.BaseView;

public interface UploadImageView extends BaseView {
    void showToast(CharSequence msg);

    void openMusicSelect(String templateKey, String ctid);

    void dismissProgress();

    void showProgress();
}

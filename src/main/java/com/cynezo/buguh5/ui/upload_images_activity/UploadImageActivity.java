/*
 * Receives a template and a list of image file paths through its launch extras, and in initData
 * hands them to the upload presenter as multipart file parts. It shows a loading indicator over an
 * empty layout while the presenter works. When the presenter reports success it calls
 * openMusicSelect, which forwards the template to the music selection screen and closes this one.
 */
package com.cynezo.buguh5.ui.upload_images_activity;

import android.os.Bundle;
import android.util.Log;

import com.cynezo.buguh5.R;
import com.cynezo.buguh5.base.BaseActivity;
import com.cynezo.buguh5.entiity.BundleTemplateEntity;
import com.cynezo.buguh5.helper.ActivityNavigator;
import com.cynezo.buguh5.net.MultipartUtils;
import com.cynezo.buguh5.ui.music_select_activity.MusicSelectActivity;
import cn.quavinor.baselibrary.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class UploadImageActivity extends BaseActivity implements UploadImageView {
    private BundleTemplateEntity templateData;
    private List<String> selectedPaths = new ArrayList<String>();

    @Override
    public void showToast(CharSequence msg) {
        super.showToast(msg);
    }

    @Override
    public void openMusicSelect(String templateKey, String ctid) {
        Bundle bundle = new Bundle();
        // The ctid from the server is stored as the template's key before the template is
        // parcelled, so the music selection screen receives it inside the same object.
        templateData.setKey(ctid);
        bundle.putParcelable("bundle_data", templateData);
        bundle.putInt("select_action", 2);
        ActivityNavigator.startActivityWithExtras(this, MusicSelectActivity.class, bundle);
        // Finishing removes this screen from the back stack once navigation to music selection
        // starts.
        finish();
    }

    protected BasePresenter providePresenter() {
        return createPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_empty;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        // Both extras are read only when an extras bundle exists, and the paths are appended to
        // the list that is already there.
        if (getIntent() != null && getIntent().getExtras() != null) {
            templateData = getIntent().getExtras().getParcelable("bundle_data");
            selectedPaths.addAll(getIntent().getExtras().getStringArrayList("selected_paths"));
        }
        Log.i(TAG, "initData: " + templateData + "\t" + selectedPaths.size());
        ((UploadImagePresenter) presenter).uploadImages(templateData.getId(), MultipartUtils.buildFileParts(selectedPaths));
    }

    @Override
    public void dismissProgress() {
        hideLoading();
    }

    protected UploadImagePresenter createPresenter() {
        return new UploadImagePresenter();
    }

    @Override
    public void showProgress() {
        showLoading("");
    }
}

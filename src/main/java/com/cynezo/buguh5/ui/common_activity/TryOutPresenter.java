/*
 * Loads the business try-out list and uploads template photos through ApiCalls, passing each
 * result to a TryOutView that must first be set with attachView. The view is held by a soft
 * reference, and every callback checks it is still reachable before using it, so a view that has
 * been freed is skipped. A list load ends in showTryOutList or showTryOutLoadFailed, and an upload
 * starts with showUploading and ends by sending the server's text to the page or showing an error
 * message.
 */
package com.cynezo.buguh5.ui.common_activity;

import android.util.Log;

import okhttp3.MultipartBody;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cynezo.buguh5.entiity.BusinessTryOutEntity;
import com.cynezo.buguh5.entiity.UserInfo;
import com.cynezo.buguh5.helper.PrefsStore;
import com.cynezo.buguh5.net.ApiCalls;
import com.cynezo.buguh5.net.ResponseCallback;

import java.lang.ref.SoftReference;
import java.lang.reflect.Type;
import java.util.List;

public class TryOutPresenter {

    public static final String TAG = TryOutPresenter.class.getSimpleName();

    private SoftReference<TryOutView> viewRef;

    private TryOutView getView() {
        return viewRef.get();
    }

    private boolean isViewReleased() {
        return viewRef == null || viewRef.get() == null;
    }

    public void attachView(TryOutView view) {
        // A view that is still reachable is kept; a new one is stored only when none was set or
        // the old one was freed.
        if (viewRef == null || viewRef.get() == null)
            viewRef = new SoftReference<>(view);
    }

    public void loadTryOutData(String templateId, String templateName) {

        // The request is tied to the user's id and name read from stored preferences.
        UserInfo user = PrefsStore.getUserInfo();

        ApiCalls.loadTryOutList(user.getId(), user.getName(), templateId, templateName, new ResponseCallback() {

            @Override
            protected Type getResponseType() {
                return null;
            }

            @Override
            protected Object parseData(String response) {
                // Gson turns the JSON array in the response into BusinessTryOutEntity objects, and
                // onSuccess receives that list.
                return parseTryOutList(response);
            }

            @Override
            protected void onSuccess(Object data) {
                handleTryOutList((List<BusinessTryOutEntity>) data);
            }

            @Override
            protected void onFailure(String msg) {
                Log.i(TAG, "onRequestFailed: " + msg);
                if (!isViewReleased())
                    getView().showTryOutLoadFailed();
            }

            protected void handleTryOutList(List<BusinessTryOutEntity> data) {
                Log.i(TAG, "onRequestSuccess: " + data.size());
                if (!isViewReleased())
                    getView().showTryOutList(data);
            }

            protected List<BusinessTryOutEntity> parseTryOutList(String response) {
                return new Gson().fromJson(response, new TypeToken<List<BusinessTryOutEntity>>() {
                }.getType());
            }

        });
    }

    public void uploadPhotos(String templateId, String photoNumber, String photoStyle, List<MultipartBody.Part> parts) {
        // The uploading indicator is shown before the request so it is visible for the whole
        // upload.
        if (!isViewReleased())
            getView().showUploading();

        ApiCalls.uploadTemplateImages(templateId, photoNumber, photoStyle, parts, new ResponseCallback() {
            @Override
            public Type getResponseType() {
                return null;
            }

            @Override
            public void onSuccess(Object data) {
                // The success data is cast to String, and that text is handed to the page as the
                // upload result.
                handleUploadResult((String) data);
            }

            @Override
            public void onFailure(String errMsg) {
                if (!isViewReleased()) {
                    getView().dismissLoading();
                    // The server's error text is appended to the failure message shown in the
                    // dialog.
                    getView().showMessage("上传失败," + errMsg);
                }
            }

            public void handleUploadResult(String result) {
                if (!isViewReleased()) {
                    getView().sendResultToWeb(result);
                    getView().dismissLoading();
                }
            }
        });
    }
}

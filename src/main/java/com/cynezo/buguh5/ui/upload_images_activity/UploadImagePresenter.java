/*
 * Uploads images in two requests: first it asks the server for a ctid for the given template, then
 * it sends the multipart image parts together with that ctid. showProgress is called before the
 * first request, and dismissProgress runs when either request fails or the upload succeeds. Each
 * of those later view calls is skipped once the view has detached. On a successful upload the
 * presenter ignores the returned entities and asks the view to open music selection with the
 * template key and ctid.
 */
package com.cynezo.buguh5.ui.upload_images_activity;

import android.util.Log;

import okhttp3.MultipartBody;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cynezo.buguh5.net.ApiCalls;
import com.cynezo.buguh5.net.ResponseCallback;
import com.cynezo.buguh5.entiity.UploadImageResponceEntity;
import cn.quavinor.baselibrary.base.BasePresenter;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadImagePresenter extends BasePresenter<UploadImageView> {

    /**
     * 得到ctid
     */
    public void uploadImages(final String templateKey, final List<MultipartBody.Part> parts) {
        getView().showProgress();
        ApiCalls.loadContent(templateKey, new ResponseCallback() {
            @Override
            public Type getResponseType() {
                return null;
            }

            @Override
            public void onSuccess(Object responseObject) {
                // The cast expects the response object to be the response text, which parseCtid
                // then reads as JSON.
                onCtidLoaded((String) responseObject);
            }

            @Override
            public void onFailure(String errorMsg) {
                if (!isViewDetached()) {
                    getView().dismissProgress();
                    // This failure message includes the server's error text, while the upload
                    // failure below shows only the fixed message.
                    getView().showToast("上传失败," + errorMsg);
                }
            }

            // Returns the response's ctid field as text. If the text is not JSON or has no ctid,
            // the exception is printed, an empty string is returned, and the upload still goes
            // ahead with it.
            private String parseCtid(String response) {
                StringBuilder ctidBuilder = new StringBuilder();
                try {
                    JSONObject jObj = new JSONObject(response);
                    ctidBuilder.append(jObj.getString("ctid"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return ctidBuilder.toString();
            }

            public void onCtidLoaded(String response) {
                uploadParts(templateKey, parseCtid(response), parts);
            }
        });
    }

    /**
     * 上传操作
     */
    public void uploadParts(final String templateKey, final String ctid, List<MultipartBody.Part> parts) {
        Log.i(className, "getTemplateInfo: " + templateKey + " ctid\t" + ctid + "\t" + parts.size());
        ApiCalls.uploadImages(templateKey, ctid, parts, new ResponseCallback() {
            @Override
            public Type getResponseType() {
                return null;
            }

            @Override
            public void onSuccess(Object responseObject) {
                onUploadSuccess((List<UploadImageResponceEntity>) responseObject);
            }

            @Override
            public void onFailure(String errorMsg) {
                Log.i(className, "onRequestFailed: " + errorMsg);
                if (!isViewDetached()) {
                    getView().dismissProgress();
                    getView().showToast("上传失败");
                }
            }

            @Override
            protected Object parseData(String response) {
                // This override turns the response text into a list of upload entities with Gson,
                // and the cast in onSuccess expects that list.
                return parseUploadResponse(response);
            }

            protected List<UploadImageResponceEntity> parseUploadResponse(String response) {
                Gson gson = new Gson();
                return gson.fromJson(response, new TypeToken<List<UploadImageResponceEntity>>() {
                }.getType());
            }

            public void onUploadSuccess(List<UploadImageResponceEntity> json) {
                // 去选择音乐
                if (!isViewDetached()) {
                    getView().dismissProgress();
                    getView().openMusicSelect(templateKey, ctid);
                }
            }
        });
    }
}

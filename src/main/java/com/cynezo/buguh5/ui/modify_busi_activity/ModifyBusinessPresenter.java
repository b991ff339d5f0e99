/*
 * Sends a business page's edited content to the server, and uploads its images beforehand.
 * uploadImage sends one path per request and, on each success, recurses to the next index while
 * collecting response strings in uploadedImageUrls. After the last one it hands the list to the
 * view. postBusinessInfo builds a form map and treats only a raw "200" body as success. Every view
 * call is guarded by isViewDetached.
 */
package com.cynezo.buguh5.ui.modify_busi_activity;

import android.text.TextUtils;
import android.util.Log;

import cn.quavinor.baselibrary.base.BasePresenter;
import com.cynezo.buguh5.net.ApiCalls;
import com.cynezo.buguh5.net.MultipartUtils;
import com.cynezo.buguh5.net.ResponseCallback;
import com.cynezo.buguh5.util.AppUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ModifyBusinessPresenter extends BasePresenter<ModifyBusinessView> {
    /**
     * Shared across the recursive uploadImage calls and cleared only when index is 0, so each new
     * upload run starts empty.
     */
    private List<String> uploadedImageUrls = new ArrayList<>();

    /**
     * The keys differ from the argument names: templateId is sent as "id", childId as "pid" and
     * chosenTemplateId as "cbtid". pageContent is cleaned before sending, but onSubmitSuccess
     * receives the uncleaned pageContent.
     */
    public void postBusinessInfo(String uid,String uname,String templateId,String templateName,String chosenTemplateId,String childId,final String pageContent,String state,String tag){
        if (!isViewDetached()){
            getView().showToast("正在上传...");
        }
        Map<String, String> params = new HashMap<>();
        Log.i(className, "postInfo: ");
        params.put("uid", uid);
        params.put("un", uname);
        params.put("cbtid", chosenTemplateId );
        params.put("id", templateId );
        params.put("pid", childId);
        params.put("tn", templateName);
        params.put("jc", AppUtils.cleanJsonString(pageContent));
        params.put("s", state);
        params.put("tag", tag);
        Log.i(className, "postInfo: "+pageContent);
        Log.i(className, "postInfo: "+AppUtils.cleanJsonString(pageContent));
        Log.i(className, "postInfo: " + params);

        // With isRawResponse true and no response type, onSuccess receives the body as a plain
        // String.
        ApiCalls.submitPhotoForm(params, new ResponseCallback() {
            @Override
            protected boolean isRawResponse() {
                return true;
            }

            @Override
            protected Type getResponseType() {
                return null;
            }

            @Override
            protected void onSuccess(Object content) {
                onRequestSuccess((String) content);
            }

            @Override
            protected void onFailure(String message) {
                if (!isViewDetached()){
                    getView().hideProgressDelayed();
                    getView().onSubmitFailed();
                }
            }

            protected void onRequestSuccess(String result) {
                Log.i(className, "onRequestSuccess: " + result);
                if (!isViewDetached()) {
                    getView().hideProgressDelayed();
                    // Any other body hides the progress but calls neither onSubmitSuccess nor
                    // onSubmitFailed, so the activity stays open without a message.
                    if (TextUtils.equals(result, "200")) {
                        getView().onSubmitSuccess(pageContent);
                    }
                }
            }
        });
    }

    /**
     * Expects a non-empty list and index below its size, since subList(index, index + 1) takes
     * exactly one path. With three paths the calls run for 0, 1 and 2, and index 2 delivers the
     * list. A failure ends the chain.
     */
    public void uploadImage(final List<String> paths, final int index) {
        if (index == 0 && !isViewDetached()) {
            getView().showToast("正在上传图片...");
            uploadedImageUrls.clear();
        }
        List<String> list = paths.subList(index, index + 1);
        Log.i(className, "postImageToServer: " + list.size());
        ApiCalls.uploadUserHead(MultipartUtils.buildFileParts(list), new ResponseCallback() {
            @Override
            protected Type getResponseType() {
                return null;
            }

            @Override
            protected void onSuccess(Object content) {
                onRequestSuccess((String) content);
            }

            @Override
            protected void onFailure(String message) {
                Log.i(className, "onRequestFailed: " + message);
                if (!isViewDetached()) {
                    getView().hideProgressDelayed();
                    getView().showError("上传失败");
                }

            }

            protected void onRequestSuccess(String result) {
                Log.i(className, "onRequestSuccess: " + result);
                // The URL is appended and the chain continues even when the view is detached; only
                // the final delivery checks attachment.
                uploadedImageUrls.add(result);
                if (index == paths.size() - 1) {
                    if (!isViewDetached()) {
                        getView().hideProgressDelayed();
                        getView().onImagesUploaded(uploadedImageUrls);
                    }
                }else{
                    uploadImage(paths,index+1);
                }
            }

        });
    }
}

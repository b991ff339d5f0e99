/*
 * Sends one page's visibility state and content to the server as a form and reports back to the
 * attached BusinessWebView. postInfo shows a loading message, builds a map with short keys and
 * calls ApiCalls.submitPhotoForm with a raw-response callback. Every callback checks that the view
 * is still attached before touching it, so a detached view gets no calls.
 */
package com.cynezo.buguh5.ui.business_web_activity;

import android.text.TextUtils;
import android.util.Log;

import cn.quavinor.baselibrary.base.BasePresenter;

import com.cynezo.buguh5.net.ApiCalls;
import com.cynezo.buguh5.net.ResponseCallback;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class BusinessWebPresenter extends BasePresenter<BusinessWebView> {


    public void postInfo(
            String userid,
            String username,
            String btid,
            String templateName,
            String chosenTemplateId,
            String childId,
            String content,
            String state,
            String tag
    ) {
        // The view is checked here and in each callback because it may detach while the request is
        // pending.
        if (!isViewDetached()) {
            getView().showMessage("正在加载...");
        }

        Map<String, String> params = new HashMap<>();

        params.put("uid", userid);
        params.put("un", username);
        // Note the key mapping. The ctid (chosenTemplateId) goes under "cbtid", and the childbtid
        // (childId) under "pid".
        params.put("cbtid", chosenTemplateId);
        params.put("id", btid);  //模板ID
        params.put("pid", childId);
        params.put("tn", templateName);
        params.put("jc", content);
        params.put("s", state);
        params.put("tag", tag);
        Log.i(className, "postInfo: " + params);
        // isRawResponse returning true asks for the body as it arrives, and onSuccess casts it to
        // String.
        ApiCalls.submitPhotoForm(params, new ResponseCallback() {
            @Override
            protected Type getResponseType() {
                return null;
            }

            @Override
            protected void onSuccess(Object data) {
                onRequestSuccess((String) data);
            }

            @Override
            protected void onFailure(String msg) {


                if (!isViewDetached()) {

                    getView().hideLoading();

                    getView().onPostFailed();

                }
            }

            @Override
            protected boolean isRawResponse() {
                return true;
            }

            protected void onRequestSuccess(String string) {

                Log.i(className, "onRequestSuccess: " + string);
                if (!isViewDetached()) {

                    getView().hideLoading();
                    // Only a body exactly equal to "200" counts as success. Any other body hides
                    // the loading indicator and reports neither success nor failure.
                    if (TextUtils.equals(string, "200"))
                        getView().onPostSuccess();
                }

            }
        });
    }

}

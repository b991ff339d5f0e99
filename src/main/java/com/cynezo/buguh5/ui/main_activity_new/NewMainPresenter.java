/*
 * Fetches the gallery templates and pushes their number to the main view as a badge count.
 * loadGalleryCount starts the request. The callback parses the response body with Gson into a list
 * of GalleryTemplateBean and, on success, passes the list size to setBadgeCount. Failures are only
 * logged.
 */
package com.cynezo.buguh5.ui.main_activity_new;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cynezo.buguh5.entiity.GalleryTemplateBean;
import com.cynezo.buguh5.net.ApiCalls;
import com.cynezo.buguh5.net.ResponseCallback;

import java.lang.reflect.Type;
import java.util.List;

import cn.quavinor.baselibrary.base.BasePresenter;

public class NewMainPresenter extends BasePresenter<NewMainView> {

    public void loadGalleryCount() {
        ApiCalls.loadGalleryTemplates(new ResponseCallback() {

            @Override
            protected Type getResponseType() {
                // The list type is supplied by parseData through parseTemplates instead of through
                // this method.
                return null;
            }

            @Override
            protected void onSuccess(Object data) {
                onGalleryLoaded((List<GalleryTemplateBean>) data);
            }

            @Override
            protected void onFailure(String msg) {
                Log.i(className, "onRequestFailed: " + msg);
            }

            protected void onGalleryLoaded(List<GalleryTemplateBean> templates) {
                // Skips the update when the view has detached during the request or the body
                // parsed to null, as Gson returns for empty input.
                if (isViewDetached() || templates == null) {
                    return;
                }
                getView().setBadgeCount(templates.size());
            }

            @Override
            protected Object parseData(String data) {
                return parseTemplates(data);
            }

            protected List<GalleryTemplateBean> parseTemplates(String data) {
                // The anonymous TypeToken subclass keeps the generic List element type that
                // erasure would otherwise lose.
                return new Gson().fromJson(data, new TypeToken<List<GalleryTemplateBean>>() {
                }.getType());
            }
        });

    }

}

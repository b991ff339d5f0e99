/*
 * Fetches a template's guest groups by ctid, parses the reply into a list of entry lists and
 * passes it to the view, or passes the failure message on as an error. Both paths skip the view
 * once it is detached.
 */
package com.cynezo.buguh5.ui.guest_busi_activity;

import android.util.Log;

import cn.quavinor.baselibrary.base.BasePresenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cynezo.buguh5.entiity.GuestJsonEntity;
import com.cynezo.buguh5.net.ApiCalls;
import com.cynezo.buguh5.net.ResponseCallback;
import com.cynezo.buguh5.util.AppUtils;

import java.lang.reflect.Type;
import java.util.List;

public class GuestBusinessPresenter extends BasePresenter<GuestBusinessView> {

    public void loadGuestGroups(String ctid) {
        ApiCalls.loadGuestJson(ctid, new ResponseCallback() {

            @Override
            protected Type getResponseType() {
                return null;
            }

            @Override
            protected void onSuccess(Object data) {
                handleGroups((List) data);
            }

            @Override
            protected void onFailure(String message) {
                // Unlike the guest list presenter, this one also shows failures to the user.
                Log.i(className, "onRequestFailed: " + message);
                if (!isViewDetached()) {
                    getView().showError(message);
                }
            }

            protected void handleGroups(List<List<GuestJsonEntity>> data) {
                Log.i(className, "onRequestSuccess: " + data.size());
                if (!isViewDetached()) {
                    getView().showGuestGroups(data);
                }
            }

            @Override
            protected Object parseResponse(String data) {
                return parseGroups(data);
            }

            protected List<List<GuestJsonEntity>> parseGroups(String json) {
                // Only the log shows the cleaned string; Gson parses the original json.
                Log.i(className, "parseInfo: " + AppUtils.cleanJsonString(json));
                // The nested TypeToken makes Gson build GuestJsonEntity objects at the inner level
                // rather than plain maps.
                return new Gson().fromJson(json, new TypeToken<List<List<GuestJsonEntity>>>() {
                }.getType());
            }
        });
    }
}

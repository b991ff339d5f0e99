/*
 * Loads the stored wedding details for a template and submits edited ones, reporting to a
 * WeddingInfoView only while it is attached. The load parses the response body as a JSON list of
 * name/content entries and folds it into one WeddingTemplateBean. The submit sends the form values
 * positionally through ApiCalls and maps success or failure to onSubmitResult. A load failure is
 * only logged, so the view keeps its empty fields.
 */
package com.cynezo.buguh5.ui.wedding_info;

import android.util.Log;

import cn.quavinor.baselibrary.base.BasePresenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cynezo.buguh5.entiity.WeddingTemplateBean;
import com.cynezo.buguh5.entiity.WeddingTemplateInfo;
import com.cynezo.buguh5.net.ApiCalls;
import com.cynezo.buguh5.net.ResponseCallback;
import com.cynezo.buguh5.util.AppUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WeddingInfoPresenter extends BasePresenter<WeddingInfoView> {

    public void loadTemplate(String listUrl) {
        ApiCalls.loadWeddingInfo(listUrl, new ResponseCallback<List<WeddingTemplateInfo>>() {
            @Override
            protected List<WeddingTemplateInfo> parseData(String inner) {
                // An anonymous TypeToken subclass keeps the generic List<WeddingTemplateInfo>
                // type, so Gson builds WeddingTemplateInfo elements rather than generic maps.
                return new Gson().fromJson(inner, new TypeToken<List<WeddingTemplateInfo>>() {
                }.getType());
            }

            @Override
            public void onSuccess(List<WeddingTemplateInfo> entity) {
                // The view check avoids calling into an activity that has detached while the
                // request was running.
                if (!isViewDetached())
                    getView().showWeddingInfo(parseTemplate(entity));


            }

            @Override
            public void onFailure(String msg) {
                Log.i(className, "onRequestFailed: " + msg);
            }

            @Override
            public Type getResponseType() {
                return null;
            }
        });
    }

    public void submitWeddingInfo(String tid, String groom, String bride, String weddingDate,
                                  String address, String latitude, String longitude) {
        // The map is used only for the log line. The request itself gets the same values as
        // positional arguments in the call below.
        Map<String, String> params = new HashMap<>();
        params.put("tid", tid);
        params.put("gr", groom);
        params.put("br", bride);
        params.put("grph", "");
        params.put("brph", "");
        params.put("wdy", weddingDate);
        // The one date string fills both the wdy and wdn parameters, here and in the call.
        params.put("wdn", weddingDate);
        params.put("wa", address);
        params.put("dlong", longitude);
        params.put("dlat", latitude);
        params.put("cs", "");
        Log.i(className, "postWeddingInfo: " + params);
        // Empty strings fill the grph, brph and cs slots. Longitude is passed before latitude,
        // matching the dlong/dlat order in the map.
        ApiCalls.submitWeddingInfo(tid, groom, bride, "", "", weddingDate, weddingDate, address, longitude, latitude, "", new ResponseCallback<String>() {

            @Override
            protected boolean isRawResponse() {
                // Returning true marks the response as raw, which matches the String type
                // parameter of this callback.
                return true;
            }

            @Override
            public void onSuccess(String message) {
                Log.i(className, "onRequestSuccess: " + message);
                if (!isViewDetached())
                    getView().onSubmitResult(true);
            }

            @Override
            public Type getResponseType() {
                return null;
            }

            @Override
            public void onFailure(String msg) {
                Log.i(className, "onRequestFailed: " + msg);
                // Failure is reported to the view so it can hide its loading dialog and show a
                // retry message.
                if (!isViewDetached())
                    getView().onSubmitResult(false);
            }
        });
    }

    /**
     * Each entry is matched by its name. Entries with other names are skipped, and a repeated name
     * overwrites the earlier value. Coordinates are taken only from the weddingAddress entry and
     * parsed with AppUtils.parseDoubleOrZero. An empty list gives a bean with no values set.
     */
    private WeddingTemplateBean parseTemplate(List<WeddingTemplateInfo> weddingTemplateInfo) {
        WeddingTemplateBean bean = new WeddingTemplateBean();
        for (WeddingTemplateInfo temp : weddingTemplateInfo) {
            switch (temp.getName()) {
                case "groom":
                    bean.setGroomName(temp.getCons());
                    break;
                case "bride":
                    bean.setBrideName(temp.getCons());
                    break;
                case "weddingDatey":
                    bean.setWeddingDatey(temp.getCons());
                    break;
                case "weddingAddress":
                    bean.setWeddingAddress(temp.getCons());
                    bean.setLongitude(AppUtils.parseDoubleOrZero(temp.getLongitude()));
                    bean.setLatitude(AppUtils.parseDoubleOrZero(temp.getLatitude()));
                    break;
            }
        }
        return bean;
    }
}

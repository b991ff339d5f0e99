/*
 * Runs the share screen's three server calls and reports back through ShareView: creating a WeChat
 * pay order, fetching a template's latest key, and checking a payment's status. createOrder keeps
 * the parsed order in wxPayInfo, and checkPayResult reads its trade number and template id, so a
 * successful order must come first. Every completion callback checks isViewDetached before
 * touching the view.
 */
package com.cynezo.buguh5.ui.share_activity;

import android.util.Log;

import com.google.gson.Gson;
import cn.quavinor.baselibrary.base.BasePresenter;
import com.cynezo.buguh5.entiity.WxPayRespInfo;
import com.cynezo.buguh5.net.ApiCalls;
import com.cynezo.buguh5.net.ResponseCallback;

import java.lang.reflect.Type;

public class SharePresenter extends BasePresenter<ShareView> {


    /**
     * Set only when an order succeeds while the view is attached; checkPayResult dereferences it.
     */
    private WxPayRespInfo wxPayInfo;

    public void createOrder(String templateId, String preferPrice, String ip) {
        if (!isViewDetached()) {
            getView().showProgress("正在支付...");
        }
        ApiCalls.createWxPayOrder(templateId, preferPrice, ip, new ResponseCallback() {

            @Override
            public Type getResponseType() {
                return null;
            }

            // The body is parsed here with Gson into WxPayRespInfo instead of through a response
            // type, so onSuccess receives that object.
            @Override
            protected Object parseResponse(String response) {
                return parseWxPayInfo(response);
            }

            protected WxPayRespInfo parseWxPayInfo(String response) {
                return new Gson().fromJson(response, WxPayRespInfo.class);
            }

            public void handleSuccess(WxPayRespInfo wxPayRespInfo) {
                Log.i(className, "onRequestSuccess: " + wxPayRespInfo);
                if (!isViewDetached()) {
                    wxPayInfo = wxPayRespInfo;
                    getView().startWxPay(wxPayRespInfo);
                    getView().hideProgress();
                }
            }

            @Override
            public void onSuccess(Object o) {
                handleSuccess((WxPayRespInfo) o);
            }

            @Override
            public void onFailure(String errorDes) {
                Log.i(className, "onRequestFailed: " + errorDes);
                if (!isViewDetached()) {
                    getView().hideProgress();
                }
            }
        });
    }

    public void fetchLatestKey(String userId, String tId, String ctId) {
        // Unlike createOrder, this shows progress without the detached check, so it must be called
        // while the view is attached.
        getView().showProgress("");
        Log.i(className, "getLatestKey: userId\t" + userId + "\tTid\t" + tId + "\tctId\t" + ctId);
        ApiCalls.loadTemplateKey(userId, tId, ctId, new ResponseCallback() {
            @Override
            public Type getResponseType() {
                return null;
            }

            @Override
            public void onSuccess(Object o) {
                handleSuccess((String) o);
            }

            @Override
            public void onFailure(String errorDes) {
                Log.i(className, "onRequestFailed: " + errorDes);
                if (!isViewDetached()) {
                    getView().hideProgress();
                }
            }


            public void handleSuccess(String raw) {
                Log.i(className, "onRequestSuccess: " + raw);
                if (!isViewDetached()) {

                    getView().hideProgress();
                    // The whole success body is passed on as the new key.
                    getView().applyLatestKey(raw);
                }
            }
        });
    }

    public void checkPayResult() {
        ApiCalls.checkPayStatus(wxPayInfo.getOutTradeNo(), wxPayInfo.getChooseTemplateId(), new ResponseCallback() {
            @Override
            public Type getResponseType() {
                return null;
            }

            @Override
            public void onSuccess(Object o) {
                handleSuccess((String) o);
            }

            @Override
            public void onFailure(String errorDes) {
                Log.i(className, "onRequestFailed: " + errorDes);
                if (!isViewDetached()) {
                    // Failure reports false, which in ShareActivity only hides the progress.
                    getView().onPayChecked(false);
                }
            }

            @Override
            protected boolean isRawResponse() {
                return true;
            }

            public void handleSuccess(String raw) {
                Log.i(className, "onRequestSuccess: " + raw);
                if (!isViewDetached()) {
                    getView().onPayChecked(true);
                }
            }
        });
    }


}

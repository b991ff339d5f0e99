/*
 * Sends a WeChat payment request built from the server's order info, and WXPayEntryActivity later
 * receives the outcome. getInstance creates the single instance lazily, checking for null both
 * before and inside a lock on the class.
 */
package com.cynezo.buguh5.wxapi;

import android.app.Activity;
import android.util.Log;

import com.cynezo.buguh5.entiity.WxPayRespInfo;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付：把服务端下单返回的参数组装成PayReq发给微信，结果由WXPayEntryActivity接收。
 */
public class WxPay {
    public static final String TAG = WxPay.class.getSimpleName();
    /**
     * 与App中PlatformConfig.setWeixin使用的微信AppId相同
     */
    public static final String APP_ID = "YOUR_WEIXIN_APP_ID";

    private static WxPay instance;

    private WxPay() {
    }

    public static WxPay getInstance() {
        if (null == instance) {
            synchronized (WxPay.class) {
                if (null == instance) {
                    instance = new WxPay();
                }
            }
        }
        return instance;
    }

    public void pay(Activity activity, WxPayRespInfo.InfoBean info) {
        Log.i(TAG, "pay: " + info);
        // Creates and registers a new API object on every pay call, using the same APP_ID that
        // WXPayEntryActivity uses.
        IWXAPI api = WXAPIFactory.createWXAPI(activity, APP_ID);
        api.registerApp(APP_ID);
        PayReq req = new PayReq();
        // Copies each field from info unchanged; nothing here computes or checks them.
        req.appId = info.getAppid();
        req.partnerId = info.getPartid();
        req.prepayId = info.getPrepayid();
        req.packageValue = info.getPackages();
        req.nonceStr = info.getNoncestr();
        req.timeStamp = info.getTimestamp();
        req.sign = info.getSign();
        api.sendReq(req);
    }
}

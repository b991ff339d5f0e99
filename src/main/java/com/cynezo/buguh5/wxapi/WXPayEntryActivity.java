/*
 * Receives WeChat's callback after a payment: onCreate and onNewIntent hand the incoming intent to
 * the SDK, which passes the response to onResp, and the screen then closes. Only pay responses
 * post a PayMessage on RxBus; any other response just closes the screen.
 */
package com.cynezo.buguh5.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.cynezo.buguh5.module.RxBus;
import com.cynezo.buguh5.wxapi.entity.PayMessage;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付结果回调界面：把支付结果以PayMessage发到RxBus后关闭自己（errCode 0 = 支付成功 -> result 1）。
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    public static final String TAG = WXPayEntryActivity.class.getSimpleName();

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, WxPay.APP_ID);
        // If the SDK cannot handle the intent, no response will follow, so the screen closes at
        // once.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent current for a reused instance before handing the new intent to the SDK.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.i(TAG, "onResp: errCode " + resp.errCode);
        // Other response types close the screen without posting anything.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // Any error code other than ERR_OK, including a user cancel, posts 0.
            RxBus.getInstance().post(new PayMessage(resp.errCode == BaseResp.ErrCode.ERR_OK ? 1 : 0));
        }
        // Runs for every response, so the screen does not stay open after a callback.
        finish();
    }
}

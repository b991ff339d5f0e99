// Stand-in for WeChat open SDK's WXAPIFactory (com.tencent.mm.opensdk.openapi). Billing stand-in: no
// money moves. A PayReq is answered "cancelled" (errCode -2) unless a test called setNextPayResult.
// The answer reaches the app as WeChat's does: sendReq starts <app package>.wxapi.WXPayEntryActivity
// (posted to the main thread), whose handleIntent(getIntent(), handler) calls handler.onResp(PayResp).
package com.tencent.mm.opensdk.openapi;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

public class WXAPIFactory {
    /** Intent extras of the answer that sendReq delivers to WXPayEntryActivity. */
    public static final String EXTRA_COMMAND = "wxapi_stub.command";
    public static final String EXTRA_ERR_CODE = "wxapi_stub.err_code";
    public static final String EXTRA_PREPAY_ID = "wxapi_stub.prepay_id";

    private static Integer nextPayResult;

    private WXAPIFactory() {
    }

    /** Test hook: the next PayReq only is answered with errCode (0 = paid); then back to -2 (cancelled). */
    public static synchronized void setNextPayResult(int errCode) {
        nextPayResult = errCode;
    }

    private static synchronized int takePayResult() {
        int result = nextPayResult == null ? BaseResp.ErrCode.ERR_USER_CANCEL : nextPayResult;
        nextPayResult = null;
        return result;
    }

    /**
     * appId, and checkSignature in the overload, are ignored here; the SDK's API is bound to that
     * app id.
     */
    public static IWXAPI createWXAPI(Context context, String appId) {
        return new Api(context);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new Api(context);
    }

    private static final class Api implements IWXAPI {
        private final Context context;

        Api(Context context) {
            this.context = context;
        }

        @Override
        public boolean registerApp(String appId) {
            return true;
        }

        @Override
        public boolean isWXAppInstalled() {
            // Always true, even on a device without WeChat, where the SDK's check gives false.
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            // Only pay orders are answered; the SDK also sends other requests to WeChat, such as
            // sign-in and sharing.
            if (!(req instanceof PayReq)) {
                return false;
            }
            final Intent answer = new Intent()
                    .setClassName(context.getPackageName(), context.getPackageName() + ".wxapi.WXPayEntryActivity")
                    .putExtra(EXTRA_COMMAND, ConstantsAPI.COMMAND_PAY_BY_WX)
                    .putExtra(EXTRA_ERR_CODE, takePayResult())
                    .putExtra(EXTRA_PREPAY_ID, ((PayReq) req).prepayId);
            if (!(context instanceof Activity)) {
                answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    try {
                        context.startActivity(answer);
                    } catch (ActivityNotFoundException e) {
                        Log.w("WXAPIFactory", "no .wxapi.WXPayEntryActivity in the manifest", e);
                    }
                }
            });
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            // Only this stub's pay extras are read; in the SDK this also hands WeChat's requests
            // to onReq.
            if (intent == null || handler == null
                    || intent.getIntExtra(EXTRA_COMMAND, 0) != ConstantsAPI.COMMAND_PAY_BY_WX) {
                return false;
            }
            PayResp resp = new PayResp();
            resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_USER_CANCEL);
            resp.prepayId = intent.getStringExtra(EXTRA_PREPAY_ID);
            handler.onResp(resp);
            return true;
        }
    }
}

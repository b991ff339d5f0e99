/*
 * WebView chrome handler for an activity that shows web pages. It routes new-window requests back
 * into the same WebView and asks the user about each page's location request in a dialog. The
 * listener is kept and, for location prompts, cast to Context, so it must be a Context that also
 * implements WebViewCallback. The other overrides only pass through to WebChromeClient.
 */
package com.cynezo.buguh5.web;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.cynezo.buguh5.R;

public class CustomWebChromeClient extends WebChromeClient {
    private WebViewCallback listener;
    public static final String TAG = CustomWebChromeClient.class.getSimpleName();

    public CustomWebChromeClient(WebViewCallback listener){
        super();
        this.listener = listener;
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        // The same view serves the new window: its WebView goes into the transport and the message
        // is sent. Returning true tells WebView a window was supplied, so window.open and
        // target=_blank links load in place.
        WebView.WebViewTransport webViewTransport = (WebView.WebViewTransport) resultMsg.obj;
        webViewTransport.setWebView(view);
        resultMsg.sendToTarget();
        return true;
    }

    @Override
    public void onGeolocationPermissionsHidePrompt() {
        super.onGeolocationPermissionsHidePrompt();
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
        // The user is asked for each request; listener is the activity that shows the page.
        Context context = (Context) listener;
        // The dialog cannot be cancelled, so one of the two buttons must answer. The last invoke
        // argument, false, means the choice is not kept, and the next request prompts again.
        new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.tip_title))
                .setMessage(String.format(context.getString(R.string.tip_location_content), origin))
                .setPositiveButton("好,准了", (dialog, which) -> callback.invoke(origin, true, false))
                .setNegativeButton("拒绝", (dialog, which) -> callback.invoke(origin, false, false))
                .setCancelable(false)
                .show();
        super.onGeolocationPermissionsShowPrompt(origin, callback);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return super.onJsAlert(view, url, message, result);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedIcon(WebView view, Bitmap icon) {
        super.onReceivedIcon(view, icon);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
    }
}

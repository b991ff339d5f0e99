/*
 * Navigation handler bound to one BaseWebActivity, which is both the page host and its
 * WebViewCallback. It keeps the main page URL in currentUrl, set when navigation is intercepted or
 * a page starts, and reports load errors only for that URL. http and https links load inside the
 * WebView after the activity's isLoaded flag is reset and onPageLoadStart is signalled. tel, sms
 * and mailto links go to other apps, and other schemes are not loaded. onPageFinished signals the
 * callback and turns automatic image loading back on if it was off.
 */
package com.cynezo.buguh5.web;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cynezo.buguh5.base.BaseWebActivity;

public class CustomWebViewClient extends WebViewClient {
        public static final String TAG = CustomWebViewClient.class.getSimpleName();
    private WebViewCallback callback;
    private BaseWebActivity activity;
    /**
     * Main-frame URL last started or navigated to; compared against failing requests.
     */
    private String currentUrl;

    public CustomWebViewClient (BaseWebActivity activity) {
        super();
        this.activity = activity;
        // The activity must implement WebViewCallback for this assignment, so callbacks and
        // activity fields go to the same object.
        this.callback = activity;
    }

    public boolean isNetworkAvailable() {
        // getActiveNetworkInfo is null when no network is active, which counts as unavailable.
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm.getActiveNetworkInfo() != null)
            return cm.getActiveNetworkInfo().isAvailable();
        else
            return false;
    }

            @Override
        public void onPageFinished(WebView view, String url) {
                    if(activity.isLoaded) {
                        Log.i(CustomWebViewClient.TAG, "onPageFinished: true");
                    } else {
                        Log.i(CustomWebViewClient.TAG, "onPageFinished: false");
                    }

                    // Callback first, then images: if automatic image loading is off, it is turned
                    // on here so that images load once the page is done.
                    callback.onPageLoadFinished();
                    if (!activity.mWebView.getSettings().getLoadsImagesAutomatically()) {
                        activity.mWebView.getSettings().setLoadsImagesAutomatically(true);
                    }
                    super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            currentUrl = url;
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);

            String url = String.valueOf(request.getUrl());
                   // Only a failure of the page URL itself is reported; a failing image or script
                   // on that page has a different URL and is ignored.
                   if(currentUrl != null && currentUrl.equals(url)) {
                        callback.onLoadError(url);
                    }
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            return super.shouldInterceptRequest(view, request);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.i(CustomWebViewClient.TAG, "shouldOverrideUrlLoading: url   " + url);
            this.currentUrl = url;
            boolean returnValue = true;
            // Only notifies; navigation continues below either way.
            if (!isNetworkAvailable()){
                callback.onNetworkUnavailable();
            }
            // These schemes open in another app through ACTION_VIEW, and true keeps WebView from
            // loading them; if no app can handle them, the link is silently dropped.
            if (url.startsWith("tel:") || url.startsWith("sms:") || url.startsWith("mailto:")) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // 没有能处理该链接的应用时忽略
                }
            } else if (url.startsWith("http:") || url.startsWith("https:")) {
                Log.i(CustomWebViewClient.TAG, "shouldOverrideUrlLoading: " );
                // Returning false lets WebView load http and https itself, with isLoaded reset
                // before onPageLoadStart. The prefix check is case-sensitive, so "HTTP:" falls to
                // the last branch.
                activity.isLoaded = false;
                callback.onPageLoadStart();
                returnValue =  false;
            } else {
                // Any other scheme is only logged, and with returnValue still true it is not
                // loaded.
                Log.e(CustomWebViewClient.TAG, "shouldOverrideUrlLoading: " + Uri.parse(url).toString() );
            }

            return returnValue;
        }
    }

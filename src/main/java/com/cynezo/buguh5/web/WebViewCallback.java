package com.cynezo.buguh5.web;

/**
 * Used for WebView internal communication
 */
public interface WebViewCallback {
    /*Network disconnect*/
    void onNetworkUnavailable();
    /*Load error*/
    void onLoadError(String url);
    /*OnPageLoadStart*/
    void onPageLoadStart();
    /*OnPageLoadFinish*/
    void onPageLoadFinished();
}

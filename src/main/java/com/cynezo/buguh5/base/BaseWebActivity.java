package com.cynezo.buguh5.base;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import cn.quavinor.baselibrary.base.BasePresenter;

import com.cynezo.buguh5.R;
import com.cynezo.buguh5.ui.view.RoundMenu;
import com.cynezo.buguh5.web.CustomWebChromeClient;
import com.cynezo.buguh5.web.CustomWebViewClient;
import com.cynezo.buguh5.web.WebViewCallback;

/**
 * Screens built around one WebView (R.id.wb_content). The hooks run in this order: initData (read
 * the intent into webUrl), initListeners, onInit (views; subclasses call super first, which
 * installs the web and chrome clients), then initOthers (load the page).
 * activity_web also has the round menu, the action button (its clicks go to onActionClick) and a
 * progress bar that hides when the first page has finished; other layouts may lack them.
 */
public abstract class BaseWebActivity extends BaseActivity<BasePresenter>
        implements WebViewCallback {
    /** Read and written by CustomWebViewClient: false while a page is loading. */
    public boolean isLoaded;
    public WebView mWebView;
    /** The page loadWebPage loads. */
    protected String webUrl;
    protected RoundMenu roundMenu;
    protected TextView actionButton;
    protected View progressBar;

    /**
     * Web screens keep their own presenters.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onInit();
        initOthers();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        mWebView = (WebView) findViewById(R.id.wb_content);
        roundMenu = (RoundMenu) findViewById(R.id.round_menu);
        actionButton = (TextView) findViewById(R.id.tv_action);
        progressBar = findViewById(R.id.progressBar);
        if (actionButton != null) {
            actionButton.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_action) {
            onActionClick();
        } else {
            super.onClick(v);
        }
    }

    protected void onInit() {
        initWebSettings();
        mWebView.setWebViewClient(new CustomWebViewClient(this));
        mWebView.setWebChromeClient(new CustomWebChromeClient(this));
    }

    protected void initOthers() { }

    /**
     * The action button was tapped.
     */
    protected void onActionClick() { }

    protected void initWebSettings() {
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // The pages' music is started from code (playMusic), not by a tap.
        settings.setMediaPlaybackRequiresUserGesture(false);
    }

    protected void loadWebPage() {
        isLoaded = false;
        mWebView.loadUrl(webUrl);
    }

    /**
     * Colours the title bar.
     */
    protected void setThemeColor(int color) {
        titleLayout.setBackgroundColor(color);
    }

    @Override
    public void onNetworkUnavailable() {
        updateNetworkErrorVisibility();
    }

    @Override
    public void onLoadError(String url) {
        Log.i(TAG, "onLoadError: " + url);
    }

    @Override
    public void onPageLoadStart() {
        Log.i(TAG, "onPageLoadStart: ");
    }

    @Override
    public void onPageLoadFinished() {
        isLoaded = true;
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mWebView != null) {
            mWebView.destroy();
        }
    }
}

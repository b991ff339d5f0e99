/*
 * A base activity that creates the presenter before the library base runs its own setup, then
 * calls a fixed set of empty hooks in order. setContentView looks up the title bar views and wires
 * the back button to finish. The presenter is detached and any loading dialog is dismissed when
 * the activity is destroyed. The loading and message dialogs are created on first use and reused
 * afterwards.
 */
package com.cynezo.buguh5.base;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.quavinor.baselibrary.base.BasePresenter;
import cn.quavinor.baselibrary.base.BaseView;

import com.cynezo.buguh5.R;
import com.cynezo.buguh5.module.dialog.LoadingDialog;
import com.cynezo.buguh5.module.dialog.TipsDialog;

/**
 * App screens: the library base (layout, ButterKnife, status bar, finish broadcast) plus a
 * presenter that exists before initViews and initData, the title bar views, and loading and
 * message dialogs.
 */
public abstract class BaseActivity<P extends BasePresenter> extends cn.quavinor.baselibrary.base.BaseActivity
        implements View.OnClickListener {
    protected final String TAG = getClass().getSimpleName();
    protected P presenter;
    /** Title bar views; each is null when the layout has no such view. */
    protected View titleLayout;
    protected TextView titleView;
    protected View backView;
    protected View divider;
    protected ImageView ivHead;
    private LoadingDialog loadingDialog;
    private TipsDialog messageDialog;

    protected abstract BasePresenter createPresenter();

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Intent data is read first so that createPresenter and every later hook can use it.
        initIntentData();
        presenter = (P) createPresenter();
        if (presenter != null) {
            // When a presenter is returned, the activity must implement BaseView, or this cast
            // throws. A null presenter is allowed and skips attaching.
            presenter.attachView((BaseView) this);
        }
        // The presenter is set up before super.onCreate so it already exists while the base class
        // builds the screen.
        super.onCreate(savedInstanceState);
        // These hooks run after super.onCreate, in this order, each exactly once per onCreate.
        initNetworkErrorView();
        initEvents();
        initDialogs();
        initListeners();
        initGallery();
        initAdapter();
        loadData();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each lookup gives null when the layout lacks that id, so subclasses must check before
        // use.
        titleLayout = findViewById(R.id.fl_title);
        titleView = (TextView) findViewById(R.id.tv_title_mid);
        backView = findViewById(R.id.fl_back);
        divider = findViewById(R.id.view_title_divider);
        ivHead = (ImageView) findViewById(R.id.iv_title_right);
        // Only a layout that has a back view gets the click handler that finishes the activity.
        if (backView != null) {
            backView.setOnClickListener(this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, including each return to the screen, not just the first.
        initVideo();
    }

    @Override
    protected void onDestroy() {
        // Dismissing a dialog that is still showing before the window goes away avoids a
        // leaked-window error.
        hideLoading();
        if (presenter != null) {
            // Detaching lets the presenter drop its reference to this activity.
            presenter.attachView(null);
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Subclasses can override isBackEnabled to keep the back view from closing the screen.
        if (v.getId() == R.id.fl_back && isBackEnabled()) {
            finish();
        }
    }

    protected boolean isBackEnabled() {
        return true;
    }

    protected void initIntentData() { }

    @Override
    protected void initViews() { }

    @Override
    protected void initData() { }

    @Override
    protected void initEvents() { }

    protected void initNetworkErrorView() { }

    protected void initDialogs() { }

    protected void initListeners() { }

    protected void initGallery() { }

    protected void initAdapter() { }

    protected void loadData() { }

    protected void afterInitData() { }

    protected void initVideo() { }

    public void showLoading(CharSequence message) {
        if (loadingDialog == null) {
            // The loading dialog is created once; later calls only change its message and show it
            // again.
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.setMessage(message);
        loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public void showMessage(CharSequence message) {
        if (messageDialog == null) {
            // The title and the dismiss button are set up only when the dialog is first created;
            // later calls only replace the tip text.
            messageDialog = new TipsDialog(this, true);
            messageDialog.setTitle(getString(R.string.tip_title));
            messageDialog.setPositiveListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    messageDialog.dismiss();
                }
            });
        }
        messageDialog.setTips(message);
        messageDialog.show();
    }

    @Override
    public void showToast(CharSequence message) {
        super.showToast(message);
    }
}

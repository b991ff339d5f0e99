/*
 * Hosts a template web page in a WebView and shapes the title bar, action button and round menu
 * from an action type read from the launching intent (17 preview, 18 share, 19 edit, 20 business
 * try-out, 21 business share). The action button opens the image selector or the share screen, or
 * asks TryOutPresenter for try-out data, whose results come back through the TryOutView methods.
 * The page and the activity talk both ways: a JavaScript interface named android is exposed to the
 * page, and the activity calls page functions by loading javascript: URLs posted to a main-thread
 * handler. RxBus events reload the page or mark the template bought, and onActivityResult sends
 * picked photos to an upload and chosen music back to the page.
 */
package com.cynezo.buguh5.ui.common_activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;

import com.cynezo.buguh5.R;
import com.cynezo.buguh5.base.BaseWebActivity;
import com.cynezo.buguh5.helper.ActivityNavigator;
import com.cynezo.buguh5.helper.PrefsStore;
import com.cynezo.buguh5.net.MultipartUtils;
import com.cynezo.buguh5.web.CustomWebViewClient;
import com.cynezo.buguh5.module.RxBus;
import com.cynezo.buguh5.module.umeng.UmengAnalytics;
import com.cynezo.buguh5.module.web.WebJsInterface;
import com.cynezo.buguh5.module.dialog.TipsDialog;
import com.cynezo.buguh5.util.AppUtils;
import com.cynezo.buguh5.util.ResourceUtils;
import com.cynezo.buguh5.entiity.BundleTemplateEntity;
import com.cynezo.buguh5.entiity.BusinessTryOutEntity;
import com.cynezo.buguh5.entiity.PayResultMessage;
import com.cynezo.buguh5.entiity.TemplateEditedEvent;
import com.cynezo.buguh5.entiity.WeddingMessage;
import com.cynezo.buguh5.ui.music_select_activity.MusicSelectActivity;
import com.cynezo.buguh5.ui.share_activity.ShareActivity;
import com.cynezo.buguh5.ui.view.RoundMenu;
import com.cynezo.buguh5.ui.wedding_info.WeddingInfoActivity;

import java.util.List;

public class CommonWebActivity extends BaseWebActivity implements TryOutView {
    public static final String TAG = CommonWebActivity.class.getSimpleName();
    /**
     * Holds one of 17 to 21 and drives the URL choice, the button label and colour, the menu
     * visibility and the click behaviour; it stays 0 when the intent has no extras.
     */
    private int actionType;
    /**
     * Bound to the main looper so posted runnables touch the WebView on its UI thread whichever
     * thread calls the public methods; onDestroy clears its queue.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private BundleTemplateEntity templateEntity;

    /**
     * Set by pickPhotos and read only when the photo result arrives, because the image selector
     * returns asynchronously.
     */
    private String photoNumber, photoStyle;
    /**
     * Page function name handed back to androidObj when an upload result is sent to the page.
     */
    private String jsCallbackName;
    /**
     * Only read for action type 20, the only type whose button starts a try-out load.
     */
    private String businessTempName;

    private TryOutPresenter tryOutPresenter;
    private TipsDialog loadingDialog;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void onInit() {
        super.onInit();
        // initContentViews branches on actionType, so it must run after actionType is read from the
        // intent.
        initContentViews();
        initPresenter();
        subscribeEvents();
        initTouchListener();
        mWebView.setWebViewClient(new CommonWebViewClient(this));
    }

    @Override
    protected void initData() {
        // Without extras nothing is read, so actionType stays 0 and webUrl keeps whatever value it
        // already had.
        if (getIntent() != null && getIntent().getExtras() != null) {
            actionType = getIntent().getExtras().getInt("action_type");
            templateEntity = getIntent().getExtras().getParcelable("bundle_data");
            switch (actionType) {
                case 17: // template preview
                    webUrl = templateEntity.getShowUrl();
                    UmengAnalytics.recordTemplateShow(CommonWebActivity.this, templateEntity.getTitle());
                    break;
                case 18: // share
                    webUrl = templateEntity.getListUrl();
                    break;
                case 19: // edit
                    webUrl = templateEntity.getListUrl();
                    break;
                case 20: // business try-out
                    webUrl = templateEntity.getShowUrl();
                    businessTempName = getIntent().getExtras().getString("business_temp_name");
                    break;
                case 21: // business share
                    webUrl = templateEntity.getListUrl();
                    break;
                // Unknown types leave webUrl unchanged, and onActionClick then does nothing.
                default:
                    break;
            }
            Log.i(TAG, "getBounds: " + templateEntity);
        }
    }

    private void initTouchListener() {
        mWebView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Any touch on the page folds the round menu; returning false lets the WebView
                // still receive the touch for scrolling and taps.
                roundMenu.closeMenu();
                return false;
            }
        });
    }

    @Override
    protected void initOthers() {
        initWebSettings();
        loadWebPage();
    }

    @Override
    protected void initListeners() {
        // Exposes WebJsInterface to page scripts as the global object android.
        mWebView.addJavascriptInterface(new WebJsInterface(this), "android");
    }

    @Override
    protected void onActionClick() {
        // Type 19 has no branch because initContentViews hides the action button in edit mode.
        if (actionType == 17) {
            ActivityNavigator.openImageSelectorWithData(this, templateEntity.getImgCount(), templateEntity);
        } else if (actionType == 18) {
            // Reports time spent before leaving for the share screen.
            reportWatchDuration();
            Bundle bundle = new Bundle();
            bundle.putParcelable("template_info", templateEntity);
            ActivityNavigator.startActivityWithExtras(this, ShareActivity.class, bundle);
        } else if (actionType == 20) {
            showLoading("获取试用信息...");
            // The loading text stays until showTryOutList or showTryOutLoadFailed calls
            // dismissLoading.
            tryOutPresenter.loadTryOutData(templateEntity.getId(), templateEntity.getTitle());
        } else if (actionType == 21) {
            reportWatchDuration();
            Bundle bundle = new Bundle();
            bundle.putParcelable("template_info", templateEntity);
            // The extra category value separates a business share from the plain share of type 18.
            bundle.putInt("template_category", 1);
            ActivityNavigator.startActivityWithExtras(this, ShareActivity.class, bundle);
        }
    }

    private void initPresenter() {
        tryOutPresenter = new TryOutPresenter();
        tryOutPresenter.attachView(this);
    }

    /**
     * Reports the seconds elapsed since the stored click time.
     */
    private void reportWatchDuration() {
        // A stamp of 0 means no click time was stored, so nothing is reported.
        long clickStamp = PrefsStore.getClickStamp();
        if (clickStamp != 0) {
            long now = System.currentTimeMillis();
            // Each stamp is cut to whole seconds before subtracting, so a click at 10,900 ms and
            // now at 12,100 ms report 12 - 10 = 2 seconds, not 1.2.
            int duration = (int) ((now / 1000) - (clickStamp / 1000));
            UmengAnalytics.recordEditTime(CommonWebActivity.this, duration);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 16 carries the picked photos; only request 4660, started by pickPhotos,
        // leads to an upload using the number and style stored then.
        if (resultCode == 16 && data != null) {
            List<String> imagePaths = AppUtils.toPathList(data.getParcelableArrayListExtra("retrieval_photos"));
            if (requestCode == 4660) {
                tryOutPresenter.uploadPhotos(templateEntity.getId(), photoNumber, photoStyle, MultipartUtils.buildImageParts(imagePaths));
            }
        }
        // Request 4661 comes from openMusicSelect; a cancelled pick gives no RESULT_OK, so the
        // current music stays.
        if (requestCode == 4661 && resultCode == RESULT_OK && data != null) {
            String selectedMusicUrl = data.getStringExtra("select_music_url");
            switchMusic(selectedMusicUrl);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the page audio while the activity is not visible; onResume starts it again.
        pauseMusic();
    }

    @Override
    protected void onResume() {
        super.onResume();
        playMusic();
        roundMenu.closeMenu();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getInstance().unregister(this);
        // Drops pending javascript runnables so none runs against the WebView after the activity
        // is destroyed.
        handler.removeCallbacksAndMessages(null);
        if (loadingDialog != null) {
            loadingDialog.release();
        }
    }

    public void playMusic() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The first load defines playMusic in the page, and the second calls it; both run
                // in the same runnable so the definition always comes first.
                String play = "javascript:" +
                        "function playMusic(){" + "var audio = document.getElementById('mp3Btn');\n" + "audio.play();" + "}";

                mWebView.loadUrl(play);
                mWebView.loadUrl("javascript:" + "playMusic()");
            }
        });
    }

    public void pauseMusic() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Same two-step define-then-call pattern as playMusic, here pausing the mp3Btn
                // element.
                String pause = "javascript:" +
                        "function pauseMusic(){" + "var audio = document.getElementById('mp3Btn');\n" + "audio.pause();" + " }";

                mWebView.loadUrl(pause);
                mWebView.loadUrl("javascript:" + "pauseMusic()");
            }
        });
    }

    private void subscribeEvents() {
        DisposableSubscriber<WeddingMessage> weddingObserver = new DisposableSubscriber<WeddingMessage>() {

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(WeddingMessage weddingMessage) {
                try {
                    // Reloads the page so it shows the changed wedding details.
                    mWebView.reload();
                } catch (Exception e) {
                    Log.i(TAG, "onNext: " + e.toString());
                }
            }
        };
        // Events are observed on the main thread because the WebView must be reloaded on its UI
        // thread.
        RxBus.getInstance().observe(WeddingMessage.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(weddingObserver);
        // Registering the subscriber against this activity lets onDestroy unregister it in one
        // call.
        RxBus.getInstance().register(this, weddingObserver);

        DisposableSubscriber<PayResultMessage> payResultObserver = new DisposableSubscriber<PayResultMessage>() {

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(PayResultMessage message) {
                handlePayResult(message);
            }
        };
        RxBus.getInstance().observe(PayResultMessage.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(payResultObserver);
        RxBus.getInstance().register(this, payResultObserver);
    }

    public void handlePayResult(PayResultMessage message) {
        Log.i(TAG, "onMessageEvent: " + message.getResult() + " id\t" + message.getTid());
        // Only a result of 1 marks the template bought; any other result leaves the flag as it
        // was.
        if (message.getResult() == 1) {
            this.templateEntity.setBuy(message.getResult() == 1);
        }
    }

    /**
     * Stores the page's number, style and JavaScript callback, then opens the image selector.
     */
    public void pickPhotos(String photoNumber, String photoStyle, String jsFuncName) {
        this.photoNumber = photoNumber;
        this.photoStyle = photoStyle;
        this.jsCallbackName = jsFuncName;
        // The number, style and callback are kept in fields because they are only used later,
        // when onActivityResult receives the photos.
        ActivityNavigator.openImageSelectorWithMode(this, true, 1, 4660);
    }

    /**
     * Called when the try-out list has loaded; opens the business template page.
     */
    @Override
    public void showTryOutList(List<BusinessTryOutEntity> data) {
        // Announces the edit on the bus before leaving for the business page.
        RxBus.getInstance().post(new TemplateEditedEvent());
        dismissLoading();
        // The list is copied into a parcelable form so it can travel in the intent extras.
        ActivityNavigator.openBusinessWeb(this, templateEntity, AppUtils.copyToParcelableList(data), businessTempName);
    }

    /**
     * Called when loading the try-out list failed.
     */
    @Override
    public void showTryOutLoadFailed() {
        dismissLoading();
        showMessage("获取商业模板信息失败,请检查网络连接并重新获取");
    }

    @Override
    public void dismissLoading() {
        super.hideLoading();
    }

    @Override
    public void showMessage(CharSequence message) {
        // Messages are shown in a tips dialog, not a toast, so the user must dismiss them.
        showLoadingDialog(message);
    }

    protected void showLoadingDialog(CharSequence message) {
        // Dismisses any dialog still showing so at most one tips dialog is visible at a time.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = createLoadingDialog();
        loadingDialog.setTips(message);
        loadingDialog.show();
    }

    private TipsDialog createLoadingDialog() {
        TipsDialog dialog = new TipsDialog(this, true);
        dialog.setTitle("提示");
        dialog.setPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Captures the local dialog, so the button closes the same dialog it belongs to.
                dialog.dismiss();
            }
        });
        return dialog;
    }

    @Override
    public void showUploading() {
        showLoading("正在上传...");
    }

    @Override
    public void sendResultToWeb(final String result) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Calls the page function androidObj with the stored callback name and the upload
                // result, both escaped so quotes or line breaks in them cannot end the string
                // literals.
                mWebView.loadUrl("javascript:androidObj('" + escapeJs(jsCallbackName) + "','" + escapeJs(result) + "')");
            }
        });
    }

    public void switchMusic(final String musicUrl) {
        Log.i(TAG, "switchMusic: " + musicUrl);
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Passes the chosen music URL to the page function androidMusicObj.
                mWebView.loadUrl("javascript:androidMusicObj('" + escapeJs(musicUrl) + "')");
            }
        });
    }

    /**
     * Escapes a value for use inside a single-quoted JavaScript string literal.
     */
    private static String escapeJs(String value) {
        if (value == null) {
            return null;
        }
        // Backslashes are doubled first so the backslashes added for quotes and line breaks are
        // not doubled again; for example it's becomes it\'s.
        return value.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
    }

    public void openMusicSelect() {
        Bundle bundle = new Bundle();
        bundle.putInt("select_action", 3);
        bundle.putParcelable("bundle_data", templateEntity);
        ActivityNavigator.startActivityForResultWithExtras(this, MusicSelectActivity.class, 4661, bundle);
    }

    public void openWeddingInfo() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("bundle_data", templateEntity);
        // Tells the wedding info screen it was opened from edit mode (type 19).
        bundle.putBoolean("from_edit", actionType == 19);
        ActivityNavigator.startActivityWithExtras(this, WeddingInfoActivity.class, bundle);
    }

    protected void initContentViews() {
        // Edit mode (19) swaps the action button for the round menu; the share types 18 and 21 get
        // the share label, the others the try-out label.
        actionButton.setVisibility(actionType == 19 ? View.GONE : View.VISIBLE);
        roundMenu.setVisibility(actionType == 19 ? View.VISIBLE : View.GONE);
        actionButton.setText(actionType == 18 || actionType == 21 ? "分享" : "试用看看");
        // The business types 20 and 21 use the business colour for both the button and the theme.
        actionButton.setBackgroundColor(actionType == 20 ||
                actionType == 21 ? ResourceUtils.getColor(this, R.color.business_dim) : ResourceUtils.getColor(this, R.color.colorTheme));
        roundMenu.setRoundMenuClickListener(roundMenuListener);

        int color = actionType == 20 ||
                actionType == 21 ? ResourceUtils.getColor(this, R.color.business_dim) : ResourceUtils.getColor(this, R.color.colorTheme);
        setThemeColor(color);
        ImageView back = findViewById(R.id.iv_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The right-hand title area is hidden for every action type.
        findViewById(R.id.ll_right).setVisibility(View.GONE);
        applyStatusBarOffset(findViewById(R.id.fl_title), back);
    }


    /**
     * Created by a field initializer, so it already exists when initContentViews attaches it to
     * the menu.
     */
    private RoundMenu.RoundMenuClickListener roundMenuListener = new RoundMenu.RoundMenuClickListener() {

        @Override
        public void onEditClick() {
            openWeddingInfo();
        }

        @Override
        public void onMusicClick() {
            openMusicSelect();
        }
    };

    private class CommonWebViewClient extends CustomWebViewClient {

        public CommonWebViewClient(BaseWebActivity baseActivity) {
            super(baseActivity);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // In edit mode the menu is hidden while a URL containing baidu is loaded and shown
            // again for any other URL; loading itself is left to the parent client.
            if (actionType == 19) {
                if (!TextUtils.isEmpty(url)) {
                    Log.i(TAG, "shouldOverrideUrlLoading: " + url);
                    roundMenu.setVisibility(url.contains("baidu") ? View.GONE : View.VISIBLE);
                }
            }
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

}

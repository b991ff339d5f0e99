/*
 * Lets the user edit a title and description for a template and share it to WeChat, Moments, QQ,
 * Qzone or Weibo, charging for the template first when it is not yet bought. A tap on a share icon
 * checks the text and records the platform. If the template is unpaid, a pay dialog asks
 * SharePresenter to create a WeChat order. The payment outcome arrives as a PayMessage on RxBus,
 * and a successful status check marks the template paid, shares it and broadcasts a
 * PayResultMessage. The share SDK's start, result, error and cancel callbacks show and hide the
 * loading indicator.
 */
package com.cynezo.buguh5.ui.share_activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;

import butterknife.Bind;
import butterknife.OnClick;

import cn.quavinor.baselibrary.base.BasePresenter;
import cn.quavinor.baselibrary.dialog.BaseDialog;
import cn.quavinor.baselibrary.util.KeyboardUtils;
import cn.quavinor.baselibrary.util.ScreenUtils;

import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.cynezo.buguh5.R;
import com.cynezo.buguh5.base.BaseActivity;
import com.cynezo.buguh5.entiity.BundleTemplateEntity;
import com.cynezo.buguh5.entiity.PayResultMessage;
import com.cynezo.buguh5.entiity.WxPayRespInfo;
import com.cynezo.buguh5.helper.ImageLoader;
import com.cynezo.buguh5.helper.PrefsStore;
import com.cynezo.buguh5.module.RxBus;
import com.cynezo.buguh5.module.umeng.ShareHelper;
import com.cynezo.buguh5.util.AppUtils;
import com.cynezo.buguh5.util.EditTextUtils;
import com.cynezo.buguh5.util.ResourceUtils;
import com.cynezo.buguh5.wxapi.WxPay;
import com.cynezo.buguh5.wxapi.entity.PayMessage;

/**
 * 分享模板
 */
public class ShareActivity extends BaseActivity
        implements UMShareListener, ShareView {


    @Bind(R.id.et_content)
    EditText etContent;
    @Bind(R.id.et_title)
    EditText etTitle;
    @Bind(R.id.iv_preview)
    ImageView ivPreview;


    /**
     * Template read from the intent extras; initData, loadData and every share dereference it, so
     * the activity expects the template_info extra.
     */
    private BundleTemplateEntity template;

    private BaseDialog shareDialog;

    /**
     * Platform chosen by the last valid icon tap; onPayChecked reuses it to share after payment
     * completes.
     */
    private SHARE_MEDIA shareMedia;
    /**
     * Stays -1 unless a template_category extra is supplied.
     */
    private int templateCategory;
    /**
     * Starts from the template's bought flag and becomes true once a payment is verified; while it
     * is false, every share tap shows the pay dialog instead of sharing.
     */
    private boolean paid = false;

    protected SharePresenter newPresenter() {
        return new SharePresenter();
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    private void shareTemplate(String title, String content, SHARE_MEDIA platform) {
        Log.i(TAG, "shareTemplate: platform\t" + platform + "\ttitle" + title + "\tcontent\tshare url" + template.getShareUrl()
                + "\tshareImg" + template.getShareImg());
        // The activity is its own share listener, so onStart shows progress and onResult, onError
        // and onCancel hide it; the URL passes through AppUtils.convertToDebugUrl before sharing.
        new ShareHelper.Builder()
                .setActivity(this)
                .setPlatform(platform)
                .setTitle(title)
                .setUrl(AppUtils.convertToDebugUrl(template.getShareUrl()))
                .setThumbUrl(template.getShareImg())
                .setDescription(content)
                .setShareListener(this)
                .share();
    }

    private void subscribeEvents() {
        DisposableSubscriber payMessageSubscriber = new DisposableSubscriber() {

            public void onPayMessage(PayMessage payMessage) {
                // Qualified with ShareActivity.this because an unqualified call would bind to this
                // inner method and recurse.
                ShareActivity.this.onPayMessage(payMessage);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable throwable) {
            }

            @Override
            public void onNext(Object o) {
                // Each item is cast to PayMessage, the type observed below, and forwarded; errors
                // and completion are ignored.
                onPayMessage((PayMessage) o);
            }
        };
        // Events are delivered on the main thread so onPayMessage can show dialogs and toasts
        // directly.
        RxBus.getInstance().observe(PayMessage.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(payMessageSubscriber);
        // Registering under this activity lets onDestroy's unregister(this) refer to the same
        // subscription.
        RxBus.getInstance().register(this, payMessageSubscriber);
    }

    @Override
    public void startWxPay(WxPayRespInfo respInfo) {
        WxPay.getInstance().pay(this, respInfo.getInfo());
    }

    public void onPayMessage(PayMessage payMessage) {
        Log.i(TAG, "onMessageEvent: " + payMessage);
        // A result of 1 counts as paid, but sharing waits until the server status check calls back
        // onPayChecked; any other result resets paid to false.
        if (payMessage.getResult() == 1) {
            showProgress("正在验证...");
            ((SharePresenter) presenter).checkPayResult();
        } else {
            showToast("支付取消");
            paid = false;
        }
    }

    @Override
    public void applyLatestKey(String latestKey) {
        // Swaps the key inside the share URL for the value fetched by loadData, so later shares
        // use the refreshed URL.
        template.setShareUrl(AppUtils.replaceKey(template.getShareUrl(), latestKey));
    }

    public void readBundle() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            template = getIntent().getExtras().getParcelable("template_info");
            paid = template.isBuy();
            // Example: launched without template_category, this is -1 and initViews keeps the
            // default title and bottom bar colors.
            templateCategory = getIntent().getExtras().getInt("template_category", -1);
            Log.i(TAG, "getBundle: " + template + "\t type" + templateCategory);
        }
    }

    @Override
    public void showProgress(CharSequence msg) {
        showLoading(msg);
    }

    @Override
    public void onPayChecked(boolean isPayCompleted) {
        // On success the title and content are read untrimmed, unlike the trimmed values checked
        // in onViewClicked, and the platform from the last tap is reused. PayResultMessage(1, id)
        // tells other RxBus listeners that this template is bought. A failed check only hides
        // progress and leaves paid unchanged.
        if (isPayCompleted) {
            paid = true;
            Log.i(TAG, "onCheckResult: " + isPayCompleted);
            shareTemplate(etTitle.getText().toString(),
                    etContent.getText().toString(),
                    shareMedia);
            RxBus.getInstance().post(new PayResultMessage(1, template.getId()));
        }
        hideProgress();
    }

    @Override
    protected int getLayoutId() {
        // readBundle and subscribeEvents run here alongside supplying the layout; template and
        // templateCategory must be set before initViews, initData and loadData read them.
        readBundle();
        subscribeEvents();
        return R.layout.activity_share;
    }

    @Override
    protected void initViews() {
        super.initViews();
        titleView.setText(getString(R.string.share));
        // Any category supplied by the caller switches the title and bottom bar to the
        // business_dim color.
        if(templateCategory != -1){
            titleLayout.setBackgroundColor(ResourceUtils.getColor(this,R.color.business_dim));
            findViewById(R.id.ll_bottom_bar).setBackgroundColor(ResourceUtils.getColor(this,R.color.business_dim));
        }
    }

    @Override
    protected void initData() {
        KeyboardUtils.hideKeyboard(etTitle,this);
        ImageLoader.getInstance().loadDefaultImage(this, template.getShareImg(), ivPreview);
        // setCancelable(false) leaves the two buttons to close the dialog. Its size is the screen
        // width minus 60dp by 180dp; for example, 900px wide on a 1080px screen where 60dp is
        // 180px.
        shareDialog = new BaseDialog.Builder(this)
                .setLayoutId(R.layout.dialog_pay_tips)
                .setCancelable(false)
                .setOnClickListener(R.id.btn_pay_now, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((SharePresenter) presenter).createOrder(template.getId(), String.valueOf(template.getPrice()), AppUtils.getLocalIpAddress());
                        shareDialog.dismiss();
                    }
                })
                .setOnClickListener(R.id.btn_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        shareDialog.dismiss();
                    }
                })
                .setText(R.id.tv_pay_price_tip, String.format(getString(R.string.please_pay_price_for_template), String.valueOf(template.getPrice())))
                .setSize(ScreenUtils.getScreenWidth(this) - ScreenUtils.dp2px(this, 60), ScreenUtils.dp2px(this, 180))
                .create();
    }

    @Override
    protected void loadData() {
        // Only templates that carry a key fetch a fresh one; without a key the share URL is used
        // as it is.
        if (!TextUtils.isEmpty(template.getKey())) {
            //get latest key
            ((SharePresenter) presenter).fetchLatestKey(PrefsStore.getUserInfo().getId(), template.getId(), template.getKey());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the share SDK, which needs them to deliver its callbacks
        // for the platform apps it launched.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        Log.i(TAG, "onCancel: ");
        hideProgress();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the subscription registered under this activity in subscribeEvents.
        RxBus.getInstance().unregister(this);
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        Log.i(TAG, "onError: " + throwable.toString());

        // Only QQ, Sina and WeChat get an install-the-app toast; other platforms, such as Qzone or
        // Moments, fall to default and just hide progress.
        switch (share_media) {
            case QQ:
                showToast("请先安装QQ,并重试分享");
                break;
            case SINA:
                showToast("请先安装新浪,并重试分享");
                break;
            case WEIXIN:
                showToast("请先安装微信,并重试分享");
                break;
            default:
                break;

        }
        hideProgress();
    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        Log.i(TAG, "onResult: " + share_media);
        showToast(share_media + "分享成功");
        hideProgress();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning to the screen hides any loading still showing, such as the one from onStart,
        // even when no share callback arrives.
        hideProgress();
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {
        Log.i(TAG, "onStart: " + share_media);
        showProgress("");
    }


    @OnClick({R.id.iv_we_chat, R.id.iv_moments, R.id.iv_qq, R.id.iv_qq_zone, R.id.iv_weibo})
    public void onViewClicked(View view) {
        // Both fields are trimmed before the empty checks, so text made only of whitespace is
        // rejected.
        String title = EditTextUtils.getTrimmedText(etTitle);
        String content = EditTextUtils.getTrimmedText(etContent);
        if (TextUtils.isEmpty(title)) {
            showToast("标题不可为空");
        } else if (TextUtils.isEmpty(content)) {
            showToast("内容不可为空");
        } else {
            // Example: tapping iv_qq_zone with title " Hi " and content "x" stores QZONE. If paid
            // is false the pay dialog opens; otherwise the template is shared with title "Hi".
            switch (view.getId()) {
                case R.id.iv_we_chat:
                    shareMedia = SHARE_MEDIA.WEIXIN;
                    break;
                case R.id.iv_moments:
                    shareMedia = SHARE_MEDIA.WEIXIN_CIRCLE;
                    break;
                case R.id.iv_qq:
                    shareMedia = SHARE_MEDIA.QQ;
                    break;
                case R.id.iv_qq_zone:
                    shareMedia = SHARE_MEDIA.QZONE;
                    break;
                case R.id.iv_weibo:
                    shareMedia = SHARE_MEDIA.SINA;
                    break;
                default:
                    shareMedia = SHARE_MEDIA.WEIXIN;
                    break;
            }
            if (!paid) {
                shareDialog.show();
            } else {
                shareTemplate(title, content, shareMedia);

            }
        }
    }

    @Override
    public void hideProgress() {
        hideLoading();
    }

}

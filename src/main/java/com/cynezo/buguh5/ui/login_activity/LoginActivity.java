/*
 * Runs the login screen: a looping background video plays while the user signs in by phone and SMS
 * code, or through WeChat or QQ authorization. Clicks go through onViewClicked, which checks the
 * network and then either calls the LoginPresenter or starts an SDK authorization. That
 * authorization's result arrives in authListener, which builds a user-info object and hands it to
 * the presenter. The presenter reports back through the LoginView methods; a successful login
 * opens NewMainActivity with the returned template categories and closes this screen. A shared
 * countdown timer hides the get-code button after a code request.
 */
package com.cynezo.buguh5.ui.login_activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.cynezo.buguh5.R;
import com.cynezo.buguh5.base.BaseActivity;
import com.cynezo.buguh5.entiity.QqUserInfo;
import com.cynezo.buguh5.entiity.TemplateCategoryEntity;
import com.cynezo.buguh5.entiity.WeChatUserInfo;
import com.cynezo.buguh5.helper.ActivityNavigator;
import com.cynezo.buguh5.helper.PrefsStore;
import com.cynezo.buguh5.module.umeng.ShareHelper;
import com.cynezo.buguh5.ui.main_activity_new.NewMainActivity;
import com.cynezo.buguh5.ui.view.FullScreenVideoView;
import com.cynezo.buguh5.util.AppUtils;
import com.cynezo.buguh5.util.EditTextUtils;
import com.cynezo.buguh5.util.TimerUtils;

import cn.quavinor.baselibrary.base.BasePresenter;
import cn.quavinor.baselibrary.view.recyclerview.util.NetworkUtils;

import java.util.List;
import java.util.Map;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity implements LoginView {

    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.et_code)
    EditText etCode;
    @Bind(R.id.btn_get_code)
    Button btnGetCode;
    @Bind(R.id.tv_wait_time)
    TextView tvWaitTime;
    @Bind(R.id.fvv)
    FullScreenVideoView fvv;


    /**
     * Starts the video once the player is prepared and turns on looping, so the background keeps
     * playing without being restarted by hand.
     */
    private MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            mp.start();
            mp.setLooping(true);
        }
    };

    /**
     * Receives WeChat and QQ authorization outcomes. onStart shows the loading dialog and onError
     * and onCancel hide it; onComplete leaves it up for onLoginResult or showError to close.
     */
    private UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            Log.i(TAG, "onStart: ");
            showLoading("正在登录...");
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            switch (share_media) {
                case WEIXIN: {
                    WeChatUserInfo wechatUserInfo = new WeChatUserInfo();
                    wechatUserInfo.setOpenid(map.get("openid"));
                    wechatUserInfo.setNickname(map.get("name"));
                    // WeChat gender becomes 1 for "男" and 0 for anything else, including a missing
                    // value.
                    wechatUserInfo.setSex("男".equals(map.get("gender")) ? 1 : 0);
                    wechatUserInfo.setProvince(map.get("province"));
                    wechatUserInfo.setCity(map.get("city"));
                    wechatUserInfo.setCountry(map.get("country"));
                    wechatUserInfo.setHeadimgurl(map.get("profile_image_url"));
                    wechatUserInfo.setPrivilege(null);
                    wechatUserInfo.setUnionid(map.get("unionid"));
                    Log.i(TAG, "onComplete: "+ wechatUserInfo);
                    ((LoginPresenter) presenter).loginWithWeChat(wechatUserInfo);
                    break;
                }
                case QQ: {
                    QqUserInfo qqUserInfo = new QqUserInfo();
                    qqUserInfo.setOpenId(map.get("openid"));
                    qqUserInfo.setNickName(map.get("name"));
                    // QQ gender is a string instead: "1" for "男", otherwise "2".
                    qqUserInfo.setGender("男".equals(map.get("gender"))?"1":"2");
                    // Only the city value is kept as the QQ address.
                    qqUserInfo.setAddress(map.get("city"));
                    qqUserInfo.setHeadUrl(map.get("profile_image_url"));
                    Log.i(TAG, "onComplete: openId"+ map.get("openid"));
                    ((LoginPresenter) presenter).loginWithQq(qqUserInfo);
                    break;
                }
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            showToast("验证失败");
            hideLoading();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            showMessage("验证取消");
            hideLoading();
        }
    };
    /**
     * 倒计时监听
     */
    private TimerUtils.OnTickListener countDownListener = new TimerUtils.OnTickListener() {
        @Override
        public void onTick(long count) {
            // At count 60 the button comes back and the shared timer is cancelled; before that the
            // label shows the remainder 60 - count, e.g. count 15 gives "45" followed by the
            // time_left_to_get_code text.
            if (count == 60L) {
                btnGetCode.setVisibility(View.VISIBLE);
                tvWaitTime.setVisibility(View.GONE);
                TimerUtils.cancelTimer();
            } else {
                btnGetCode.setVisibility(View.GONE);
                tvWaitTime.setVisibility(View.VISIBLE);
                tvWaitTime.setText(60L - count + getString(R.string.time_left_to_get_code));
            }
        }
    };

    /**
     * A phone number counts as valid only when its trimmed text is exactly 11 characters long; the
     * characters themselves are not checked.
     */
    private boolean isPhoneValid() {
        return EditTextUtils.getTrimmedText(etPhone).length() == 11;
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initViews() {
        super.initViews();
        titleView.setText("登录");
        // Pre-fills the phone field with the number kept in PrefsStore.
        etPhone.setText(PrefsStore.getLoginPhone());
        backView.setVisibility(View.GONE);
        divider.setVisibility(View.GONE);
    }

    @Override
    protected void initVideo() {
        // The video source comes from AppUtils.getResourceUri; looping is switched on only in
        // preparedListener once the player is prepared.
        fvv.setVideoURI(AppUtils.getResourceUri(this));
        fvv.start();
        fvv.setOnPreparedListener(preparedListener);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected boolean isBackEnabled() {
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the Umeng share API, which needs them to complete a WeChat
        // or QQ authorization and call authListener.
        com.umeng.socialize.UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the shared countdown so its listener stops updating this activity's views once
        // it is destroyed.
        TimerUtils.cancelTimer();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the background video whenever the screen leaves view.
        fvv.stopPlayback();
    }

    @Override
    public void showError(String errorMessage) {
        // Shows the message and also hides any loading dialog, since SMS code failures are
        // reported here.
        showToast(errorMessage);
        hideLoading();
    }

    @Override
    public void onLoginResult(boolean isSuccess, List<TemplateCategoryEntity> categories) {
        hideLoading();
        if (isSuccess) {
            // Passes the categories as a parcelable list under the key "pass_data_name", then
            // finishes so back does not return to the login screen.
            ActivityNavigator.startActivityWithParcelableList(this, NewMainActivity.class,
                    "pass_data_name", AppUtils.copyToParcelableList(categories));
            finish();
        } else {
            // The same hint is shown for any failed login, including the WeChat and QQ paths.
            showToast("请输入正确的手机号和验证码");
        }
    }

    @Override
    public void onCodeSent() {
        showMessage("获取验证码成功");
    }

    @OnClick({R.id.btn_login, R.id.btn_get_code, R.id.btn_we_chat_login, R.id.btn_qq_login})
    public void onViewClicked(View view) {
        // The network check runs first for all four buttons.
        if (!NetworkUtils.isNetworkConnected(getApplicationContext())) {
            showToast("请检查您的网络连接");
            return;
        }
        switch (view.getId()) {
            case R.id.btn_get_code:
                if (isPhoneValid()) {
                    // The countdown starts before the code request is sent, so the get-code button
                    // hides even if the request later fails.
                    TimerUtils.startTimer(1, countDownListener);
                    ((LoginPresenter) presenter).requestSmsCode(EditTextUtils.getTrimmedText(etPhone));
                } else {
                    showToast("请输入正确的手机号");
                }
                break;
            case R.id.btn_login:
                // No length check here: the trimmed phone and code go to the presenter as typed,
                // and the loading dialog stays up until onLoginResult.
                showLoading("正在登录...");
                ((LoginPresenter) presenter).loginWithPhone(EditTextUtils.getTrimmedText(etPhone), EditTextUtils.getTrimmedText(etCode));
                break;
            case R.id.btn_we_chat_login:
                // Starts WeChat authorization; the outcome comes back through onActivityResult
                // into authListener.
                new ShareHelper.Builder()
                        .setActivity(this)
                        .setPlatform(SHARE_MEDIA.WEIXIN)
                        .setAuthListener(authListener)
                        .fetchUserInfo();
                break;
            case R.id.btn_qq_login:
                new ShareHelper.Builder().setActivity(this).setPlatform(SHARE_MEDIA.QQ).setAuthListener(authListener).fetchUserInfo();
                break;
        }
    }
    /**
     * Factory for the presenter returned by createPresenter.
     */
    protected LoginPresenter newPresenter(){
        return new LoginPresenter();
    }
}

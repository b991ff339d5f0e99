/*
 * Application subclass that sets up the app's shared services when the process starts. onCreate
 * stores the static instance, initializes PrefsStore, registers default refresh header and footer
 * creators, hands this context to RetrofitClient and AppContextHolder, then runs initComponents
 * for the share, map, push and analytics SDKs. The order matters: initComponents reads the saved
 * user from PrefsStore, so PrefsStore.init must come first, and it binds a push alias through
 * pushAgent, which only initPush assigns. MultiDex is installed in attachBaseContext, which runs
 * before onCreate.
 */
package com.cynezo.buguh5;

import android.content.Context;
import android.graphics.Color;
import android.support.multidex.MultiDex;
import android.util.Log;

import cn.quavinor.baselibrary.base.BaseApplication;

import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.channel.info.reader.ChannelReader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.cynezo.buguh5.helper.ActivityNavigator;
import com.cynezo.buguh5.helper.PrefsStore;
import com.cynezo.buguh5.context.AppContextHolder;
import com.cynezo.buguh5.net.RetrofitClient;
import com.cynezo.buguh5.module.umeng.UmengAnalytics;
import com.cynezo.buguh5.ui.login_activity.LoginActivity;

public class App extends BaseApplication {
    private static final String TAG = App.class.getSimpleName();

    protected static App appInstance;
    /**
     * Assigned only in initPush; initComponents calls addAlias on it right after, so initPush must
     * run before that call.
     */
    private PushAgent pushAgent;
    /**
     * Filled asynchronously by the push registration callback on success; stays null until then,
     * and also if registration fails.
     */
    private String deviceToken;


    /**
     * Returns null until onCreate has assigned appInstance.
     */
    public static App getInstance() {
        return appInstance;
    }

    /**
     * Gets the share API for this context, turns off share SDK debug output, registers the
     * credentials for each social platform, and sets the analytics scenario type.
     */
    private void initShareSdk() {
        UMShareAPI.get(this);
        Config.DEBUG = false;
        // 微信, qq 授权
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        // 微博授权
        PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_KEY", "YOUR_WEIBO_APP_SECRET",
                "https://api.weibo.com/oauth2/default.html");
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
    }

    /**
     * Registers process-wide default creators, so each SmartRefreshLayout built afterwards gets a
     * classic header and footer. The header is built with the application context, while the
     * footer uses the context passed in by the layout.
     */
    private void initRefreshLayouts() {
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                layout.setPrimaryColorsId(android.R.color.transparent, android.R.color.white);//设置主题色
                return new com.scwang.smart.refresh.header.ClassicsHeader(App.this);
            }
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                com.scwang.smart.refresh.footer.ClassicsFooter footer = new com.scwang.smart.refresh.footer.ClassicsFooter(context);
                // White accent colour for the footer's text and arrow.
                footer.setAccentColor(Color.WHITE);
                return footer;
            }
        });
    }

    /**
     * Starts the map SDK with BD09LL as its coordinate type and HTTPS enabled.
     */
    private void initMapSdk() {
        SDKInitializer.initialize(this);
        SDKInitializer.setCoordType(CoordType.BD09LL);
        SDKInitializer.setHttpsEnable(true);
    }

    /**
     * Registration completes asynchronously: success stores the token in deviceToken, and failure
     * is only logged. The click handler covers only custom-action notifications and just logs the
     * message's custom field.
     */
    private void initPush() {
        pushAgent = PushAgent.getInstance(this);
        pushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String s) {
                deviceToken = s;
            }

            @Override
            public void onFailure(String s, String s1) {
                Log.i(TAG, "onFailure: s\t" + s + "\ts1\t" + s1);
            }
        });


        pushAgent.setNotificationClickHandler(new UmengNotificationClickHandler() {
            @Override
            public void dealWithCustomAction(Context context, UMessage msg) {
                Log.i(TAG, "dealWithCustomAction: " + msg.custom);
            }
        });
        // Tags push data with the channel that ChannelReader reads for this app.
        pushAgent.setMessageChannel(ChannelReader.getChannel(this));
        pushAgent.setDebugMode(false);
    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs after super so the base context exists, and before onCreate, so classes in
        // secondary dex files can load during init.
        MultiDex.install(this);
    }

    /**
     * initPush has to come before the addAlias call because it creates pushAgent. The alias is the
     * saved user's getJp() value under the alias type "official", and the result is only logged.
     */
    public void initComponents() {
        initShareSdk();
        initMapSdk();
        initPush();
        UmengAnalytics.init(this);
        pushAgent.addAlias(PrefsStore.getUserInfo().getJp(), "official", new UTrack.ICallBack() {
            @Override
            public void onMessage(boolean isSuccess, String message) {
                Log.i(TAG, "onMessage: " + isSuccess + "\t message" + message);
            }
        });

    }

    /**
     * Clears stored login data first, so the login screen starts with no saved session, then opens
     * LoginActivity and sends the base class's finish broadcast.
     */
    public void logout() {
        PrefsStore.clearLoginData();
        ActivityNavigator.startActivityFromApp(LoginActivity.class);
        sendFinishBroadcast();
    }


    @Override
    public void onCreate() {
        super.onCreate();
        long start = System.currentTimeMillis();
        // Set first so getInstance returns this object during the rest of startup.
        appInstance = this;
        // Must run before initComponents, which reads the user info through PrefsStore.
        PrefsStore.init(this);
        initRefreshLayouts();
        RetrofitClient.setContext(this);
        AppContextHolder.setContext(this);
        initComponents();
        // Logs startup time in milliseconds, measured from just after super.onCreate.
        Log.i(TAG, "onCreate: time consumed " + (System.currentTimeMillis() - start));
    }


}

/*
 * Application subclass that keeps a static reference to itself for code without a Context and can
 * close every open BaseActivity through the FINISH broadcast.
 */
package cn.quavinor.baselibrary.base;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

public class BaseApplication extends Application {
    static protected BaseApplication instance;

    static public Context getAppContext() {
        // Null until onCreate has run.
        return instance;
    }

    protected void sendFinishBroadcast() {
        sendBroadcast(new Intent("com.android.base.library.intent.action.FINISH"));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        cn.quavinor.baselibrary.util.AppUtils.init(this);   //Utils初始化
    }
}

// Stand-in for Umeng push's PushAgent (com.umeng.message): no push channel; register answers with a
// device token made on this device, addAlias answers success; callbacks come on the main thread.
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class PushAgent {
    private static PushAgent instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * Random per PushAgent, so each app process gets a new token; Umeng's token is issued by its
     * servers.
     */
    private final String deviceToken = UUID.randomUUID().toString().replace("-", "");
    /**
     * Only stored; with no push channel, dealWithCustomAction is never called here.
     */
    private UmengNotificationClickHandler clickHandler;
    private String channel;
    private String alias;

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void register(final IUmengRegisterCallback callback) {
        if (callback == null) {
            return;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(deviceToken);
            }
        });
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        this.clickHandler = handler;
    }

    public void setMessageChannel(String channel) {
        this.channel = channel;
    }

    public void setDebugMode(boolean debug) {
    }

    public void addAlias(final String alias, final String type, final UTrack.ICallBack callback) {
        this.alias = alias;
        if (callback == null) {
            return;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onMessage(true, "alias " + alias + " (" + type + ") added");
            }
        });
    }
}

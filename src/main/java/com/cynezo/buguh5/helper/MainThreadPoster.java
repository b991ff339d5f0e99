/*
 * Runs a Runnable on the main thread after delay milliseconds, from any thread, through one shared
 * main-looper Handler.
 */
package com.cynezo.buguh5.helper;

import android.os.Handler;
import android.os.Looper;

/**
 * 发布在主线程Runnable
 */
public class MainThreadPoster {
    private static Handler handler=new Handler(Looper.getMainLooper());
    public static void postDelayed(Runnable runnable,int delay){
        handler.postDelayed(runnable,delay);
    }
}

/*
 * Exposes methods to page JavaScript; each annotated method runs when a script calls it and
 * forwards to CommonWebActivity, to which the stored context is cast.
 */
package com.cynezo.buguh5.module.web;

import android.content.Context;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.cynezo.buguh5.ui.common_activity.CommonWebActivity;

public class WebJsInterface {
    public static final String TAG=WebJsInterface.class.getSimpleName();
    private Context context;
    public WebJsInterface(Context cxt){
        context=cxt;
    }

    /**
     * WebView invokes these methods on its own thread, not the main thread.
     */
    @JavascriptInterface
    public void open(String number, String style, String func) {
        Log.i(TAG, "open: " + number + "\t" + style + "\tfunc" + func);
        // The context must be a CommonWebActivity; otherwise this cast throws ClassCastException.
        CommonWebActivity webActivity = (CommonWebActivity) context;
        webActivity.pickPhotos(number, style, func);
    }

    @JavascriptInterface
    public void selectMusic() {
        Log.i(TAG, "selectMusic: ");
        CommonWebActivity webActivity= (CommonWebActivity) context;
        webActivity.openMusicSelect();
    }




    /**
     * Only writes a log line and calls nothing on the activity.
     */
    @JavascriptInterface
    public void showAndroid() {
        Log.i(TAG, "showAndroid: ");
    }
}

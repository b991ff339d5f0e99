/*
 * Static holder for the application context, shared with ToastUtils, plus helpers for toasts and
 * info-level logging.
 */
package cn.quavinor.baselibrary.util;

import android.content.Context;
import android.util.Log;

/**
 * 工具类初始化、日志与提示
 */
public class AppUtils {
    private static final String TAG = "AppUtils";
    private static Context context;

    private AppUtils() { }

    public static void init(Context c) {
        // Keeps the application context rather than the one passed in, so an activity passed here
        // is not held. Must run before getContext or showToast.
        context = c.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static void showToast(CharSequence message) {
        // A null message shows the text "null", because String.valueOf turns null into that
        // string.
        ToastUtils.show(String.valueOf(message));
    }

    public static void log(String message) {
        Log.i(TAG, message);
    }
}

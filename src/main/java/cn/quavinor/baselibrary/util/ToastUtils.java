/*
 * Shows a short toast using the context stored by AppUtils.init, so init must have run first.
 */
package cn.quavinor.baselibrary.util;

import android.widget.Toast;

public class ToastUtils {
    private ToastUtils() { }

    public static void show(String message) {
        Toast.makeText(AppUtils.getContext(), message, Toast.LENGTH_SHORT).show();
    }
}

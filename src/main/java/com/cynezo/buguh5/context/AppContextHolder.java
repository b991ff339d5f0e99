/*
 * Holds one static Context that callers replace through setContext, each call overwriting the
 * previous value.
 */
package com.cynezo.buguh5.context;

import android.content.Context;

@Deprecated
public class AppContextHolder {
    private static Context context;
    public static final String TAG = AppContextHolder.class.getSimpleName();
    private AppContextHolder() {}

    public static void setContext(Context c) {
        context = c;
    }
}

// Stand-in for Umeng's UMConfigure (com.umeng.commonsdk): SDK setup is accepted and ignored.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    private UMConfigure() {
    }

    public static void setLogEnabled(boolean enabled) {
    }

    public static void init(Context context, int deviceType, String appKey) {
    }
}

// Replacement for the channel reader library (com.channel.info.reader): reads the distribution channel
// from the app manifest's <meta-data android:name="UMENG_CHANNEL">, or null when there is none.
package com.channel.info.reader;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class ChannelReader {
    public static final String META_DATA_KEY = "UMENG_CHANNEL";

    private ChannelReader() {
    }

    @SuppressWarnings("deprecation")
    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            Object channel = meta == null ? null : meta.get(META_DATA_KEY);
            return channel == null ? null : String.valueOf(channel);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}

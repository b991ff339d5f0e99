// Stand-in for Baidu location's LocationClient (com.baidu.location): no location device; start()
// delivers the position set through setPosition (BD09LL), or nothing when none is set.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class LocationClient {
    /** How long after start() the fix is delivered, as a first fix takes a moment on a device. */
    public static final long FIX_DELAY_MS = 1000;

    private static Double latitude;
    private static Double longitude;

    private final Handler main = new Handler(Looper.getMainLooper());
    private BDLocationListener listener;

    public LocationClient(Context context) {
    }

    /** Test/run hook: the position every later fix reports (BD09LL), kept until clearPosition(). */
    public static synchronized void setPosition(double lat, double lng) {
        latitude = lat;
        longitude = lng;
    }

    /** Test/run hook: no position, so started clients deliver nothing. */
    public static synchronized void clearPosition() {
        latitude = null;
        longitude = null;
    }

    public void setLocOption(LocationClientOption option) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        this.listener = listener;
    }

    /** Posts one fix to the main thread FIX_DELAY_MS later, with the position set at that moment. */
    public void start() {
        main.postDelayed(new Runnable() {
            @Override
            public void run() {
                BDLocation location;
                synchronized (LocationClient.class) {
                    if (latitude == null || listener == null) {
                        return;
                    }
                    location = new BDLocation(latitude, longitude);
                }
                listener.onReceiveLocation(location);
            }
        }, FIX_DELAY_MS);
    }

    /** Drops a fix that start() has not delivered yet. */
    public void stop() {
        main.removeCallbacksAndMessages(null);
    }
}

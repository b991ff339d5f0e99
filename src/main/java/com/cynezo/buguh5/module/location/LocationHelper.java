package com.cynezo.buguh5.module.location;

import android.app.Activity;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class LocationHelper {

    private LocationHelper(){}

    private static LocationHelper instance;
    private LocationClient client;


   /**
    * isSingle is accepted but not read.
    */
   private LocationClientOption createOption(boolean isSingle){
       LocationClientOption option = new LocationClientOption();
       //高精度定位模式
       option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
       //百度经纬度坐标
       option.setCoorType("bd09ll");
       //设置是否使用gps
       option.setOpenGps(true);
       option.setLocationNotify(true);
       option.setIgnoreKillProcess(false);
       option.SetIgnoreCacheException(false);
       //Wi-Fi缓存超时时间：5分钟
       option.setWifiCacheTimeOut(5 * 60 * 1000);
       //设置是否筛选GPS仿真结果
       option.setEnableSimulateGps(false);
       return option;
   }

    public static LocationHelper getInstance(){
        if(null==instance){
            synchronized (LocationHelper.class){
                if(null==instance){
                    instance=new LocationHelper();
                }
            }
        }
        return instance;
    }

/**
 * Each call stops the previous client and builds a new one on the application context, so the
 * client does not hold the activity. The listener is registered only on that new client.
 */
public void startLocation(Activity activity,boolean isSingle,BDLocationListener listener){
    if (client != null) client.stop();
    client=new LocationClient(activity.getApplicationContext());
    client.setLocOption(createOption(isSingle));
    client.registerLocationListener(listener);
    client.start();
}

}

/*
 * Wraps the Umeng analytics agent in static methods. init() configures the SDK, the page methods
 * forward lifecycle and page-name events, and the record methods send named events with numeric
 * values. recordEditTime also clears a stored click timestamp, and recordMaxLook reads category
 * titles from NewMainActivity.
 */
package com.cynezo.buguh5.module.umeng;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.cynezo.buguh5.helper.PrefsStore;
import com.cynezo.buguh5.ui.main_activity_new.NewMainActivity;

import java.util.HashMap;
import java.util.Map;

public class UmengAnalytics {

    public static final String TAG=UmengAnalytics.class.getSimpleName();


    private UmengAnalytics(){

    }

    public static void init(Context context){
        // Reports the device type as a phone. The same string is passed as the app key to
        // UMConfigure.init and as the secret to setSecret.
        int appType= UMConfigure.DEVICE_TYPE_PHONE;
        String appSecret="YOUR_UMENG_APP_KEY";
        MobclickAgent.setDebugMode(false);
        UMConfigure.setLogEnabled(true);
        MobclickAgent.setDebugMode(true);
        UMConfigure.init(context,appType,appSecret);
        MobclickAgent.setScenarioType(context, MobclickAgent.EScenarioType.E_UM_NORMAL);
        MobclickAgent.setSecret(context,appSecret);
        // 60000 ms, one minute, is passed as the session continuation interval.
        MobclickAgent.setSessionContinueMillis(60000L);
    }

    public static void pageStart(String page){
        MobclickAgent.onPageStart(page);
    }

    public static void pausePage(Context cxt){
        MobclickAgent.onPause(cxt);
    }

    public static void pageResume(Context cxt){
        MobclickAgent.onResume(cxt);
    }

    public static void pageEnd(String page){
        MobclickAgent.onPageEnd(page);
    }


    public static void recordLookCount(Context cxt,int count){
        // Sends the "lookCount" event with no attributes and with count as its numeric value.
        MobclickAgent.onEventValue(cxt,"lookCount",null,count);
        Log.i(TAG, "uploadTemplateClickCount: "+count);
    }

    public static void recordEditTime(Context cxt,int spendTime){
        MobclickAgent.onEventValue(cxt,"editorTime",null,spendTime);
        // Resets the saved click stamp to 0 once the edit time has been reported.
        PrefsStore.saveClickStamp(0L);
        Log.i(TAG, "uploadTemplateEditTimeConsume: "+spendTime);
    }

    public static void recordMaxLook(Context cxt,Activity activity,int visibleCount){
        // Records nothing unless the activity is a NewMainActivity, because the casts below need
        // that type.
        if(null==activity||!(activity instanceof NewMainActivity))return;
        Map map=new HashMap<>();
        // Attaches bigType and littleType attributes taken from the activity's category and child
        // titles.
        map.put("bigType",((NewMainActivity)activity).getCategoryTitle());
        map.put("littleType",((NewMainActivity)activity).getChildTitle());
        Log.i(TAG, "uploadTemplateVisiableCount: "+map);
        MobclickAgent.onEventValue(cxt,"maxLook",map,visibleCount);
    }

    public static void recordTemplateShow(Context cxt,String name){
        Map<String,String> map=new HashMap<>();
        // Sends a single-entry attribute map holding the template name under a fixed key.
        map.put("模板名",name);
        MobclickAgent.onEvent(cxt,"template_show",map);
    }
}

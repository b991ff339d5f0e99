/*
 * Static access to several SharedPreferences files, all private to the app. init must run before
 * any other method, since every read and write goes through appContext. "welcome_state" holds two
 * first-run flags, "login_phone" and "login_state" hold login data, "user_info" holds user fields
 * plus a category id, and "umeng_info" holds click counters. Each save commits synchronously, so
 * the value is on disk when the call returns.
 */
package com.cynezo.buguh5.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.cynezo.buguh5.entiity.UserInfo;

public class PrefsStore {
    private static Context appContext;

    /**
     * Stores the context used for every later lookup; nothing here checks it for null.
     */
    public static void init(Context context) {
        appContext = context;
    }

    /**
     * Writes an empty phone and user id and rewrites every user field from a fresh UserInfo. The
     * category_id key in "user_info" is not touched.
     */
    public static void clearLoginData() {
        saveLoginPhone("");
        saveUserId("");
        saveUserInfo(new UserInfo());
    }

    /**
     * 保存欢迎页面显示的状态
     */
    public static void markWelcomeShown() {
        // commit writes synchronously, so the flag persists before the method returns.
        SharedPreferences.Editor editor = getEditor("welcome_state");
        editor.putBoolean("welcome_state", true);
        editor.commit();
    }

    /**
     * 判断欢迎页面显示的状态
     */
    public static boolean isWelcomeShown() {
        return getPrefs("welcome_state").getBoolean("welcome_state", false);
    }
    /**
     * 保存首页引导页显示的状态
     */
    public static void markMainMenuShown() {
        // Stored in the same "welcome_state" file as the welcome flag, but under its own key
        // "main_menu".
        SharedPreferences.Editor editor = getEditor("welcome_state");
        editor.putBoolean("main_menu", true);
        editor.commit();
    }

    /**
     * 判断首页引导页显示的状态
     */
    public static boolean isMainMenuShown() {
        return getPrefs("welcome_state").getBoolean("main_menu", false);
    }


    /**
     * 保存登录电话
     *
     * @param phone
     */
    public static void saveLoginPhone(String phone) {
        // Kept in its own file "login_phone"; getLoginPhone returns "" when it was never saved.
        SharedPreferences.Editor editor = getEditor("login_phone");
        editor.putString("phone_num", phone);
        editor.commit();
    }

    public static String getLoginPhone() {
        return getPrefs("login_phone").getString("phone_num", "");
    }

    /**
     * 保存用户id
     *
     * @param userId
     */
    public static void saveUserId(String userId) {
        // The id goes in the separate file "login_state", not in "user_info".
        SharedPreferences.Editor editor = getEditor("login_state");
        editor.putString("user_id", userId);
        editor.commit();
    }

    /**
     * Each key here must match the key read back in getUserInfo; a new UserInfo field needs a line
     * in both methods.
     */
    public static void saveUserInfo(UserInfo userInfo) {
        SharedPreferences.Editor editor = getEditor("user_info");
        editor.putString("id", userInfo.getId());
        editor.putString("sex", userInfo.getSex());
        editor.putInt("tryOut", userInfo.getTryOut());
        editor.putString("name", userInfo.getName());
        editor.putString("age", userInfo.getAge());
        editor.putString("jp", userInfo.getJp());
        editor.putString("loginNo", userInfo.getLoginNo());
        editor.putString("type", userInfo.getType());
        editor.putString("head", userInfo.getHead());
        editor.putInt("ctnum", userInfo.getCtnum());
        editor.putString("buysize", userInfo.getBuysize());
        editor.commit();

    }

    /**
     * Shares the "user_info" file but uses a key saveUserInfo never writes, so clearing user
     * fields leaves it in place.
     */
    public static void saveCategoryId(String categoryId) {
        SharedPreferences.Editor editor = getEditor("user_info");
        editor.putString("category_id", categoryId);
        editor.commit();
    }

    public static String getCategoryId() {
        return getPrefs("user_info").getString("category_id", "");
    }

    /**
     * Rebuilds a UserInfo with defaults for missing keys: empty strings, 0 for tryOut and ctnum,
     * and "0" for buysize.
     */
    public static UserInfo getUserInfo() {
        SharedPreferences prefs = appContext.getSharedPreferences("user_info", Context.MODE_PRIVATE);
        UserInfo user = new UserInfo();
        user.setId(prefs.getString("id", ""));
        user.setSex(prefs.getString("sex", ""));
        user.setTryOut(prefs.getInt("tryOut", 0));
        user.setName(prefs.getString("name", ""));
        user.setAge(prefs.getString("age", ""));
        user.setJp(prefs.getString("jp", ""));
        user.setLoginNo(prefs.getString("loginNo", ""));
        user.setType(prefs.getString("type", ""));
        user.setHead(prefs.getString("head", ""));
        user.setCtnum(prefs.getInt("ctnum", 0));
        user.setBuysize(prefs.getString("buysize", "0"));
        return user;
    }

    public static void saveClickStamp(long stamp) {
        SharedPreferences.Editor editor = getEditor("umeng_info");
        editor.putLong("click_stamp", stamp);
        editor.commit();
    }

    public static long getClickStamp() {
        return getPrefs("umeng_info").getLong("click_stamp", 0);
    }

    /**
     * Reads the current count, 0 if absent, and writes it plus one; e.g. 3 becomes 4.
     */
    public static void incrementClickTemplateCount() {
        SharedPreferences prefs = getPrefs("umeng_info");
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("click_template_count", prefs.getInt("click_template_count", 0) + 1);
        editor.commit();
    }

    public static void resetClickTemplateCount() {
        SharedPreferences.Editor editor = getEditor("umeng_info");
        editor.putInt("click_template_count", 0);
        editor.commit();
    }

    public static int getClickTemplateCount() {
        return getPrefs("umeng_info").getInt("click_template_count", 0);
    }

    /**
     * Returns a new editor each call, so changes apply only when that editor is committed.
     */
    private static SharedPreferences.Editor getEditor(String name) {
        return getPrefs(name).edit();
    }

    private static SharedPreferences getPrefs(String name) {
        return appContext.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}

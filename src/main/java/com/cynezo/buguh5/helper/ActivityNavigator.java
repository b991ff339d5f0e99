/*
 * Static helpers that build an Intent, put a Bundle of extras on it and start another screen, or
 * show permission dialogs. Every image selector entry point ends in
 * startActivityForResultWithExtras, so the chosen images come back to the given Activity's
 * onActivityResult. The other screens are started without a result. The key "bundle_data" holds
 * different types depending on the target. It is a BundleTemplateEntity for the wedding info,
 * upload and common web screens, but an image list for BusinessWebActivity, which gets its entity
 * under "template_data". The settings dialogs send the user to this app's system details page
 * through openAppSettings.
 */
package com.cynezo.buguh5.helper;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;

import cn.quavinor.baselibrary.base.BaseApplication;

import com.cynezo.buguh5.R;
import com.cynezo.buguh5.entiity.BundleTemplateEntity;
import com.cynezo.buguh5.module.gallery.activity.ImageSelectorActivity;
import com.cynezo.buguh5.ui.business_web_activity.BusinessWebActivity;
import com.cynezo.buguh5.ui.common_activity.CommonWebActivity;
import com.cynezo.buguh5.ui.upload_images_activity.UploadImageActivity;
import com.cynezo.buguh5.ui.wedding_info.WeddingInfoActivity;

import java.util.ArrayList;

/**
 * Activity跳转工具类
 */
public class ActivityNavigator {
    /**
     * 默认打开单选界面的方法
     * @param activity
     */
    public static void openImageSelector(Activity activity) {
        // Single mode (1), one image and theme 2, with the result delivered under request code 17.
        openImageSelectorWithTheme(activity, true, 1, true, 2);
    }

    public static void openSingleImageSelector(Activity activity, int theme) {
        openImageSelectorWithTheme(activity, true, 1, true, theme);
    }

    /**
     * 打开多选图片选择器并携带模板数据
     * @param activity
     * @param count
     */
    public static void openImageSelectorWithData(Activity activity, int count,BundleTemplateEntity bundleTemplateEntity) {
        Bundle bundle = new Bundle();
        // Mode 2 is the multi-select value, since the mode-based helpers map isSingleMode false to
        // 2. This call shares request code 17 with the single-select entry points, so results from
        // both arrive under the same code.
        bundle.putInt("select_mode", 2);
        bundle.putInt("select_count", count);
        bundle.putInt("selector_theme", 2);
        bundle.putParcelable("bundle_data", bundleTemplateEntity);
        startActivityForResultWithExtras(activity, ImageSelectorActivity.class, 17, bundle);
    }

    public static void showPermissionDialog(Activity activity, DialogInterface.OnClickListener callback) {
        // Not cancelable, so back or an outside tap cannot close it; the user must press one of
        // the two buttons. The positive button runs the caller's callback, and the two format
        // arguments fill the placeholders of tip_permission_content.
        new AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.tip_title))
                .setMessage(String.format(activity.getString(R.string.tip_permission_content), "sdcard", "相应"))
                .setPositiveButton("好,准了", callback)
                .setNegativeButton("拒绝", (dialog, which) -> dialog.dismiss())
                .setCancelable(false)
                .create()
                .show();
    }

    /**
     * 跳转至婚期信息界面
     * @param activity
     */
    public static void openWeddingInfo(Activity activity,BundleTemplateEntity bundleTemplateEntity) {
        // The template entity travels as a Parcelable under "bundle_data", which the target screen
        // reads back by the same key.
        Intent intent = new Intent(activity, WeddingInfoActivity.class);
        Bundle bundle = new Bundle();
        //传递数据
        bundle.putParcelable("bundle_data", bundleTemplateEntity);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * 跳转指定图片的上传界面
     * @param activity
     * @param imagePaths
     */
    public static void openUploadImages(Activity activity,BundleTemplateEntity bundleTemplateEntity, ArrayList<String> imagePaths) {
        Intent intent = new Intent(activity, UploadImageActivity.class);
        Bundle bundle = new Bundle();
        // Paths go under "selected_paths" and the template under "bundle_data"; both keys must
        // match what UploadImageActivity reads.
        bundle.putStringArrayList("selected_paths", imagePaths);
        bundle.putParcelable("bundle_data", bundleTemplateEntity);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * Shared by all image selector helpers; the started screen's result returns to this Activity
     * together with requestCode.
     */
    public static void startActivityForResultWithExtras(Activity activity, Class<?> clz, int requestCode, Bundle bundle) {
        Intent intent = new Intent(activity, clz);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The positive button opens this app's settings page, then dismisses the dialog. Because it is
     * not cancelable, the user must choose one of the two buttons.
     */
    public static void showPermissionSettingsDialog(Activity activity, String permissionName, String permissionGroup) {
        new AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.tip_title))
                .setMessage(String.format(activity.getString(R.string.tip_permission_go_setting), permissionName, permissionGroup))
                .setPositiveButton("好,去设置", (dialog, which) -> {
                    openAppSettings(activity);
                    dialog.dismiss();
                })
                .setNegativeButton("拒绝", (dialog, which) -> dialog.dismiss())
                .setCancelable(false)
                .create()
                .show();
    }

    public static void showPermissionSettingsDialogWithListener(Activity activity, String permissionName, String permissionGroup, DialogInterface.OnClickListener listener) {
        // Unlike showPermissionSettingsDialog, this chain has no .setCancelable(false) call, and "拒绝" runs the
        // caller's listener instead of a plain dismiss.
        new AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.tip_title))
                .setMessage(String.format(activity.getString(R.string.tip_permission_go_setting), permissionName, permissionGroup))
                .setPositiveButton("好,去设置", (dialog, which) -> {
                    // The settings page is started before dismissing, so the dialog is gone when
                    // the user returns.
                    openAppSettings(activity);
                    dialog.dismiss();
                })
                .setNegativeButton("拒绝", listener)
                .create()
                .show();
    }

    /**
     * The caller picks the request code, and no "selector_theme" extra is set. For example,
     * isSingleMode false with imageCount 9 puts mode 2 and count 9.
     */
    public static void openImageSelectorWithMode(Activity activity, boolean isSingleMode, int imageCount, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putInt("select_mode", isSingleMode ? 1 : 2);
        bundle.putInt("select_count", imageCount);
        startActivityForResultWithExtras(activity, ImageSelectorActivity.class, requestCode, bundle);
    }

    /**
     * Same extras as openImageSelectorWithMode plus the theme, with the request code fixed at 17.
     */
    public static void openImageSelectorWithTheme(Activity activity, boolean isSingleMode, int imageCount, boolean hasCamera, int theme) {
        Bundle bundle = new Bundle();
        bundle.putInt("select_mode", isSingleMode ? 1 : 2);
        bundle.putInt("select_count", imageCount);
        bundle.putInt("selector_theme", theme);
        startActivityForResultWithExtras(activity, ImageSelectorActivity.class, 17, bundle);
    }


    /**
     * Takes any Context, and the action type plus the template entity go in as extras.
     */
    public static void openCommonWeb(Context context,int actionType,BundleTemplateEntity bundleTemplateEntity) {
        Intent intent = new Intent(context,CommonWebActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("action_type", actionType);
        bundle.putParcelable("bundle_data",bundleTemplateEntity);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Same as openCommonWeb plus the template name under "business_temp_name".
     */
    public static void openCommonWebWithName(Context context,int actionType,BundleTemplateEntity bundleTemplateEntity,String businessTemplateName) {
        Intent intent = new Intent(context,CommonWebActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("action_type", actionType);
        bundle.putParcelable("bundle_data",bundleTemplateEntity);
        bundle.putString("business_temp_name",businessTemplateName);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 跳转至 BusinessWebActivity
     * @param context
     * @param dateBundleTemplate 请求参数数据
     * @param images             图片地址
     * @param businessTemplateName 加载的模板
     */
    public static void openBusinessWeb(Context context,BundleTemplateEntity dateBundleTemplate, ArrayList<Parcelable> images,String businessTemplateName) {
        // Keys differ from the other web helpers: the entity is under "template_data" and the
        // image list is under "bundle_data". The name key is "business_template_name", not the
        // "business_temp_name" that openCommonWebWithName uses.
        Intent intent = new Intent(context, BusinessWebActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("template_data", dateBundleTemplate);
        bundle.putParcelableArrayList("bundle_data", images);
        bundle.putString("business_template_name",businessTemplateName);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    public static void startActivity(Context context, Class<?> clz) {
        context.startActivity(new Intent(context, clz));
    }

    public static void startActivityWithExtras(Context context, Class<?> clz, Bundle bundle) {
        Intent intent = new Intent(context, clz);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * The list is stored under the caller-given key name, which the target must read with the same
     * key.
     */
    public static void startActivityWithParcelableList(Context context, Class<?> clz, String name, ArrayList<? extends Parcelable> array) {
        Intent intent = new Intent(context, clz);
        intent.putParcelableArrayListExtra(name, array);
        context.startActivity(intent);
    }

    /**
     * Starts from the application context, which is not an Activity. Android requires
     * FLAG_ACTIVITY_NEW_TASK for such a start, or it throws.
     */
    public static void startActivityFromApp(Class<?> clz) {
        Intent intent = new Intent(BaseApplication.getAppContext(), clz);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BaseApplication.getAppContext().startActivity(intent);
    }

    /**
     * ACTION_APPLICATION_DETAILS_SETTINGS with a "package:" URI of this app's package opens its
     * system app details page, where permissions can be granted.
     */
    public static void openAppSettings(Activity activity) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}

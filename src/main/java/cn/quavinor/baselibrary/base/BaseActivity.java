/*
 * Base activity that runs a fixed setup sequence in onCreate: inflate getLayoutId(), bind
 * ButterKnife, make the status bar translucent, call the subclass hooks initViews and initData,
 * then show or hide a network-error panel and reset the resource configuration. Subclasses fill in
 * the abstract hooks and override the boolean switches for the translucent bar, keyboard hiding
 * and the network panel to change behaviour. It also listens for a shared FINISH broadcast so
 * every live instance can be closed at once. Runtime permission results for request codes 1, 2 and
 * 3 become granted or denied callbacks.
 */
package cn.quavinor.baselibrary.base;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import cn.quavinor.baselibrary.R;
import cn.quavinor.baselibrary.util.AppUtils;
import cn.quavinor.baselibrary.util.KeyboardUtils;
import cn.quavinor.baselibrary.util.ScreenUtils;
import cn.quavinor.baselibrary.view.recyclerview.util.NetworkUtils;

public abstract class BaseActivity extends AppCompatActivity {
    protected String className = getClass().getSimpleName();
    private LinearLayout networkErrorView;
    protected boolean loaded;

    /**
     * Registered at the end of onCreate and unregistered in onDestroy, so it only finishes
     * activities between those two calls; the action string must match the one
     * BaseApplication.sendFinishBroadcast sends.
     */
    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.android.base.library.intent.action.FINISH".equals(intent.getAction())) {
                finish();
            }
        }
    };


    /**
     * 该Activity对应的整个布局layout的resId
     */
    protected abstract int getLayoutId();

    /**
     * Activity中可见的View的初始化:类似:通过findViewById()等获取对应View进行操作;设置adapter,设置RecyclerView的布局,等等;
     */
    protected abstract void initViews();

    /**
     * 获取数据
     */
    protected abstract void initData();

    /**
     * 某些事件的监听,可统一放置的Activity中
     */
    protected abstract void initEvents();

    /**
     * 将资源配置重置为默认值
     */
    private void resetConfiguration() {
        // setToDefaults resets values such as fontScale to 1.0, so text sizes resolved from these
        // resources afterwards no longer follow the system font-size setting.
        Resources resources = getResources();
        Configuration c = new Configuration();
        c.setToDefaults();
        resources.updateConfiguration(c, resources.getDisplayMetrics());
    }

    /**
     * 是否启用沉浸式状态栏,子类可重写该方法
     * @return default ->启用
     */
    protected boolean isStatusBarTranslucent() {
        return true;
    }

    /**
     * 是否点击编辑框外关闭虚拟键盘
     */
    protected boolean shouldHideKeyboardOnTouch() {
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is examined, and only when the subclass opts in; the event is always
        // passed on to super below, so the touched view still receives it.
        if (shouldHideKeyboardOnTouch() && ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (KeyboardUtils.isTouchOutsideEditText(v, ev)) {
                KeyboardUtils.hideKeyboard(v, this);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    protected void showToast(CharSequence message) {
        AppUtils.showToast(message);
    }

    protected final void applyTranslucentStatusBar() {
        if (isStatusBarTranslucent()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Lays content out behind the status bar and makes the bar transparent, so content
                // starts at the very top of the screen, which is what applyStatusBarOffset
                // compensates for.
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                getWindow().setStatusBarColor(Color.TRANSPARENT);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            }
        }
    }

    /**
     * 为View设置顶部偏移
     *
     * @param view 要偏移的视图
     * @param paddingViews 需要设置Padding的视图
     */
    protected final void applyStatusBarOffset(View view, View... paddingViews) {
        if (view == null)
            return;
        // The view's height grows by the status bar height, e.g. a 56px toolbar under a 24px bar
        // becomes 80px, and each padding view gets the same 24px added to its top padding so its
        // content clears the bar.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        //向原有布局高度增加statusBar高度
        layoutParams.height += ScreenUtils.getStatusBarHeight(this);
        if (paddingViews != null && paddingViews.length > 0) {
            for (View v : paddingViews) {
                // Null entries in paddingViews are skipped.
                if (v != null) {
                    //原paddingTop基础上增加statusBarHeight
                    v.setPadding(v.getPaddingLeft(), v.getPaddingTop() + ScreenUtils.getStatusBarHeight(this),
                            v.getPaddingRight(), v.getPaddingBottom());
                }
            }
        }
    }

    protected void updateNetworkErrorVisibility() {
        // Connectivity is read fresh on each call, so subclasses can call this again when the
        // network changes; nothing happens when no error panel was found or the panel is disabled.
        boolean networkConnected = NetworkUtils.isNetworkConnected(getApplicationContext());
        if (networkErrorView != null) {
            networkErrorView.setVisibility(networkConnected ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * 是否启用网络异常时的提示
     *
     * @return 默认启用
     */
    protected boolean isNetworkErrorEnabled() {
        return true;
    }

    private void initNetworkErrorView() {
        // The layout must give its content wrapper the id ll_content_wrapper as a LinearLayout, or
        // the cast throws; when the wrapper is absent or isNetworkErrorEnabled returns false,
        // networkErrorView stays null.
        LinearLayout contentView = (LinearLayout) findViewById(R.id.ll_content_wrapper);
        if (contentView != null && isNetworkErrorEnabled()) {
            networkErrorView = (LinearLayout) contentView.findViewById(R.id.ll_network_error);
            if (networkErrorView != null) {
                networkErrorView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Below Android 6.0 permissions are granted at install time, so onStorageGranted runs at once;
     * from 6.0 it also runs at once if already granted, otherwise a request with code 1 is made
     * and the answer arrives in onRequestPermissionsResult.
     */
    protected void checkStoragePermission() {
        //SDK版本号6.0以上才能获取动态权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //若已有SD卡写入权限
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                    PackageManager.PERMISSION_GRANTED) {
                onStorageGranted();
                return;
            }
            //动态申请读写SD卡权限,并回调
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);//requestCode:1
        } else {
            onStorageGranted();
        }
    }


    /**
     * Same pattern as checkStoragePermission, with fine location and request code 2.
     */
    protected void checkLocationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) ==
                    PackageManager.PERMISSION_GRANTED) {
                onLocationGranted();
                return;
            }
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 2);
        } else {
            onLocationGranted();
        }
    }


    /**
     * Hooks for request code 3, which only a subclass issues; this class itself requests only
     * codes 1 and 2.
     */
    protected void onPermission3Granted() {
    }

    /**
     * requestCode为3的权限被拒绝时回调
     */
    protected void onPermission3Denied(boolean hasHint) {
    }

    /**
     * Empty hooks for subclasses; hasHint in the denied variants is the result of
     * shouldShowRequestPermissionRationale for the denied permission.
     */
    protected void onLocationGranted() {
    }

    protected void onLocationDenied(boolean hasHint) {
    }

    protected void onStorageGranted() {
    }

    protected void onStorageDenied(boolean hasHint) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must precede ButterKnife.bind so the bound views exist, and both precede
        // initViews.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        applyTranslucentStatusBar();
        initViews();
        initData();
        // Runs after initViews and initData, so the panel is looked up in the final layout and
        // starts hidden before updateNetworkErrorVisibility applies the current connectivity.
        initNetworkErrorView();
        updateNetworkErrorVisibility();
        resetConfiguration();
        registerReceiver(finishReceiver, new IntentFilter("com.android.base.library.intent.action.FINISH"));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(finishReceiver);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see the newest launch intent instead
        // of the one that created the activity.
        setIntent(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array means the request was interrupted, and no callback runs then; only
        // the first permission and result are checked, matching the single-permission requests
        // above.
        if (grantResults.length == 0) return;
        switch (requestCode) {
            case 1:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    onStorageGranted();
                } else {
                    onStorageDenied(android.support.v4.app.ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0]));
                }
                break;
            case 2:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    onLocationGranted();
                } else {
                    onLocationDenied(android.support.v4.app.ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0]));
                }
                break;
            case 3:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    onPermission3Granted();
                } else {
                    onPermission3Denied(android.support.v4.app.ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0]));
                }
            default:
                break;
        }
    }
}

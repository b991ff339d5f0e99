/*
 * Lets the user pick a place on a map, captures the map as an image, and returns that image with
 * the map centre's coordinates. On create it checks location permission, reads the passed address
 * and action, and asks for place suggestions matching that address. The first answer re-centres
 * the map, while answers to searches the user starts fill a list that slides open. Map status
 * callbacks keep the latest centre in mapStatus. Tapping the action button leads through the
 * storage permission to a snapshot, which is saved to a file and set as the result before the
 * activity finishes. The action value picks the styling, whether a selection is required, and
 * which activity the result intent names.
 */
package com.cynezo.buguh5.ui.locate_activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.quavinor.baselibrary.base.BaseActivity;
import cn.quavinor.baselibrary.util.KeyboardUtils;
import cn.quavinor.baselibrary.util.ScreenUtils;
import cn.quavinor.baselibrary.view.recyclerview.listener.OnItemClickListener;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.cynezo.buguh5.R;
import com.cynezo.buguh5.adapter.SuggestionAdapter;
import com.cynezo.buguh5.helper.ActivityNavigator;
import com.cynezo.buguh5.module.dialog.TipsDialog;
import com.cynezo.buguh5.module.location.LocationHelper;
import com.cynezo.buguh5.ui.modify_busi_activity.ModifyBusinessActivity;
import com.cynezo.buguh5.ui.wedding_info.WeddingInfoActivity;
import com.cynezo.buguh5.util.AppUtils;
import com.cynezo.buguh5.util.EditTextUtils;
import com.cynezo.buguh5.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnItemClickListener so the suggestion adapter can report taps back through
 * onItemClick.
 */
public class LocateActivity extends BaseActivity implements OnItemClickListener {
    @Bind(R.id.fl_back)
    FrameLayout         flBack;
    @Bind(R.id.ll_mid)
    LinearLayout        llMid;
    @Bind(R.id.ll_right)
    LinearLayout        llRight;
    @Bind(R.id.fl_title)
    FrameLayout         flTitle;
    @Bind(R.id.tv_title_mid)
    TextView            tvTitle;
    @Bind(R.id.iv_back)
    ImageView           ivBack;
    /**
     * Map view; initData takes its BaiduMap from it, and onLocationGranted makes it visible.
     */
    @Bind(R.id.mv)
    MapView             mMp;
    @Bind(R.id.et_key)
    EditText            etKey;
    @Bind(R.id.rv_suggestion)
    RecyclerView        rvSuggestion;
    @Bind(R.id.rv_wrapper)
    FrameLayout         rvWrapper;
    /**
     * Overlay shown while the suggestion list is open; a tap on it collapses the list.
     */
    @Bind(R.id.layer)
    View                layer;
    @Bind(R.id.pg_loading)
    ProgressBar         pgLoading;
    /**
     * Fixed marker image over the map; onStorageGranted hides it when a drawn marker takes its
     * place before the snapshot.
     */
    @Bind(R.id.iv_marker)
    ImageView           ivMarker;
    @Bind(R.id.fl_search)
    FrameLayout         flSearch;
    @Bind(R.id.btn_action)
    Button              btnAction;
    private BaiduMap baiduMap;
    private SuggestionSearch suggestionSearch;
    private SuggestionAdapter suggestionAdapter;
    /**
     * The suggestion last chosen by a tap or by the automatic first result. With action 18, the
     * action button refuses to continue while this is null.
     */
    private SuggestionResult.SuggestionInfo selectedSuggestion;
    private String inputAddress;
    private TipsDialog dialog;
    /**
     * Latest status reported by mapStatusListener; its target is the centre written into the
     * result. It is null until the map reports its first change.
     */
    private MapStatus mapStatus;
    /**
     * Stays 18 when no extras are passed; 19 switches to the business styling and to
     * ModifyBusinessActivity as the result target.
     */
    private int action = 18;

    /**
     * Main-thread handler that runs the delayed snapshot; onDestroy empties its queue.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    //是否由用户主动发起搜索
    private boolean searching = false;
    /**
     * Set when the last suggestion query found nothing. Only then does a received device location
     * move the map.
     */
    private boolean noResult  = false;


    /**
     * Clears every overlay before adding, so the map holds at most this one marker.
     */
    private void addMarker(double lat, double lng) {
        LatLng point = new LatLng(lat, lng);
        //构建Marker图标
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(R.mipmap.ic_marker);
        //构建MarkerOption，用于在地图上添加Marker
        OverlayOptions option = new MarkerOptions()
                .position(point)
                .icon(bitmap).zIndex(9).draggable(false);
        baiduMap.clear();
        //在地图上添加Marker，并显示
        baiduMap.addOverlay(option);
    }

    /**
     * Truncates the animated float to whole pixels, e.g. 449.7 becomes 449, and sets the params
     * again so the layout picks up the new height.
     */
    private void setWrapperHeight(float height) {
        ViewGroup.LayoutParams params = rvWrapper.getLayoutParams();
        params.height = (int) height;
        rvWrapper.setLayoutParams(params);
    }

    /**
     * Sends the current text as the keyword and shows the loading bar; suggestionListener hides
     * the bar again when the answer arrives.
     */
    private void requestSuggestions() {
        String keyword = etKey.getText().toString();
        suggestionSearch.requestSuggestion((new SuggestionSearchOption())
                .city(" ")
                .keyword(keyword));
        showLoading();
    }

    /**
     * Moves the centre to the point with an animation, at zoom level 18.
     */
    private void animateMapTo(double la, double lng) {
        Log.i(className, "animateMap: lati " + la + " lng" + lng);
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(new
                LatLng(la, lng)).zoom(18).build()));
    }

    private void showLoading() {
        pgLoading.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        pgLoading.setVisibility(View.GONE);
    }

    /**
     * Counts as expanded only when the height equals the full 300dp value exactly, so any height
     * set partway through an animation reads as collapsed.
     */
    private boolean isWrapperExpanded() {
        ViewGroup.LayoutParams lp = rvWrapper.getLayoutParams();
        return lp.height == ScreenUtils.dp2px(this, 300);
    }

    /**
     * Grows the list from 0 to 300dp over 150 ms. The layer appears when the animation starts, so
     * a tap outside the list closes it.
     */
    private void expandWrapper() {
        ValueAnimator animator = ValueAnimator.ofFloat(0, ScreenUtils.dp2px(this, 300));
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(150);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float height = (float) animation.getAnimatedValue();
                setWrapperHeight(height);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                layer.setVisibility(View.VISIBLE);
            }
        });
        animator.start();

    }

    /**
     * Shrinks from the full 300dp to 0 over 150 ms, whatever the current height is, and hides the
     * layer only when the animation ends.
     */
    private void collapseWrapper() {
        ValueAnimator animator = ValueAnimator.ofFloat(ScreenUtils.dp2px(this, 300), 0);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(150);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float height = (float) animation.getAnimatedValue();
                setWrapperHeight(height);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                layer.setVisibility(View.GONE);
            }
        });
        animator.start();
    }

    /**
     * The positive button dismisses the dialog built here, which showMessage then keeps in the
     * field.
     */
    private TipsDialog createMessageDialog() {
        TipsDialog dialog = new TipsDialog(this, true);
        dialog.setTitle("提示");
        dialog.setPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        return dialog;
    }

    /**
     * A missing "action" key keeps 18 (the wedding flow): default styling, a required selection
     * and WeddingInfoActivity as the result target.
     */
    public void readExtras() {
        // Both the intent and its extras must be present; otherwise nothing is read and the text
        // field is left unchanged.
        if (getIntent() != null && getIntent().getExtras() != null) {
            inputAddress = getIntent().getExtras().getString("input_address");
            etKey.setText(inputAddress);
            // Places the cursor after the preset text.
            etKey.setSelection(etKey.getText().length());
            action = getIntent().getExtras().getInt("action", 18);
        }
    }

    // activity 需要实现该接口
    @Override
    public void onItemClick(int type, int position, Object object) {
        // A tap first closes the list. A suggestion without coordinates only shows a toast and
        // leaves the previous selection in place.
        if (isWrapperExpanded()) {
            collapseWrapper();
        }
        // The adapter must pass a SuggestionInfo as object, or this cast throws.
        SuggestionResult.SuggestionInfo info = (SuggestionResult.SuggestionInfo) object;
        LatLng location = info.pt;
        if (location == null) {
            showToast(getString(R.string.locate_position_do_not_exist));
        } else {
            animateMapTo(location.latitude, location.longitude);
            selectedSuggestion = info;

        }
    }

    //提示对话框
    protected void showMessage(CharSequence tips) {
        // Dismisses any dialog still showing, so only one message is on screen at a time.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = createMessageDialog();
        dialog.setTips(tips);
        dialog.show();
    }

    @Override
    protected void onLocationDenied(boolean hasHint) {
        // With hasHint, the dialog's button asks for location again; without it, the settings
        // dialog's button closes this activity.
        if (hasHint) {
            ActivityNavigator.showPermissionDialog(this, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    checkLocationPermission();
                }
            });
        } else {
            ActivityNavigator.showPermissionSettingsDialogWithListener(this, "定位", "获取当前位置", new DialogInterface
                    .OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    finish();
                }
            });
        }
    }

    @Override
    protected void onStorageDenied(boolean hasHint) {
        // Follows the same pattern for storage, but declining leaves the activity open; the
        // snapshot is reached only through onStorageGranted.
        if (hasHint) {
            ActivityNavigator.showPermissionDialog(this, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    checkStoragePermission();
                    dialog.dismiss();
                }
            });
        } else {
            ActivityNavigator.showPermissionSettingsDialog(this, "sdcard", "地图截取");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_locate;
    }

    @Override
    protected void initViews() {
        tvTitle.setText(getString(R.string.locate_address));
        ivBack.setImageResource(R.mipmap.ic_cancel_title);

        // Action 19 removes the back icon's background.
        if (action == 19) {
            ivBack.setBackground(null);
        }
    }


    @Override
    protected void initData() {
        baiduMap = mMp.getMap();
        // Registered here so every later camera move updates mapStatus.
        baiduMap.setOnMapStatusChangeListener(mapStatusListener);
        suggestionAdapter = new SuggestionAdapter();
        suggestionAdapter.setOnItemClickListener(this);
        rvSuggestion.setLayoutManager(new LinearLayoutManager(this));
        rvSuggestion.setAdapter(suggestionAdapter);
        //初始化定位位置搜索框状态
        collapseWrapper();
        // Consumes every editor action by returning true. Only the search action hides the
        // keyboard, marks the search as started by the user and sends the request.
        etKey.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //关闭键盘
                    KeyboardUtils.hideKeyboard(etKey, LocateActivity.this);
                    searching = true;
                    requestSuggestions();
                }
                return true;
            }
        });
    }

    @Override
    protected void initEvents() {
        // Action 19 restyles the title bar, search field, search button, back button and action
        // button with the business drawables.
        if (action == 19) {
            flTitle.setBackgroundResource(R.color.business_dim);
            etKey.setBackground(ResourceUtils.getDrawable(this, R.drawable.bg_search_locate_business));
            flSearch.setBackground(ResourceUtils.getDrawable(this, R.drawable.bg_search_button_business));
            flBack.setBackground(null);
            btnAction.setBackground(ResourceUtils.getDrawable(this, R.drawable.bg_corner_business));
        }
        // Creates the suggestion search and sends all its answers to suggestionListener.
        suggestionSearch = SuggestionSearch.newInstance();

        suggestionSearch.setOnGetSuggestionResultListener(suggestionListener);
    }


    @Override
    protected boolean shouldHideKeyboardOnTouch() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        checkLocationPermission(); //检查位置权限
        readExtras(); //读取传入的参数
        // readExtras must come before initEvents, which reads action. initEvents must come
        // before requestSuggestions, which uses the suggestionSearch it creates.
        initEvents();
        // This first request runs while searching is still false, so its first result is selected
        // automatically instead of opening the list.
        requestSuggestions();  //初始化
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        baiduMap.clear();
        // Removing pending callbacks stops a queued snapshot from running after the activity is
        // gone.
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The loaded flag makes this block run once, on the first resume.
        if (!loaded) {
            loaded = true;
            applyStatusBarOffset(flTitle, llMid, llRight, flBack);
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) ivMarker.getLayoutParams();
            // Sets the marker image's bottom margin to half the screen height, e.g. 960 px on a
            // 1920 px screen.
            lp.bottomMargin = ScreenUtils.getScreenHeight(this) / 2; //居中偏移
            ivMarker.setLayoutParams(lp);
        }
    }

    @OnClick({R.id.btn_search, R.id.layer, R.id.btn_action, R.id.fl_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_search:
                // Only a non-empty keyword is sent. Its answer then goes to the list, because
                // searching is true.
                if (EditTextUtils.checkNotEmpty(etKey, "请输入关键词")) {
                    requestSuggestions();
                    searching = true;
                }
                break;
            case R.id.layer:
                if (isWrapperExpanded()) {
                    collapseWrapper();
                }
                break;
            case R.id.btn_action:
                // Action 18 requires a chosen suggestion; other actions go straight to the storage
                // check, and granting it leads to the snapshot.
                if (action == 18 && selectedSuggestion == null) {
                    showMessage("请输入关键字,并选择婚礼地址");
                    break;
                }
                checkStoragePermission();
                break;
            case R.id.fl_back:
                finish();
                break;
        }
    }

    /**
     * A null or empty result sets noResult, shows a toast and hides the list. Otherwise, while
     * searching is false, the first item is selected and the map moves to it. Once the user has
     * searched, results fill the list and open it if needed. Nothing in this class sets searching
     * back to false.
     */
    private OnGetSuggestionResultListener suggestionListener = new OnGetSuggestionResultListener() {
        @Override
        public void onGetSuggestionResult(SuggestionResult suggestionResult) {
            hideLoading();
            List<SuggestionResult.SuggestionInfo> items = suggestionResult == null ? null
                    : suggestionResult.getAllSuggestions();
            if (suggestionResult == null || items == null || items.size() <= 0) {
                noResult = true;
                showToast("未找到目的地,换个关键词试试~");
                rvWrapper.setVisibility(View.GONE);
            } else {
                Log.i(className, "onGetSuggestionResult: not empty");
                noResult = false;
                rvWrapper.setVisibility(View.VISIBLE);
                if (!searching) {
                    // The next line stores the first item even when it has no coordinates, which
                    // onItemClick would not do.
                    onItemClick(0, 0, items.get(0));
                    selectedSuggestion = items.get(0);
                } else {
                    if (!isWrapperExpanded() && searching) {
                        expandWrapper();
                    }
                    suggestionAdapter.setData(items == null ? new ArrayList<SuggestionResult.SuggestionInfo>() : items);
                }
            }
        }
    };

    @Override
    protected void onLocationGranted() {
        // Shows the map, hides the loading bar and starts location updates for LocationReceiver.
        mMp.setVisibility(View.VISIBLE);
        pgLoading.setVisibility(View.GONE);
        LocationHelper.getInstance().startLocation(this, true, new LocationReceiver());
    }

    @Override
    protected void onStorageGranted() {
        super.onStorageGranted();
        // mapStatus is null until the map reports a status; on that path the map only moves to the
        // selection, and no snapshot is taken.
        if (mapStatus == null) {
            Log.i(className, "onGotSdCardPermissionSucceed: " + mapStatus);
            if (selectedSuggestion != null && selectedSuggestion.pt != null) {
                animateMapTo(selectedSuggestion.pt.latitude, selectedSuggestion.pt.longitude);
            }
        } else {
            Log.i(className, "onGotSdCardPermissionSucceed: " + mapStatus);
            // With a selection, a marker is drawn at the map centre and the fixed marker image is
            // hidden, so the capture shows a single marker.
            if (selectedSuggestion != null) {
                addMarker(mapStatus.target.latitude, mapStatus.target.longitude);
                ivMarker.setVisibility(View.GONE);
            }
            pgLoading.setVisibility(View.VISIBLE);
            // The loading bar stays visible for 500 ms; then the runnable hides it and requests
            // the snapshot on the main thread.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    pgLoading.setVisibility(View.GONE);
                    baiduMap.snapshot(snapshotCallback);
                }
            }, 500);
        }
    }


    /**
     * Moves the map to the device location only after a suggestion query came back empty, so a
     * found address is not replaced.
     */
    private class LocationReceiver implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            Log.i(className, "onReceiveLocation: " + noResult);
            if (location != null && noResult) {
                animateMapTo(location.getLatitude(), location.getLongitude());
            }
        }
    }

    /**
     * Every callback except the empty two-argument start stores the status, so mapStatus follows
     * the centre during and after each move.
     */
    private BaiduMap.OnMapStatusChangeListener mapStatusListener = new BaiduMap.OnMapStatusChangeListener() {
        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

        }

        @Override
        public void onMapStatusChange(MapStatus mapStatus) {
            Log.i(className, "onMapStatusChange: ");
            LocateActivity.this.mapStatus = mapStatus;
        }

        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus) {
            Log.i(className, "onMapStatusChangeStart: map status start");
            LocateActivity.this.mapStatus = mapStatus;
        }

        @Override
        public void onMapStatusChangeFinish(MapStatus mapStatus) {
            Log.i(className, "onMapStatusChangeFinish: ");
            LocateActivity.this.mapStatus = mapStatus;
        }
    };

    /**
     * Saves the bitmap, puts its path and the map centre's latitude and longitude into the result,
     * and finishes. The result intent names ModifyBusinessActivity for action 19 and
     * WeddingInfoActivity otherwise.
     */
    private BaiduMap.SnapshotReadyCallback snapshotCallback = new BaiduMap.SnapshotReadyCallback() {
        @Override
        public void onSnapshotReady(Bitmap snapshot) {
            Log.i(className, "onMapStatusChangeFinish: " + mapStatus.target.latitude + "\tlongitude\t" +
                    mapStatus.target.longitude);
            String path = AppUtils.saveBitmapToFile(snapshot);
            Intent intent = new Intent(LocateActivity.this, action == 19 ?
                    ModifyBusinessActivity.class : WeddingInfoActivity.class);
            intent.putExtra("save_path", path);
            intent.putExtra("lat_address", mapStatus.target.latitude);
            intent.putExtra("longt_address", mapStatus.target.longitude);
            LocateActivity.this.setResult(RESULT_OK, intent);
            LocateActivity.this.finish();
        }
    };
}

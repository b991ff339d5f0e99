/*
 * Collects a wedding's groom, bride, date, address and map coordinates, then submits them through
 * WeddingInfoPresenter. Stored details load from the template's list URL into the text fields.
 * Each field is edited in a separate page opened for a result, or through a date picker, or
 * through a locate page that returns coordinates and a map snapshot. After every change,
 * updateSubmitState recomputes whether all values are present and recolours the finish button. A
 * successful submit either closes the screen and posts a WeddingMessage, when opened for editing,
 * or posts a TemplateEditedEvent and opens a preview.
 */
package com.cynezo.buguh5.ui.wedding_info;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.quavinor.baselibrary.base.BasePresenter;

import com.cynezo.buguh5.R;
import com.cynezo.buguh5.base.BaseActivity;
import com.cynezo.buguh5.entiity.BundleTemplateEntity;
import com.cynezo.buguh5.entiity.TemplateEditedEvent;
import com.cynezo.buguh5.entiity.WeddingMessage;
import com.cynezo.buguh5.entiity.WeddingTemplateBean;
import com.cynezo.buguh5.helper.ActivityNavigator;
import com.cynezo.buguh5.module.RxBus;
import com.cynezo.buguh5.ui.locate_activity.LocateActivity;
import com.cynezo.buguh5.ui.modify_wedding_info.ModifyWeddingInfoActivity;
import com.cynezo.buguh5.ui.view.RoundRectImageView;
import com.cynezo.buguh5.util.AppUtils;
import com.cynezo.buguh5.util.ResourceUtils;

import org.feezu.liuli.timeselector.TimeSelector;

/**
 * 描述: 填写基本信息
 */

public class WeddingInfoActivity extends BaseActivity implements WeddingInfoView {
    @Bind(R.id.tv_groom_name)
    TextView tvGroomName;
    @Bind(R.id.tv_bride_name)
    TextView tvBrideName;
    @Bind(R.id.tv_wedding_date)
    TextView tvWeddingDate;
    @Bind(R.id.tv_wedding_locate)
    TextView tvWeddingLocate;
    @Bind(R.id.iv_location)
    RoundRectImageView ivLocation;
    @Bind(R.id.btn_finish)
    Button btnFinish;
    /**
     * A latitude or longitude of exactly 0 counts as not yet located, both here and in the finish
     * handler.
     */
    private double latitude;
    private double longitude;
    private String listUrl;
    private BundleTemplateEntity templateEntity;
    private String savePath;
    /**
     * Read from the "from_edit" extra. It chooses whether a successful submit closes the screen or
     * opens the preview.
     */
    private boolean fromEdit = false;
    /**
     * Recomputed only in updateSubmitState, which runs after the stored details load, after a
     * date is picked and after every activity result.
     */
    private boolean canSubmit=false;

    /**
     * requestCode is also sent as the modify type: 1 groom, 2 bride, 3 address. onActivityResult
     * matches the same numbers.
     */
    private void openModifyPage(int requestCode, String oldMessage) {
        Bundle extra = new Bundle();
        extra.putInt("modify_type", requestCode);
        extra.putString("previous_value", oldMessage);
        ActivityNavigator.startActivityForResultWithExtras(this, ModifyWeddingInfoActivity.class, requestCode, extra);
    }

    private void showDatePicker() {
        // The picked time string is written straight into the date field, and the submit state is
        // refreshed right away. The two strings are the earliest and latest times the picker
        // allows.
        TimeSelector selector = new TimeSelector(this, new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time) {
                tvWeddingDate.setText(time);
                updateSubmitState();
            }
        }, "2017-11-1 17:34", "2030-12-1 15:20");
        selector.setIsLoop(false);
        selector.show();
    }

    private void updateSubmitState() {
        String groom = tvGroomName.getText().toString();
        String bride = tvBrideName.getText().toString();
        String weddingDate = tvWeddingDate.getText().toString();
        String weddingAddress = tvWeddingLocate.getText().toString();
        // All four texts must be non-empty and both coordinates non-zero. For example, filled
        // names, date and address with latitude 0 still give false.
        canSubmit = !(TextUtils.isEmpty(groom)
                || TextUtils.isEmpty(bride)
                || TextUtils.isEmpty(weddingDate)
                || TextUtils.isEmpty(weddingAddress)
                || latitude == 0 || longitude == 0);

        btnFinish.setBackgroundColor(canSubmit ? ResourceUtils.getColor(this, R.color.colorTheme) : ResourceUtils.getColor(this, R.color.btn_gray));
    }

    @Override
    public void showWeddingInfo(WeddingTemplateBean weddingTemplateBean) {
        // Both coordinates from the loaded template are copied, so a template saved with a
        // location can be submitted without reopening the map.
        Log.i(TAG, "onGetWeddingInfo: " + weddingTemplateBean);
        tvGroomName.setText(weddingTemplateBean.getGroomName());
        tvBrideName.setText(weddingTemplateBean.getBrideName());
        tvWeddingLocate.setText(weddingTemplateBean.getWeddingAddress());
        tvWeddingDate.setText(weddingTemplateBean.getWeddingDatey());
        latitude = weddingTemplateBean.getLatitude();
        longitude = weddingTemplateBean.getLongitude();
        updateSubmitState();
    }

    @Override
    protected void initIntentData() {
        // Without extras, templateEntity and listUrl stay null, and the template load and submit
        // then use those nulls.
        if (getIntent().getExtras() != null) {
            templateEntity = getIntent().getExtras().getParcelable("bundle_data");
            // The stored list URL is passed through AppUtils.getKeyValue before being used for the
            // load request.
            listUrl = AppUtils.getKeyValue(templateEntity.getListUrl());
            fromEdit = getIntent().getExtras().getBoolean("from_edit");
        }
    }

    /**
     * Building the presenter also reads the intent, so listUrl and templateEntity are filled once
     * the presenter exists.
     */
    protected BasePresenter initPresenter() {
        return createPresenter();
    }

    @Override
    public void onSubmitResult(boolean success) {
        // hideLoading runs on both branches, closing the dialog that the finish button opened.
        if (success) {
            showToast("信息提交成功");
            hideLoading();
            if (fromEdit) {
                RxBus.getInstance().post(new WeddingMessage());
                finish();
            } else {
                // The event post and the preview are delayed 300 ms on the UI thread, which is
                // reached through the view's handler.
                tvGroomName.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        RxBus.getInstance().post(new TemplateEditedEvent());
                        openPreview();
                    }
                }, 300);
            }
        } else {
            showToast("提交信息失败,请重试...");
            hideLoading();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wedding_info;
    }

    @Override
    protected void initViews() {
        titleView.setText(getString(R.string.wedding_info));
        Log.i(TAG, "initView: true");
    }

    @Override
    protected void initData() {
        Log.i(TAG, "initData: " + latitude);
        ((WeddingInfoPresenter) presenter).loadTemplate(listUrl);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // If no data is returned, message is null and a matching result code sets an empty text.
        String message = data == null ? null : data.getStringExtra("result_name");
        if (requestCode == 1 && resultCode == RESULT_OK) {
            tvGroomName.setText(message);
        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            tvBrideName.setText(message);
        } else if (requestCode == 3 && resultCode == RESULT_OK) {
            tvWeddingLocate.setText(message);
        } else if (requestCode == 17 && resultCode == RESULT_OK && data != null) {
            savePath = data.getStringExtra("save_path");
            latitude = data.getDoubleExtra("lat_address", 0);
            longitude = data.getDoubleExtra("longt_address", 0);
            Log.i(TAG, "onActivityResult: " + latitude + " logtitude" + longitude);
            // The locate page returns a file path, and the map snapshot is decoded from that file
            // into the location image.
            ivLocation.setImageBitmap(BitmapFactory.decodeFile(savePath));

        }
        // Runs for every result, including cancelled ones, so the button colour always matches the
        // current field values.
        updateSubmitState();
    }

    @OnClick({R.id.fl_groom, R.id.fl_bride, R.id.fl_wedding_date, R.id.fl_wedding_locate, R.id.fl_locate, R.id.iv_location, R.id.btn_finish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_groom:
                openModifyPage(1, tvGroomName.getText().toString());
                break;
            case R.id.fl_bride:
                openModifyPage(2, tvBrideName.getText().toString());
                break;
            case R.id.fl_wedding_date:
                showDatePicker();
                break;
            case R.id.fl_wedding_locate:
                openModifyPage(3, tvWeddingLocate.getText().toString());
                break;
            // Both the locate row and the map image open the locate page with the typed address as
            // the starting query.
            case R.id.fl_locate:
            case R.id.iv_location:
                Bundle bundle = new Bundle();
                bundle.putString("input_address", tvWeddingLocate.getText().toString());
                ActivityNavigator.startActivityForResultWithExtras(this, LocateActivity.class, 17, bundle);
                break;
            case R.id.btn_finish:
                // Relies on the flag from the last updateSubmitState rather than reading the
                // fields again.
                if(canSubmit){
                    showLoading("正在提交...");
                    ((WeddingInfoPresenter) presenter).submitWeddingInfo(templateEntity.getId(),
                            tvGroomName.getText().toString(),
                            tvBrideName.getText().toString(),
                            tvWeddingDate.getText().toString(),
                            tvWeddingLocate.getText().toString(),
                            String.valueOf(latitude),
                            String.valueOf(longitude));
                }else{
                    // When coordinates are missing, the map prompt is shown and the general prompt
                    // follows it straight after.
                    if(latitude==0||longitude==0){
                        showToast("请在地图上标注");
                    }
                    showToast("请完成上述信息的填写");
                }

                break;
        }
    }

    /**
     * Reads the intent data before creating the presenter, which is how initPresenter fills the
     * template fields.
     */
    protected WeddingInfoPresenter createPresenter() {
        initIntentData();
        return new WeddingInfoPresenter();
    }

    public void openPreview() {
        // Opens the template in the common web page with request code 18.
        ActivityNavigator.openCommonWeb(this, 18, templateEntity);
    }
}

/*
 * Lets the user edit the controls of one child page of a business template and submit them.
 * initNetworkErrorView reads the controls and ids from the intent extras and sorts the controls by
 * tag. initData builds the adapter and the confirm dialog. initEvents fills the adapter with the
 * controls and with the saved values parsed from childContent. Item taps open a text, image or
 * location editor, and onActivityResult writes the returned value into the control at
 * currentPosition. Submitting first has the presenter upload local images one by one, then posts
 * the adapter's content, broadcasts the change on RxBus and finishes.
 */
package com.cynezo.buguh5.ui.modify_busi_activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.quavinor.baselibrary.base.BasePresenter;
import cn.quavinor.baselibrary.view.recyclerview.listener.OnItemActionListener;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cynezo.buguh5.R;
import com.cynezo.buguh5.base.BaseActivity;
import com.cynezo.buguh5.adapter.BusinessControlAdapter;
import com.cynezo.buguh5.entiity.BusinessChildControlEntity;
import com.cynezo.buguh5.entiity.BusinessControlInfo;
import com.cynezo.buguh5.entiity.BusinessControlInfoCompact;
import com.cynezo.buguh5.entiity.BusinessInfoChangedData;
import com.cynezo.buguh5.entiity.LocationInfo;
import com.cynezo.buguh5.helper.ActivityNavigator;
import com.cynezo.buguh5.helper.PrefsStore;
import com.cynezo.buguh5.module.RxBus;
import com.cynezo.buguh5.module.dialog.TipsDialog;
import com.cynezo.buguh5.module.gallery.model.GalleryImage;
import com.cynezo.buguh5.ui.locate_activity.LocateActivity;
import com.cynezo.buguh5.ui.modify_wedding_info.ModifyBusinessInfoActivity;
import com.cynezo.buguh5.util.AppUtils;
import com.cynezo.buguh5.util.ResourceUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ModifyBusinessActivity extends BaseActivity implements ModifyBusinessView, OnItemActionListener {
    @Bind(R.id.iv_back)
    ImageView ivBack;
    /**
     * Sorted by numeric tag, and handed to the adapter in initEvents. onActivityResult indexes it
     * with currentPosition, the adapter position of the tapped item, so the two orders must match.
     */
    private List<BusinessChildControlEntity> childControls = new ArrayList<>();
    private BusinessControlAdapter adapter;
    @Bind(R.id.rv_modify)
    RecyclerView rvModify;
    /**
     * Set on every item tap and read when the editor's result comes back, so only the most
     * recently opened editor's result lands in the right control.
     */
    private int currentPosition;
    private String templateId;
    private String chosenTemplateId;
    private String childContent;
    private String childId;
    private String childTag;
    private String templateName;
    private TipsDialog confirmDialog;

    /**
     * Called from initData, so the dialog exists before onViewClick can show it. The positive
     * button dismisses the dialog and submits anyway, and the negative button only dismisses.
     */
    private void initConfirmDialog() {
        confirmDialog = new TipsDialog(this, false);
        confirmDialog.setPositiveColor(ResourceUtils.getColor(this, R.color.business_dim));
        confirmDialog.setTopBackground(getBaseContext());
        confirmDialog.setTitle("提示");
        confirmDialog.setTips("当前页有尚未填写的信息,确定提交?");
        confirmDialog.setPositiveText("确定");
        confirmDialog.setNegativeText("取消");
        confirmDialog.setPositiveListener(submitClickListener);
        confirmDialog.setNegativeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });
    }

    /**
     * Being a field initializer, this runs during construction, so it is already non-null when
     * initConfirmDialog registers it.
     */
    private View.OnClickListener submitClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            confirmDialog.dismiss();
            checkAndSubmit();
        }
    };

    /**
     * Parses childContent as a JSON array of compact entries and copies position and screen
     * across. A String value is kept as is, while any other value (for example a nested object) is
     * turned back into JSON text and passed through cleanJsonString. Gson returns null for null or
     * empty input, which yields an empty list.
     */
    private List<BusinessControlInfo> buildControlInfos() {
        List<BusinessControlInfo> infos = new ArrayList<>();
        Log.i(className, "parseControlInfo: " + childContent);
        List<BusinessControlInfoCompact> compacts = new Gson().fromJson(childContent, new TypeToken<List<BusinessControlInfoCompact>>() {
        }.getType());

        if (compacts != null) {
            for (int i = 0; i < compacts.size(); i++) {
                BusinessControlInfo controlInfo = new BusinessControlInfo();
                controlInfo.setPosition(compacts.get(i).getPosition());
                controlInfo.setScreen(compacts.get(i).getScreen());
                if (compacts.get(i).getValue() instanceof String) {
                    controlInfo.setValue((String) compacts.get(i).getValue());
                } else {
                    controlInfo.setValue(AppUtils.cleanJsonString(new Gson().toJson(compacts.get(i).getValue())));
                }
                infos.add(controlInfo);
            }
        }
        for (BusinessControlInfo info :
                infos) {
            Log.i(className, "parseControlInfo: " + info);
        }
        return infos;
    }

    /**
     * With no local images the info is posted at once. Otherwise the upload starts at index 0, and
     * the presenter calls onImagesUploaded after the last image, which then posts.
     */
    private void checkAndSubmit() {
        List<String> imageUrls = adapter.getImageInfo();
        if (imageUrls.isEmpty()) {
            postBusinessInfo();
        } else {
            ((ModifyBusinessPresenter) presenter).uploadImage(imageUrls, 0);
        }
    }

    /**
     * The argument order follows the presenter's signature. The state is always "1".
     */
    private void postBusinessInfo() {
        Log.i(className, "postInfo: " + adapter.getPostInfoString());
        ((ModifyBusinessPresenter) presenter).postBusinessInfo(PrefsStore.getUserInfo().getId(), PrefsStore.getUserInfo().getName(), templateId, templateName, chosenTemplateId, childId, adapter.getPostInfoString(), "1", childTag);
    }

    @Override
    public void onItemAction(int itemType, int position, Object object) {
        // Stored before launching any editor, because the result arrives later in
        // onActivityResult. Any other itemType still updates the position but opens nothing.
        currentPosition = position;
        switch (itemType) {
            // The text editor and the image selector both use request code 1. onActivityResult
            // tells them apart by resultCode: RESULT_OK for text, 16 for images.
            case 0:
                Bundle bundle = new Bundle();
                bundle.putString("previous_value", adapter.getValueAt(position));
                bundle.putInt("max_length", adapter.getMaxLength(position));
                ActivityNavigator.startActivityForResultWithExtras(this, ModifyBusinessInfoActivity.class, 1, bundle);
                break;
            case 1:
                ActivityNavigator.openSingleImageSelector(this, 1);
                break;
            case 2:
                Bundle bundle2 = new Bundle();
                bundle2.putInt("action", 19);
                ActivityNavigator.startActivityForResultWithExtras(this, LocateActivity.class, 17, bundle2);
                break;

        }
    }

    @Override
    public void onSubmitSuccess(String content) {
        showMessage("提交信息成功");
        // The tag is parsed and reduced by one, so a child tag of "3" is announced as index 2,
        // along with the uncleaned content that was posted.
        RxBus.getInstance().post(new BusinessInfoChangedData(AppUtils.parseIntOrOne(childTag) - 1, content));
        finish();
    }

    @Override
    public void onImagesUploaded(List<String> imageUrls) {
        Log.i(className, "onPostImagesSuccess: " + imageUrls.size());
        // The URLs arrive in the same order as the paths from getImageInfo, because the presenter
        // uploads them strictly one after another. They go to the adapter before the post string
        // is built.
        adapter.fillLocalImages(imageUrls);
        postBusinessInfo();
    }

    @Override
    protected void initNetworkErrorView() {
        super.initNetworkErrorView();
        // Any missing extra leaves its field null, and those nulls are later sent as parameters or
        // parsed by buildControlInfos.
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            templateName = bundle.getString("template_name");
            templateId = bundle.getString("template_id");
            chosenTemplateId = bundle.getString("chosen_template_id");
            childId = bundle.getString("child_id");
            childTag = bundle.getString("child_tag");
            childContent = bundle.getString("child_content");
            List<BusinessChildControlEntity> tempInfos = bundle.getParcelableArrayList("child_controls");
            for (int i = 0; tempInfos != null && i < tempInfos.size(); i++) {
                Log.i(className, "getBundle: " + tempInfos.get(i).toString());
            }
            if (tempInfos != null) {
                childControls.addAll(tempInfos);
                // order the controls by their numeric tag
                Collections.sort(childControls, new Comparator<BusinessChildControlEntity>() {
                    @Override
                    public int compare(BusinessChildControlEntity lhs, BusinessChildControlEntity rhs) {

                        return AppUtils.parseIntOrZero(lhs.getConttag()) - AppUtils.parseIntOrZero(rhs.getConttag());
                    }
                });
            }
        }
    }

    /**
     * Callers cast presenter to ModifyBusinessPresenter, so createPresenter must keep returning
     * that type.
     */
    protected BasePresenter initPresenter() {
        return createPresenter();
    }

    /**
     * The presenter's progress texts are shown as the loading indicator, which hideProgressDelayed
     * later hides.
     */
    @Override
    public void showToast(CharSequence message) {
        showLoading(message);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_busi;
    }

    @Override
    public void showError(CharSequence message) {
        Log.i(className, "onPostImagesFailed: " + message);
        showMessage(message);
    }

    @Override
    protected void initData() {
        // Creates the adapter that initEvents, the item callbacks and the submit path all rely on,
        // then creates the confirm dialog.
        titleLayout.setBackgroundColor(ResourceUtils.getColor(this, R.color.business_dim));
        ivBack.setBackground(ResourceUtils.getDrawable(this, R.drawable.bg_btn_back_busi));
        ((TextView) findViewById(R.id.tv_title_right)).setText("完成");
        titleView.setText("信息修改");
        adapter = new BusinessControlAdapter();
        adapter.setOnItemActionListener(this);
        rvModify.setLayoutManager(new LinearLayoutManager(this));
        rvModify.setAdapter(adapter);
        initConfirmDialog();
    }

    @Override
    protected void initEvents() {
        // The controls are set first, so the saved values from childContent can then be laid over
        // them.
        adapter.setData(childControls);
        adapter.updateEditedInfo(buildControlInfos());
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Text results count only with RESULT_OK. The image branch checks only resultCode 16 and
        // non-null data, then takes the path of the first returned photo.
        if (requestCode == 1 && resultCode == RESULT_OK) { //返回单行数据
            childControls.get(currentPosition).setValue(data.getStringExtra("modify_value"));
        } else if (resultCode == 16 && data != null) { //返回图片
            final ArrayList<GalleryImage> photos = data.getParcelableArrayListExtra("retrieval_photos");
            childControls.get(currentPosition).setValue(photos.get(0).getPath());
        } else if (requestCode == 17 && resultCode == RESULT_OK && data != null) { //返回地理信息
            // Missing coordinates default to 0. The value is stored as JSON of a LocationInfo
            // holding both numbers as strings, and the map image path is kept separately.
            String addressUrl = data.getStringExtra("save_path");
            double Latitude = data.getDoubleExtra("lat_address", 0);
            double Longtitude = data.getDoubleExtra("longt_address", 0);
            Log.i(className, "onActivityResult: " + Latitude + " logtitude" + Longtitude);
            LocationInfo locationInfo = new LocationInfo(String.valueOf(Latitude), String.valueOf(Longtitude));
            childControls.get(currentPosition).setValue(new Gson().toJson(locationInfo));
            childControls.get(currentPosition).setMapPath(addressUrl);
        }
        // Runs for every result, cancelled ones included, so the list redraws whatever changed.
        adapter.refresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @OnClick({R.id.tv_title_right})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_title_right:
                Log.i(className, "onViewClick: " + adapter.getPostInfoString());
                // When every control is filled, submission starts directly; otherwise the user
                // must confirm first through the dialog.
                if (adapter.isAllFilled()) {
                    checkAndSubmit();
                } else {
                    confirmDialog.show();
                }
                break;
        }
    }

    protected ModifyBusinessPresenter createPresenter() {
        return new ModifyBusinessPresenter();
    }

    @Override
    public void hideProgressDelayed() {
        // Hides the loading indicator half a second later, through a Handler created on the
        // calling thread's looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hideLoading();
            }
        }, 500);
    }

    /**
     * Only a message is shown; the activity stays open, so the user can submit again.
     */
    @Override
    public void onSubmitFailed() {
        showMessage("提交信息失败");
    }
}

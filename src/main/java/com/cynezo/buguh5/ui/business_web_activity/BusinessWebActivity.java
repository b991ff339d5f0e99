/*
 * Shows a template's pages one at a time in the base WebView. A horizontal strip in a bottom sheet
 * lets the user pick a page, edit it, hide or show it, choose music, or finish. readBundle fills
 * the pages and template from the intent extras. Edits go to ModifyBusinessActivity, and their
 * results come back over RxBus as BusinessInfoChangedData, which updates a page's content and
 * reloads the web page. Hide and show requests go through BusinessWebPresenter, which calls back
 * onPostSuccess or onPostFailed. currentIndex picks the page that every action works on.
 */
package com.cynezo.buguh5.ui.business_web_activity;

import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;

import cn.quavinor.baselibrary.util.ToastUtils;
import cn.quavinor.baselibrary.view.recyclerview.listener.OnItemClickListener;

import com.cynezo.buguh5.R;
import com.cynezo.buguh5.adapter.BusinessTryOutAdapter;
import com.cynezo.buguh5.base.BaseWebActivity;
import com.cynezo.buguh5.entiity.BundleTemplateEntity;
import com.cynezo.buguh5.entiity.BusinessInfoChangedData;
import com.cynezo.buguh5.entiity.BusinessTryOutEntity;
import com.cynezo.buguh5.helper.ActivityNavigator;
import com.cynezo.buguh5.helper.PrefsStore;
import com.cynezo.buguh5.web.CustomWebViewClient;
import com.cynezo.buguh5.module.RxBus;
import com.cynezo.buguh5.module.dialog.TipsDialog;
import com.cynezo.buguh5.ui.modify_busi_activity.ModifyBusinessActivity;
import com.cynezo.buguh5.ui.music_select_activity.MusicSelectActivity;
import com.cynezo.buguh5.util.AppUtils;
import com.cynezo.buguh5.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 业务层 编辑的 WebView
 */
public class BusinessWebActivity extends BaseWebActivity implements OnItemClickListener, BusinessWebView {

    private TextView tvEditIndex;
    private TextView tvGoEdit;
    private FrameLayout webWrapper;
    /**
     * Starts at 0, the first page. Only onItemClick changes it.
     */
    private int currentIndex;  //当前需要修改的活动的页码
    private RecyclerView recyclerView;

    private LinearLayout bottomLayout;
    private BottomSheetBehavior bottomSheetBehavior;
    /**
     * Filled once from the extras in readBundle. handleInfoChanged and onPostSuccess change its
     * entries in place.
     */
    private List<BusinessTryOutEntity> tryOutEntities = new ArrayList<>();
    private BusinessTryOutAdapter adapter;

    private TipsDialog hideDialog;
    private TipsDialog submitDialog;
    private BusinessWebPresenter presenter;
    /**
     * True when hideDialog was opened from the strip's hide action (type 2), and false when it was
     * opened to show a hidden page. submitPageInfo turns it into state "0" to hide or "1" to show.
     * onPostSuccess uses it to pick the toast, the button text and the new temisdel value.
     */
    private boolean hideRequested;
    private String templateName;
    private BundleTemplateEntity templateEntity;

    /**
     * This is the submit dialog's negative button, labelled 确认完成. Its positive button keeps
     * editing.
     */
    private View.OnClickListener submitDialogListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            // 确认完成
            submitDialog.dismiss();
            finishInput();
        }
    };
    /**
     * Confirming hideDialog posts the current page's new visibility to the server.
     */
    private View.OnClickListener hideDialogListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // 提交数据
            hideDialog.dismiss();
            submitPageInfo();
        }
    };
    /**
     * Serves as the cancel action of both dialogs, so it dismisses both.
     */
    private View.OnClickListener dismissDialogListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            //直接取消
            hideDialog.dismiss();
            submitDialog.dismiss();
        }
    };

    /**
     * Sets the edit button text for the current page, then the progress label. The label is pages
     * with non-empty content over the adapter's item count, so 3 filled pages out of 5 fill the
     * format string with 3 and 5.
     */
    private void refreshEditState() {

        // With no pages, as when no page data came in the extras, the button text stays as it is.
        if (currentIndex < tryOutEntities.size())
            tvGoEdit.setText(tryOutEntities.get(currentIndex).isHidden() ? "显示" : "去编辑");

        int filledPages = 0;
        for (BusinessTryOutEntity t : tryOutEntities) {
            if (!TextUtils.isEmpty(t.getPagecontent()))
                filledPages++;
        }


        // The total comes from the adapter, so initPageData must call setData before this.
        tvEditIndex.setText(String.format(getString(R.string.busi_template_edit), filledPages, adapter.getItemCount()));
    }

    private void initPresenter() {
        presenter = new BusinessWebPresenter();
        presenter.attachView(this);
    }

    /**
     * Listens for page edits on the bus and delivers them on the main thread so views can be
     * touched. The subscriber is registered under this activity so onDestroy can unregister it.
     */
    private void subscribeEvents() {

        DisposableSubscriber<BusinessInfoChangedData> subscriber = new DisposableSubscriber<BusinessInfoChangedData>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onNext(BusinessInfoChangedData data) {

                handleInfoChanged(data);

            }

            /**
             * 信息修改后的回调
             * @param data
             */
            private void handleInfoChanged(BusinessInfoChangedData data) {

                // A null event or an index past the page list is ignored, but the label and page
                // below still refresh.
                if (data != null && tryOutEntities.size()>data.getIndex()) {
                    int index = data.getIndex();
                    tryOutEntities.get(index).setPagecontent(data.getValue());
                }
                // Runs for every event, including ignored ones. The current webUrl is then
                // reloaded so the edited content shows.
                refreshEditState();
                //重新加载网页
            loadWebPage();
            }
        };
        RxBus.getInstance().observe(BusinessInfoChangedData.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
        RxBus.getInstance().register(BusinessWebActivity.this, subscriber);
    }

    /**
     * Builds webUrl from the current page's child template URL plus a query of template id, child
     * template id and template name, then loads it. Does nothing when currentIndex is past the
     * list.
     */
    private void loadCurrentPage() {


        if (tryOutEntities == null || tryOutEntities.size() <= currentIndex) return;
        BusinessTryOutEntity entity = tryOutEntities.get(currentIndex);


        //加载当前页面
        webUrl = AppUtils.convertToDebugUrl(entity.getChildtemurl()) + "?"
                + AppUtils.buildParams(
                entity.getBtid(),//模板ID
                entity.getCtid(),//子模板ID
                templateName);//模板名称(即三级标题)

        Log.i(TAG, "showTempUrl: " + webUrl);
        loadWebPage();
    }

    /**
     * Needs the adapter from initContentViews, which onInit runs first.
     */
    private void initPageData() {

        loadCurrentPage();

        adapter.setData(tryOutEntities);

        refreshEditState();
    }

    private void initContentViews() {
        setThemeColor(ResourceUtils.getColor(this, R.color.business_dim));
        tvEditIndex = (TextView) findViewById(R.id.tv_edit_index);
        tvGoEdit = (TextView) findViewById(R.id.tv_go_edit);

        webWrapper = (FrameLayout) findViewById(R.id.fl_wv_wrapper);
        recyclerView = (RecyclerView) findViewById(R.id.rv_business);

        bottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);
        bottomSheetBehavior = BottomSheetBehavior.from(bottomLayout);

        // The sheet opens expanded only when the template type is "0". With any other type, or no
        // template, it starts hidden.
        bottomSheetBehavior.setState(templateEntity != null && templateEntity.getType().equals("0") ?
                BottomSheetBehavior.STATE_EXPANDED
                : BottomSheetBehavior.STATE_HIDDEN);//默认状态为隐藏

        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        adapter = new BusinessTryOutAdapter();
        adapter.setRecyclerView(recyclerView);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);

        // All these views share clickListener, which dispatches on view id.
        findViewById(R.id.ll_modify).setOnClickListener(clickListener);
        findViewById(R.id.ll_music).setOnClickListener(clickListener);
        findViewById(R.id.ll_text).setOnClickListener(clickListener);

        findViewById(R.id.iv_down).setOnClickListener(clickListener);
        findViewById(R.id.fl_title).setOnClickListener(clickListener);

        findViewById(R.id.fl_back).setOnClickListener(clickListener);
        findViewById(R.id.ll_right).setOnClickListener(clickListener);
        findViewById(R.id.tv_go_edit).setOnClickListener(clickListener);

        //任意点击,都隐藏提示面板部分; the touch still goes on to the page.
        findViewById(R.id.wb_content).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Acts like a tap on the down arrow, which hides the bottom sheet.
                findViewById(R.id.iv_down).performClick();
                return false;
            }
        });

        applyStatusBarOffset(findViewById(R.id.fl_title), new View[]{findViewById(R.id.fl_back),
                findViewById(R.id.ll_right)});
    }

    /**
     * hideDialog serves both hiding and showing, and callers set its tip text before each show.
     */
    private void initTipsDialogs() {

        hideDialog = new TipsDialog(this, false);
        hideDialog.setPositiveColor(ResourceUtils.getColor(this, R.color.business_dim));
        hideDialog.setTopBackground(getBaseContext());
        hideDialog.setTips("确定隐藏该页面?");
        hideDialog.setTitle("提示");
        hideDialog.setPositiveText("确认");
        hideDialog.setNegativeText("取消");
        hideDialog.setPositiveListener(hideDialogListener);
        hideDialog.setNegativeListener(dismissDialogListener);

        submitDialog = new TipsDialog(this, false);
        submitDialog.setPositiveColor(ResourceUtils.getColor(this, R.color.business_dim));
        submitDialog.setTopBackground(getBaseContext());
        submitDialog.setTitle("提示");
        submitDialog.setTips("仍有待填写信息的页面,确认提交?");
        // The roles are swapped here: the positive button keeps editing and the negative one
        // finishes.
        submitDialog.setPositiveText("继续编辑");
        submitDialog.setNegativeText("确认完成");
        submitDialog.setPositiveListener(dismissDialogListener);
        submitDialog.setNegativeListener(submitDialogListener);
    }

    /**
     * When pages exist, builds the share and list URLs from the template's show URL and the first
     * page's ids. Each URL ends in "#page" plus the first visible page, for example "#page2". Then
     * opens the common web screen with the template. With no pages, the template is passed on
     * unchanged.
     */
    private void finishInput() {
        if (!tryOutEntities.isEmpty()) {

            BusinessTryOutEntity entity = tryOutEntities.get(0);

            templateEntity.setShareUrl(AppUtils.buildShareUrl(
                    templateEntity.getShowUrl(),
                    entity.getBtid(),
                    entity.getCtid(),
                    templateName) + "#page" + adapter.findFirstVisiblePage());   //设置分享页为第N页

            templateEntity.setListUrl(AppUtils.buildIndexUrl(
                    templateEntity.getShowUrl(),
                    entity.getBtid(),
                    entity.getCtid(),
                    templateName) + "#page" + adapter.findFirstVisiblePage());

            Log.i(TAG, "finishInput: " + templateEntity);
        }

        ActivityNavigator.openCommonWeb(this, 21, templateEntity);
    }

    /**
     * A hidden page gets a prompt to show it again, with hideRequested cleared so confirming posts
     * state "1". A visible page with controls opens the editor with its controls, content and ids
     * under request code 1. A visible page without controls only gets a toast.
     */
    private void editCurrentPage() {
        if (tryOutEntities.get(currentIndex).isHidden()) {
            // 点击去编辑的时候，询问用户是否显示该页
            hideRequested = false;
            hideDialog.setTips("是否展示当前页?");
            hideDialog.show();

        } else {
            if (tryOutEntities != null && !tryOutEntities.get(currentIndex).getChildcontrols().isEmpty()) {
                //跳转到编辑界面
                Bundle bundle = new Bundle();
                BusinessTryOutEntity entity = tryOutEntities.get(currentIndex);
                bundle.putParcelableArrayList("child_controls",
                        AppUtils.copyToParcelableList(entity.getChildcontrols()
                        ));

                bundle.putString("child_content", entity.getPagecontent());
                bundle.putString("template_name", templateName);
                bundle.putString("template_id", entity.getBtid());
                bundle.putString("chosen_template_id", entity.getCtid());
                bundle.putString("child_id", entity.getChildbtid());
                bundle.putString("child_tag", entity.getChildtemtag());
                ActivityNavigator.startActivityForResultWithExtras(BusinessWebActivity.this, ModifyBusinessActivity.class, 1, bundle);
            } else {
                ToastUtils.show("当前页面没有需要编辑的信息");
            }

        }
    }

    /**
     * Posts the current page's ids, content and tag together with the user from PrefsStore.
     */
    private void submitPageInfo() {
        BusinessTryOutEntity entity = tryOutEntities.get(currentIndex);
        if (entity == null) return;
        presenter.postInfo(PrefsStore.getUserInfo().getId(),
                PrefsStore.getUserInfo().getName(),
                entity.getBtid(),
                templateName,
                entity.getCtid(),
                entity.getChildbtid(),
                entity.getPagecontent(),
                hideRequested ? "0" : "1"
                , entity.getChildtemtag());
    }

    /**
     * currentIndex is set first for both types, so it changes even before a hide is confirmed.
     * Type 1 loads the page and shows the label and the edit button, whose text follows the page's
     * hidden flag. Type 2 asks to hide the page at that position.
     */
    @Override
    public void onItemClick(int type, int position, Object data) {
        currentIndex = position;
        switch (type) {
            case 1:

                loadCurrentPage();
                tvEditIndex.setVisibility(View.VISIBLE);
                tvGoEdit.setVisibility(View.VISIBLE);
                tvGoEdit.setText(tryOutEntities.get(currentIndex).isHidden() ? "显示" : "去编辑");
                break;
            case 2:
                hideRequested = true;
                hideDialog.setTips("确定隐藏该页面?");
                hideDialog.show();
                break;

        }
    }

    @Override
    protected void loadWebPage() {
        super.loadWebPage();
    }

    /**
     * Progress text from the presenter goes to the base loading indicator.
     */
    @Override
    public void showMessage(CharSequence message) {
        showLoading(message);
    }

    @Override
    protected void onInit() {
        // Order matters. readBundle fills templateEntity and the pages that initContentViews and
        // initPageData read. initContentViews creates the adapter that initPageData fills. Dialogs and
        // the presenter exist only after the first page load.
        super.onInit();
        // Installs the project's WebViewClient before any page is loaded.
        mWebView.setWebViewClient(new CustomWebViewClient(this));

        readBundle();

        initContentViews();

        initPageData();

        initTipsDialogs();

        subscribeEvents();

        initPresenter();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_busi_web;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initOthers() {

    }

    /**
     * Routes clicks by view id. The down arrow hides the sheet, and modify expands it. Text and
     * go-edit edit the current page, and back finishes. Music opens music selection. The right
     * button finishes directly when the adapter reports all content ready, and otherwise asks
     * through submitDialog.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.iv_down:
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                    break;
                case R.id.ll_text:
                case R.id.tv_go_edit:
                    editCurrentPage();
                    break;
                case R.id.fl_back:
                    finish();
                    break;
                case R.id.ll_music:
                    Bundle bundle = new Bundle();
                    bundle.putInt("select_action", 1);
                    bundle.putParcelable("bundle_data", templateEntity);
                    // The template id comes from the first page, not currentIndex.
                    bundle.putString("chosen_template_id", tryOutEntities.get(0).getCtid());
                    ActivityNavigator.startActivityWithExtras(BusinessWebActivity.this, MusicSelectActivity.class, bundle);
                    break;
                case R.id.ll_modify:
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    break;
                case R.id.ll_right:
                    if (adapter.isPageContentReady()) {
                        finishInput();
                    } else {
                        submitDialog.show();
                    }
                    break;
            }
        }
    };


    /**
     * Pages come from "bundle_data", the template from "template_data" and the name from
     * "business_template_name". With no extras or no page list, tryOutEntities stays empty. Pages
     * are appended, so a second call would add them twice.
     */
    public void readBundle() {
        Log.i(TAG, "getBundle: ");
        if (getIntent() != null && getIntent().getExtras() != null) {
            ArrayList<BusinessTryOutEntity> outEntities = getIntent().getExtras().getParcelableArrayList("bundle_data");
            templateEntity = getIntent().getExtras().getParcelable("template_data");
            if (outEntities != null) tryOutEntities.addAll(outEntities);
            templateName = getIntent().getExtras().getString("business_template_name");
            Log.i(TAG, "getBundle: " + templateEntity);
        }
        for (BusinessTryOutEntity entity : tryOutEntities) {
            Log.i(TAG, "getBundle: " + entity);
        }
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
    }

    /**
     * 监听系统自带的回退按钮
     */
    @Override
    public void onBackPressed() {
        // Back first hides an expanded sheet. Only a back press with the sheet not expanded leaves
        // the activity.
        if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // Drops the bus subscriber registered in subscribeEvents.
        RxBus.getInstance().unregister(this);
    }

    /**
     * 隐藏/显示 提交成功
     */
    @Override
    public void onPostSuccess() {
        // Records the current page as hidden ("0") or shown ("1") in temisdel and refreshes the
        // strip. The button reads 显示 after a hide.
        ToastUtils.show(hideRequested ? "隐藏成功" : "显示成功");
        tvGoEdit.setText(hideRequested ? "显示" : "去编辑");
        tryOutEntities.get(currentIndex).setTemisdel(hideRequested ? "0" : "1");
        adapter.refresh();
    }

    /**
     * 提交失败
     */
    @Override
    public void onPostFailed() {
        // The same failure text appears for both hide and show requests.
        ToastUtils.show("隐藏失败,请检查网络重新上传..");
    }
}

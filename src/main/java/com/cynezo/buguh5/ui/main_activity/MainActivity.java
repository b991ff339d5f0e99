/*
 * Shows a two-column grid of templates under a user header. Pull-to-refresh and load-more on the
 * refresh layout go to MainPresenter, which calls back through the MainView methods to replace or
 * extend the adapter data and stop the matching spinner. The header shows the user stored in
 * preferences, and each resume asks the presenter to reload that user. Bus subscribers made in
 * onCreate mark a paid template as bought and rebind the header after a template is deleted, and
 * onDestroy unregisters them. A scroll-to-top helper links the list and the floating image once
 * the window first gains focus.
 */
package com.cynezo.buguh5.ui.main_activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import cn.quavinor.baselibrary.util.ScreenUtils;
import cn.quavinor.baselibrary.view.recyclerview.listener.OnItemClickListener;
import cn.quavinor.baselibrary.view.recyclerview.project.RlRecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.cynezo.buguh5.R;
import com.cynezo.buguh5.adapter.TemplateGridAdapter;
import com.cynezo.buguh5.base.BaseActivity;
import com.cynezo.buguh5.entiity.PayResultMessage;
import com.cynezo.buguh5.entiity.TemplateBean;
import com.cynezo.buguh5.entiity.TemplateDeleteMessage;
import com.cynezo.buguh5.entiity.UserInfo;
import com.cynezo.buguh5.helper.ActivityNavigator;
import com.cynezo.buguh5.helper.ImageLoader;
import com.cynezo.buguh5.helper.PrefsStore;
import com.cynezo.buguh5.helper.ScrollToTopHelper;
import com.cynezo.buguh5.module.RxBus;
import com.cynezo.buguh5.ui.gallery_activity.GalleryActivity;
import com.cynezo.buguh5.util.AppUtils;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;

public class MainActivity extends BaseActivity<MainPresenter> implements View.OnClickListener, OnItemClickListener, OnLoadMoreListener, OnRefreshListener, MainView {
    @Bind(R.id.rv_main)
    RlRecyclerView rvMain;
    @Bind(R.id.iv_scroll)
    ImageView ivScroll;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @Bind(R.id.layout_root)
    FrameLayout layoutRoot;
    private ScrollToTopHelper scrollHelper;
    private TemplateGridAdapter adapter;
    private View headerView;
    private TextView nickNameView;
    private TextView subInfoView;
    private ImageView avatarView;
    /**
     * Set on the first window focus and never reset, so the scroll helper is built only once.
     */
    private boolean scrollHelperReady;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected MainPresenter createPresenter() {
        return new MainPresenter();
    }

    @Override
    protected void initViews() {
        // Two spans per row give the two-column grid.
        rvMain.setLayoutManager(new GridLayoutManager(this, 2));
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setOnRefreshListener(this);
        adapter = new TemplateGridAdapter<>();
        adapter.setOnItemClickListener(this);
        rvMain.setAdapter(adapter);
        // The list's own paging, empty view and pull refresh are turned off, because the refresh
        // layout's listeners drive loading instead.
        rvMain.setLoadMoreEnable(false);
        rvMain.setEnableEmptyView(false);
        rvMain.setPullRefreshEnable(false);
        initHeader();
        // Starts a refresh after a 600 ms delay, which reaches onRefresh and so loadFirstPage.
        refreshLayout.autoRefresh(600);
    }

    private void initHeader() {
        // Inflated without a parent, because addHeaderView attaches it to the list.
        headerView = LayoutInflater.from(this).inflate(R.layout.header_rv_main, null);
        nickNameView = (TextView) headerView.findViewById(R.id.tv_nick_name);
        subInfoView = (TextView) headerView.findViewById(R.id.tv_sub_info);
        avatarView = (ImageView) headerView.findViewById(R.id.iv_avatar);
        // The header is the only view given this listener, so any onClick opens the gallery.
        headerView.setOnClickListener(this);
        rvMain.addHeaderView(headerView);
        rvMain.setNestedScrollingEnabled(false);
    }

    @Override
    protected void loadData() {
        presenter.loadFirstPage();
    }

    @Override
    public void finishRefresh() {
        refreshLayout.finishRefresh();
    }

    @Override
    public void finishLoadMore() {
        refreshLayout.finishLoadMore();
    }

    /**
     * Called after a successful first-page load. It replaces every item with the new page and
     * stops the refresh spinner.
     */
    @Override
    public void showTemplates(List<TemplateBean> templates) {
        adapter.setData(templates);
        finishRefresh();
    }

    /**
     * Adds the next page after the existing items and stops the load-more spinner.
     */
    @Override
    public void appendTemplates(List<TemplateBean> templates) {
        adapter.addData(templates);
        finishLoadMore();
    }

    @Override
    public void onClick(View v) {
        ActivityNavigator.startActivity(this, GalleryActivity.class);
    }

    @Override
    public void onItemClick(int type, int position, Object obj) {
        ActivityNavigator.openCommonWeb(this, 17,
                AppUtils.convertTemplate((TemplateBean) obj));
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        presenter.loadNextPage();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        presenter.loadFirstPage();
    }

    @Override
    public void bindUserInfo() {
        UserInfo userInfo = PrefsStore.getUserInfo();
        nickNameView.setText(userInfo.getName());
        subInfoView.setText(String.format(getString(R.string.try_invitation_counts),
                userInfo.getTryOut()));
        ImageLoader.getInstance().loadDefaultImage(this, userInfo.getHead(), avatarView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subscriptions are made after super.onCreate, once per activity instance.
        registerBusEvents();
    }

    // 事件注册
    private void registerBusEvents() {
        // 支付回调事件处理
        DisposableSubscriber<PayResultMessage> payConsumer = new DisposableSubscriber<PayResultMessage>() {
            @Override
            public void onNext(PayResultMessage value) {
                onPayResult(value);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
            }
        };
        // Results are observed on the main thread, where onPayResult changes adapter items.
        // register files the subscriber under this activity, the same key that onDestroy passes to
        // unregister.
        RxBus.getInstance().observe(PayResultMessage.class).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(payConsumer);
        RxBus.getInstance().register(this, payConsumer);

        // 删除模板事件处理
        DisposableSubscriber<TemplateDeleteMessage> consumer = new DisposableSubscriber<TemplateDeleteMessage>() {
            @Override
            public void onNext(TemplateDeleteMessage value) {
                bindUserInfo();
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
            }
        };
        // Here observeOn comes before subscribeOn, but onNext still runs on the main thread, where
        // bindUserInfo sets view text.
        RxBus.getInstance().observe(TemplateDeleteMessage.class).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(consumer);
        RxBus.getInstance().register(this, consumer);
    }

    /**
     * Only a result of 1 is handled, so inside the branch the ternary always yields "1". Example:
     * with result 1 and a tid equal to the third item's id, only that item is marked bought, while
     * result 0 changes nothing. The list is not redrawn here.
     */
    public void onPayResult(PayResultMessage msg) {
        // 支付结果
        Log.i(className, "onMessageEvent: " + msg.getResult());
        if (msg.getResult() == 1) {
            List list = adapter.getData();
            for (int i = 0; i < list.size(); i++) {
                TemplateBean bean = (TemplateBean) list.get(i);
                // Every loaded item needs a non-null id, or equals throws.
                if (bean.getId().equals(msg.getTid())) {
                    Log.i(className, "onMessageEvent: " + bean.getId());
                    bean.setIsBuy(msg.getResult() == 1 ? "1" : "0");
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pads the root by the status bar height on every resume, so the content starts below the
        // status bar.
        layoutRoot.setPadding(0, ScreenUtils.getStatusBarHeight(this), 0, 0);
        // 更新当前用户信息
        presenter.refreshUserInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the subscribers filed under this activity in registerBusEvents.
        RxBus.getInstance().unregister(this);
        // The helper exists only after the first window focus; a screen closed before it has none.
        if (scrollHelper != null) scrollHelper.detach();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // 仅在第一次获得焦点时创建
        if (!scrollHelperReady) {
            // The flag is set before construction, so later focus changes, gained or lost, skip
            // this block.
            scrollHelperReady = true;
            scrollHelper = new ScrollToTopHelper(rvMain, ivScroll);
        }
    }
}

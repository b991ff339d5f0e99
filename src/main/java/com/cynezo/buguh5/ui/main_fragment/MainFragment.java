/*
 * Shows one tab of a two-column template grid and has MainFragmentPresenter fill it. initView
 * reads position, ids and type from the arguments that newInstance sets. It then wires
 * pull-to-refresh, the adapter and the load-more listener, starts the first load and subscribes to
 * payment results. Every load goes through loadData, which resets the load-more state, shows the
 * spinner and posts loadDataTask 200 ms later. That task picks main or business templates by type
 * and the query id by position. Presenter callbacks fill or extend the adapter, a successful
 * payment message triggers a reload, and pending posted work is dropped when the view is
 * destroyed.
 */
package com.cynezo.buguh5.ui.main_fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;

import butterknife.Bind;

import cn.quavinor.baselibrary.base.BasePresenter;
import cn.quavinor.baselibrary.util.ToastUtils;
import cn.quavinor.baselibrary.view.recyclerview.wrapper.WrapperAdapter;
import cn.quavinor.baselibrary.view.recyclerview.listener.OnItemClickListener;

import com.cynezo.buguh5.R;
import com.cynezo.buguh5.adapter.TemplateGridAdapter;
import com.cynezo.buguh5.base.BaseMvpFragment;
import com.cynezo.buguh5.entiity.BusinessTemplateBean;
import com.cynezo.buguh5.entiity.TemplateBean;
import com.cynezo.buguh5.helper.ActivityNavigator;
import com.cynezo.buguh5.helper.LoadMoreScrollListener;
import com.cynezo.buguh5.helper.PrefsStore;
import com.cynezo.buguh5.module.RxBus;
import com.cynezo.buguh5.module.umeng.UmengAnalytics;
import com.cynezo.buguh5.ui.view.RoundMenu;
import com.cynezo.buguh5.util.AppUtils;
import com.cynezo.buguh5.util.ResourceUtils;
import com.cynezo.buguh5.wxapi.entity.PayMessage;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;

public class MainFragment extends BaseMvpFragment implements MainFragmentView, RoundMenu.RoundMenuClickListener{

    public static final String TAG = MainFragment.class.getSimpleName();

    /**
     * Bound by the binder class and assigned again in initView through findView.
     */
    @Bind(R.id.rv_main)
    RecyclerView rvMain;



    /**
     * Set in initView and replaced by updateArguments; loadDataTask and the load-more listener
     * read these fields when they run, not when they are posted.
     */
    private String categoryId, typeId,type;
    private int position;
    private SwipeRefreshLayout refreshLayout;
    private boolean dataLoaded = false;
    private TemplateGridAdapter adapter;
    private LoadMoreScrollListener loadMoreHelper;
    /**
     * Main-thread handler for the delayed load and append tasks; onDestroyView clears its queue.
     */
    private Handler handler = new Handler(Looper.getMainLooper());


    /**
     * Branches on the fragment's type field rather than the listener's type parameter, which
     * shadows it, and casts item to the bean class that list holds. Switching on a null String
     * throws, so type must be set by then. Every click, whatever the type, bumps the stored click
     * count and saves the click time.
     */
    private OnItemClickListener itemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(int type, int position, Object item) {
            switch (MainFragment.this.type){
                case "0"://模板
                    ActivityNavigator.openCommonWeb(getActivity(), 17, AppUtils.convertTemplate((TemplateBean) item));
                    break;
                case "1"://企业模板
                    BusinessTemplateBean bt = (BusinessTemplateBean) item;
                    String title =  bt.getTitle();
                    ActivityNavigator.openCommonWebWithName(getActivity(), 20, AppUtils.convertBusinessTemplate(bt), title);
                    break;
                case "2":

                    break;
            }
            PrefsStore.incrementClickTemplateCount();
            PrefsStore.saveClickStamp(System.currentTimeMillis());
        }
    };

    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // A pull-to-refresh restarts from the first page by the same path as the initial load.
            loadData();
        }
    };

    private LoadMoreScrollListener.LoadMoreListener loadMoreListener = new LoadMoreScrollListener.LoadMoreListener() {
        @Override
        public void onLoadMore() {
            // The footer is shown first; showMoreData or onLoadMoreError hides it again.
            loadMoreHelper.showFooter();
            // Position 0 is the total tab: it queries by categoryId with "0". Any other position
            // queries by typeId with "1". Any type other than "0" loads business templates.
            boolean isTotal = position == 0;
            if(TextUtils.equals(MainFragment.this.type,"0")){
                //模板
                ((MainFragmentPresenter) presenter).loadMoreTemplates(isTotal ? categoryId : typeId, isTotal ? "0" : "1");
            }else {
                //企业模板
                ((MainFragmentPresenter) presenter).loadMoreBusinessTemplates(isTotal ? categoryId : typeId, isTotal ? "0" : "1");
            }
        }

        @Override
        public void onNoMoreData() {

        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main;
    }

    protected MainFragmentPresenter newPresenter() {
        return new MainFragmentPresenter();
    }

    @Override
    protected void initView() {
        // These keys must match the ones newInstance writes, so the fragment needs those arguments
        // before its view is built.
        position = getArguments().getInt("position");
        typeId = getArguments().getString("id");
        categoryId = getArguments().getString("category_id");
        type = getArguments().getString("type");

        rvMain = (RecyclerView) findView(R.id.rv_main);
        refreshLayout = (SwipeRefreshLayout) findView(R.id.refresh_layout);
        refreshLayout.setColorSchemeColors(ResourceUtils.getColor(getActivity(), R.color.text_gray_item));
        refreshLayout.setOnRefreshListener(refreshListener);

        // Data changes go to the inner grid adapter, while the RecyclerView gets the wrapper as
        // its adapter in a two-column grid.
        adapter = new TemplateGridAdapter<>();
        adapter.setOnItemClickListener(itemClickListener);
        WrapperAdapter wrapperAdapter = new WrapperAdapter(adapter);
        rvMain.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        rvMain.setAdapter(wrapperAdapter);
        wrapperAdapter.attachRecyclerView(rvMain);
        // Must be created before loadData below, which calls resetLoadState on it.
        loadMoreHelper = new LoadMoreScrollListener(rvMain, R.layout.layout_load_more_rv, loadMoreListener);

        loadData();
        // Subscribes to payment results; a result of 1 reloads the list.
        registerPayEvents();

    }

    /**
     * Points this fragment at another tab. It must run after initView, because adapter and
     * loadMoreHelper are created there, and it clears the old items before the delayed load
     * starts.
     */
    public void updateArguments(int position, String categoryId, String id, String type){
        Log.i(TAG, "update: " + type);
        this.position = position;
        this.typeId = id;
        this.categoryId = categoryId;
        this.type = type;

        adapter.clearData();
        loadData();
    }

    @Override
    protected void lazyLoad() {
        loadData();
    }

    @Override
    protected void loadData() {
        // Each call posts its own task, so calls made within the 200 ms window each issue a
        // request.
        loadMoreHelper.resetLoadState();
        refreshLayout.setRefreshing(true);
        handler.postDelayed(loadDataTask, 200);
    }

    private Runnable loadDataTask = new Runnable() {
        @Override
        public void run() {
            // Example: position 0 with type "0" calls loadTemplates(categoryId, "0"), while
            // position 3 with type "1" calls loadBusinessTemplates(typeId, "1").
            boolean isTotal = position == 0;
            Log.i(TAG, "run: total\t" + isTotal + "\ttype\t" + type);
            if(TextUtils.equals(MainFragment.this.type, "0")){//模版
                ((MainFragmentPresenter) presenter).loadTemplates(isTotal ? categoryId : typeId, isTotal ? "0" : "1");
            }else{//企业模板
                ((MainFragmentPresenter) presenter).loadBusinessTemplates(isTotal ? categoryId : typeId, isTotal ? "0" : "1");
            }
        }
    };



    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void onRequestStart() {

    }

    @Override
    public void showRefreshData(List<? extends Object> datas) {
        // Replaces the whole list with the first page and stops the spinner.
        dataLoaded = true;
        refreshLayout.setRefreshing(false);
        adapter.setData(datas);
        // Analytics records the list size only while this tab is visible to the user.
        if(getUserVisibleHint()){
            UmengAnalytics.recordMaxLook(getActivity(), getActivity(), adapter.getData().size());
        }
    }

    @Override
    public void onRefreshError() {
        ToastUtils.show("获取资源失败");
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void showMoreData(final List<? extends Object> datas) {
        // Appends after a 500 ms delay, and the load-more footer stays shown until then; datas is
        // final so the runnable can capture it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                adapter.addData(datas);
                loadMoreHelper.hideFooter();
                UmengAnalytics.recordMaxLook(getActivity(), getActivity(), adapter.getData().size());
            }
        }, 500);

    }

    @Override
    public void onLoadMoreError() {
        ToastUtils.show("获取资源失败");
        loadMoreHelper.hideFooter();
    }

    @Override
    public void onNoMoreData() {
        // Called by the presenter once updatePageState finds the last page.
        loadMoreHelper.showNoMore();
    }

    @Override
    public void onEditClick() {
        Log.i(TAG, "onEditClick: ");
    }

    @Override
    public void onMusicClick() {
        Log.i(TAG, "onMusicClick: ");
    }

    @Override
    public void onDestroy() {
        Log.i(TAG, "onDestroy: ");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops a pending loadDataTask or delayed append so neither touches the views after they
        // are torn down.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Stores the four values under the keys initView reads; the id argument becomes typeId.
     */
    public static MainFragment newInstance(int position, String categoryId, String id, String type){
        MainFragment fragment = new MainFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putString("category_id", categoryId);
        bundle.putString("id", id);
        bundle.putString("type",type);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void registerPayEvents(){
        // onNext casts each value to PayMessage, which holds because the stream comes from
        // observe(PayMessage.class).
        DisposableSubscriber subscriber = new DisposableSubscriber() {
            public void onPayMessage(PayMessage payMessage) {
                Log.i(TAG, "onNext: " + position);
                // Only a result of 1 triggers a reload; any other result is ignored.
                if(payMessage.getResult() == 1){
                    loadData();
                }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Object value) {
                onPayMessage((PayMessage) value);
            }
        };

        // Subscribed on an io thread but delivered on the main thread, so loadData touches the
        // views on their own thread.
        RxBus.getInstance()
                .observe(PayMessage.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);

        RxBus.getInstance().register(this, subscriber);
    }
}

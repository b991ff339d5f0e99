/*
 * Shows a pull-to-refresh, paged list of music, plays the tapped track as a preview, and saves the
 * chosen track through MusicSelectPresenter. Intent extras read in initData set selectAction (1, 2
 * or 3) and the list flag. That action decides the styling, what the action button does and what
 * happens after a save. Refresh and the scroll-based load-more both call the presenter's
 * loadMusic, which answers through the MusicSelectView callbacks. At most one MediaPlayer is held
 * in mediaPlayer; each new item tap replaces it, and refresh and destroy release it.
 */
package com.cynezo.buguh5.ui.music_select_activity;

import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.cynezo.buguh5.R;
import com.cynezo.buguh5.adapter.MusicListAdapter;
import com.cynezo.buguh5.base.BaseActivity;
import com.cynezo.buguh5.entiity.BundleTemplateEntity;
import com.cynezo.buguh5.entiity.MusicMobListEntity;
import com.cynezo.buguh5.entiity.WeddingMessage;
import com.cynezo.buguh5.helper.ActivityNavigator;
import com.cynezo.buguh5.helper.LoadMoreScrollListener;
import com.cynezo.buguh5.helper.MainThreadPoster;
import com.cynezo.buguh5.module.RxBus;
import com.cynezo.buguh5.ui.common_activity.CommonWebActivity;
import cn.quavinor.baselibrary.base.BasePresenter;
import cn.quavinor.baselibrary.view.recyclerview.wrapper.WrapperAdapter;
import cn.quavinor.baselibrary.view.recyclerview.listener.OnItemClickListener;

public class MusicSelectActivity extends BaseActivity implements OnItemClickListener, OnRefreshListener, MusicSelectView {

    @Bind(R.id.rv_music)
    RecyclerView rvMusic;
    @Bind(R.id.layout_refresh)
    SmartRefreshLayout layoutRefresh;
    @Bind(R.id.btn_action)
    Button btnAction;
    @Bind(R.id.fl_back)
    FrameLayout flBack;

    private MusicListAdapter musicAdapter;
    private LoadMoreScrollListener loadMoreHelper;
    private MusicMobListEntity.MusicMobListBean selectedMusic;
    private MediaPlayer mediaPlayer;
    /**
     * Position of the last tapped item. Null means nothing was picked yet, and then the action
     * button closes or skips instead of saving.
     */
    private Integer clickedPosition;

    /**
     * Mode from the select_action extra. Cases 1, 2 and 3 are handled; any other value makes the
     * button and the save callback do nothing.
     */
    private int selectAction;
    private String selectFlag;
    private String templateId;
    private BundleTemplateEntity weddingEntity;

    /**
     * Drives paging from list scrolling: it shows the footer, then asks for the next page after a
     * one second delay on the main thread.
     */
    private LoadMoreScrollListener.LoadMoreListener loadMoreListener = new LoadMoreScrollListener.LoadMoreListener() {
        @Override
        public void onNoMoreData() {

        }

        @Override
        public void onLoadMore() {
            loadMoreHelper.showFooter();
            MainThreadPoster.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ((MusicSelectPresenter) presenter).loadMusic(false, selectFlag);
                }
            }, 1000);
        }
    };

    @Override
    protected void initData() {
        super.initData();
        if (getIntent() != null && getIntent().getExtras() != null) {
            weddingEntity = getIntent().getExtras().getParcelable("bundle_data");
            selectAction = getIntent().getExtras().getInt("select_action");
            templateId = getIntent().getExtras().getString("chosen_template_id");
            Log.i(className, "getBundle: " + weddingEntity);
            // Flag sent with the music list request
            selectFlag = selectAction == 1 ? "1" : "0";
        }
    }

    @Override
    public void showMusicList(MusicMobListEntity entity) {
        layoutRefresh.finishRefresh();
        musicAdapter.setData(entity.getMusicMobList());
    }

    @Override
    public void showMessage(String msg) {
        showMessage((CharSequence) msg);
    }

    @Override
    public void appendMusicList(MusicMobListEntity entity) {
        musicAdapter.addData(entity.getMusicMobList());
        if (loadMoreHelper.isLoading()) {
            loadMoreHelper.hideFooter();
        }
    }

    @Override
    public void showError(String errorMsg) {
        showMessage((CharSequence) errorMsg);
    }

    @Override
    public void onNoMoreData() {
        loadMoreHelper.showNoMore();
    }

    @Override
    public void showSaveSuccess(String musicPath) {
        switch (selectAction) {
            case 1:
                finish();
                break;
            case 2:
                ActivityNavigator.openWeddingInfo(this, weddingEntity);
                break;
            case 3:
                Log.i(className, "onPostSucceed: ");
                RxBus.getInstance().post(new WeddingMessage());
                Intent resultIntent=new Intent(MusicSelectActivity.this,CommonWebActivity.class);
                resultIntent.putExtra("select_music_url",selectedMusic.getPath());
                setResult(RESULT_OK,resultIntent);
                finish();
                break;
            default:
                break;
        }
    }



    /**
     * Builds the presenter through createPresenter, which reads the intent extras first.
     */
    protected BasePresenter initPresenter() {
        return createPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_music_select;
    }

    @Override
    protected void initViews() {
        flBack.setVisibility(View.GONE);
        musicAdapter = new MusicListAdapter();
        titleView.setText(getString(R.string.music_list));
        layoutRefresh.setOnRefreshListener(this);
        layoutRefresh.setEnableLoadMore(false);
        rvMusic.setLayoutManager(new LinearLayoutManager(this));
        rvMusic.setAdapter(new WrapperAdapter(musicAdapter));
        musicAdapter.setOnItemClickListener(this);
        layoutRefresh.autoRefresh(200);
        loadMoreHelper = new LoadMoreScrollListener(rvMusic, R.layout.layout_load_more_view
                , loadMoreListener);
    }


    /**
     * Starts playback once the asynchronous prepare finishes, and hides the loading dialog that
     * playMusic showed.
     */
    private MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            hideLoading();
            mp.start();
        }
    };

    @Override
    protected void initListeners() {
        if (selectAction == 1) {
            musicAdapter.setDisplayMode(1);
            findViewById(R.id.ll_root).setBackgroundResource(R.color.business_dim);
            btnAction.setBackgroundResource(R.color.business_dim);
        }
        if (selectAction == 2) {
            btnAction.setText("跳过");
        }

    }

    /**
     * Creates a fresh player for the URL and prepares it asynchronously; playback begins in
     * preparedListener. A setup exception is only printed, and the new player is left unstarted.
     */
    private void playMusic(String audioUrl) {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try {
            mediaPlayer.setDataSource(audioUrl);
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(preparedListener);
            showLoading("加载中...");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.btn_action)
    @Override
    public void onClick(View view) {
        switch (selectAction) {
            case 1:
            case 3:
                if (clickedPosition == null) {
                    finish();
                } else {
                    if (selectFlag == "0") {
                        ((MusicSelectPresenter) presenter).selectMusic(weddingEntity.getId(), selectedMusic.getPath());
                    } else {
                        ((MusicSelectPresenter) presenter).saveBusinessTemplate(weddingEntity.getId(), templateId, selectedMusic.getPath());
                    }
                }
                break;
            case 2:
                if(clickedPosition==null){
                    ActivityNavigator.openWeddingInfo(this,weddingEntity);
                }else {
                    ((MusicSelectPresenter) presenter).selectMusic(weddingEntity.getId(), selectedMusic.getPath());
                }
                break;
            default:
                break;
        }

    }


    @Override
    protected void onDestroy() {
        stopPlayer();
        super.onDestroy();
    }

    @Override
    public void onItemClick(int viewType, int position, Object o) {
        // Start playback unless the same item is already playing
        if ((clickedPosition == null || position != clickedPosition) || (mediaPlayer == null || !mediaPlayer.isPlaying())) {
            selectedMusic = (MusicMobListEntity.MusicMobListBean) o;
            releasePlayer();
            playMusic(selectedMusic.getPath());
            clickedPosition = position;
            btnAction.setText("保存");
        }
    }

    /**
     * Does the same teardown as stopPlayer. Nulling the field lets onItemClick and onPause see
     * that no player exists.
     */
    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        ((MusicSelectPresenter) presenter).loadMusic(true, selectFlag);
        loadMoreHelper.resetLoadState();
        musicAdapter.clearSelection();
        stopPlayer();
    }

    /**
     * initData runs here so that the extras, including selectFlag, are read when the presenter is
     * created.
     */
    protected MusicSelectPresenter createPresenter() {
        initData();
        return new MusicSelectPresenter();
    }

    public void stopPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}

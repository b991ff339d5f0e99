/*
 * Callbacks that MusicSelectPresenter uses to hand list pages, save results, errors and the
 * end-of-list signal to the music selection screen.
 */
package com.cynezo.buguh5.ui.music_select_activity;

import cn.quavinor.baselibrary.base.BaseView;

import com.cynezo.buguh5.entiity.MusicMobListEntity;

public interface MusicSelectView extends BaseView {
    void showMusicList(MusicMobListEntity entity);

    void showMessage(String msg);

    void appendMusicList(MusicMobListEntity entity);

    void showSaveSuccess(String musicPath);

    void showError(String errorMsg);

    void onNoMoreData();
}

/*
 * Sends the music screen's network requests through ApiCalls and passes results back to
 * MusicSelectView, skipping every view callback once the view is detached. loadMusic pages through
 * the music list 15 items at a time and keeps the next page number in pageIndex. The two save
 * methods post the chosen track and call showSaveSuccess on success. Save failures are logged and
 * shown as errors; list failures are shown as messages.
 */
package com.cynezo.buguh5.ui.music_select_activity;

import android.util.Log;

import com.cynezo.buguh5.net.ApiCalls;
import com.cynezo.buguh5.net.ResponseCallback;
import com.cynezo.buguh5.helper.PrefsStore;
import com.cynezo.buguh5.entiity.MusicMobListEntity;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import cn.quavinor.baselibrary.base.BasePresenter;

public class MusicSelectPresenter extends BasePresenter<MusicSelectView> {

    /**
     * Next page to request. A refresh resets it to 0, and it advances only after a page reaches
     * the view.
     */
    private int pageIndex;

    /**
     * Saves path as the music of template templateId. The callback asks for the raw response, so
     * onSuccess casts the entity to String. Any success reaches showSaveSuccess without the body
     * being checked.
     */
    public void selectMusic(final String templateId, final String path) {
        ApiCalls.saveTemplateMusic(templateId,path, new ResponseCallback() {
            @Override
            public void onSuccess(Object entity) {
                handleSelectResult((String) entity);
            }

            @Override
            protected boolean isRawResponse() {
                return true;
            }

            @Override
            public Type getResponseType() {
                return null;
            }

            @Override
            public void onFailure(String errorMsg) {
                Log.i(className,"onRequestFailed: "+errorMsg);
                if (!isViewDetached()) {
                    getView().showError(errorMsg);
                }
            }

            public void handleSelectResult(String response) {
                Log.i(className, "onRequestSuccess: " + templateId);
                if (!isViewDetached()) {
                    getView().showSaveSuccess(path);
                }
            }
        });
    }

    /**
     * Posts a business template form. uid and un come from the user info in PrefsStore, id is the
     * edited template, cbtid the chosen template, and jc carries the track path.
     */
    public void saveBusinessTemplate(String id, String cbtId, final String script) {
        final Map<String, String> params = new HashMap<>();
        params.put("uid", PrefsStore.getUserInfo().getId());
        params.put("cbtid", cbtId);
        params.put("id", id);
        params.put("pid", "0");
        params.put("tn", "");
        params.put("jc", script);
        params.put("tag", "0");
        params.put("un", PrefsStore.getUserInfo().getName());
        Log.i(className, "saveBusinessTemplate: " + params);
        ApiCalls.submitTemplateForm(params, new ResponseCallback() {

            @Override
            protected boolean isRawResponse() {
                return true;
            }

            @Override
            protected Type getResponseType() {
                return null;
            }

            @Override
            protected void onSuccess(Object entity) {
                handleSaveResult((String) entity);
            }

            @Override
            protected void onFailure(String errorMsg) {
                Log.i(className, "onRequestFailed: " + errorMsg);
                if (!isViewDetached()) {
                    getView().showError(errorMsg);
                }
            }

            protected void handleSaveResult(String response) {
                if (!isViewDetached()) {
                    // Only a raw body equal to "200" counts as saved. Any other body leads to no
                    // view callback at all.
                    if (response.equals("200")) {
                        getView().showSaveSuccess(params.get("jc"));
                    }
                }
            }

        });
    }

    /**
     * isOwner receives the activity's selectFlag; the page size is fixed at 15.
     */
    public void loadMusic(final boolean isRefresh, String isOwner) {
        if (isRefresh) {
            pageIndex = 0;
        }
        ApiCalls.loadMusicList(String.valueOf(pageIndex), String.valueOf(15), isOwner,
                new ResponseCallback<MusicMobListEntity>() {
                    @Override
                    public void onSuccess(MusicMobListEntity entity) {
                        if (!isViewDetached()) {
                            int totalPage = entity.getPageMob().getPageTotal();
                            // When the reported page number equals the page total, only
                            // onNoMoreData is called: that page's items are not shown and
                            // pageIndex stays. For example, pageNum 2 with pageTotal 2 stops
                            // paging, while pageNum 0 with pageTotal 2 shows or appends the items
                            // and moves pageIndex up by one.
                            if (totalPage == entity.getPageMob().getPageNum()) {
                                getView().onNoMoreData();
                            } else if (isRefresh) {
                                getView().showMusicList(entity);
                                pageIndex++;
                            } else {
                                getView().appendMusicList(entity);
                                pageIndex++;
                            }
                        }
                    }

                    @Override
                    public Type getResponseType() {
                        return MusicMobListEntity.class;
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        if (!isViewDetached()) {
                            getView().showMessage(errorMsg);
                        }
                    }
                });
    }
}

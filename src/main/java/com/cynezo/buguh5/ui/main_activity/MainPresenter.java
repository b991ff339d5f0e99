/*
 * Loads template pages and the current account for MainView. The page field holds the last
 * requested page: loadFirstPage resets it to 0, and loadNextPage increments it before asking for
 * the next 120 items. Every callback checks isViewDetached before touching the view, so results
 * that arrive after detach are dropped. The account refresh saves the converted user and id to
 * preferences before bindUserInfo reads them back.
 */
package com.cynezo.buguh5.ui.main_activity;

import android.util.Log;

import cn.quavinor.baselibrary.base.BasePresenter;

import com.cynezo.buguh5.entiity.MainTemplate;
import com.cynezo.buguh5.entiity.NewUserInfo;
import com.cynezo.buguh5.helper.PrefsStore;
import com.cynezo.buguh5.net.ApiCalls;
import com.cynezo.buguh5.net.ResponseCallback;
import com.cynezo.buguh5.util.AppUtils;

import java.lang.reflect.Type;

public class MainPresenter extends BasePresenter<MainView> {
    /**
     * Index of the last requested page, shared by both loaders.
     */
    private int page = 0;

    public void loadFirstPage() {
        page = 0;
        // Page and size are sent as strings, and 120 is the page size for both loads.
        ApiCalls.loadHighlights(String.valueOf(page), String.valueOf(120), new ResponseCallback<MainTemplate>() {

            @Override
            public Type getResponseType() {
                return MainTemplate.class;
            }

            @Override
            public void onSuccess(MainTemplate response) {
                if (!isViewDetached()) {
                    Log.i(className, "onRequestSuccess: " + response.getTemplateList());
                    getView().showTemplates(response.getTemplateList());
                }
            }

            @Override
            public void onFailure(String reason) {
                if (!isViewDetached()) {
                    // On failure only the refresh spinner stops, and the current items stay.
                    getView().finishRefresh();
                }
            }
        });
    }

    public void loadNextPage() {
        // Incremented before the request, so after the first page the first load-more asks for
        // page 1.
        page++;
        ApiCalls.loadHighlights(String.valueOf(page), String.valueOf(120), new ResponseCallback<MainTemplate>() {

            @Override
            public Type getResponseType() {
                return MainTemplate.class;
            }

            @Override
            public void onSuccess(MainTemplate response) {
                if (!isViewDetached()) {
                    getView().appendTemplates(response.getTemplateList());
                }
            }

            @Override
            public void onFailure(String reason) {
                if (!isViewDetached()) {
                    getView().finishLoadMore();
                }
            }
        });
    }

    public void refreshUserInfo() {
        // Uses the id of the user already stored in preferences, so a stored user must exist.
        ApiCalls.loadUserAccount(PrefsStore.getUserInfo().getId(), new ResponseCallback<NewUserInfo>() {

            @Override
            public Type getResponseType() {
                return NewUserInfo.class;
            }

            @Override
            public void onSuccess(NewUserInfo response) {
                Log.i(className, "onRequestSuccess: " + response);
                // When the view is detached, the save to preferences is skipped along with the
                // rebind.
                if (!isViewDetached()) {
                    PrefsStore.saveUserInfo(AppUtils.convertUserInfo(response));
                    PrefsStore.saveUserId(response.getId());
                    getView().bindUserInfo();
                }
            }

            @Override
            public void onFailure(String reason) {
                // Failure is only logged, and the header keeps the cached user.
                Log.i(className, "onRequestFailed: " + reason);
            }
        });
    }
}

/*
 * Fetches paged lists of main templates or business templates and reports them to the fragment
 * through MainFragmentView. The load methods reset paging to page 0 and report refresh data, while
 * the load-more methods request the current pageIndex and report appended data. pageIndex and
 * hasMore are shared by both kinds of list, so a refresh of either kind restarts paging for the
 * next load-more. After each success, updatePageState advances pageIndex and tells the view when
 * the last page is reached.
 */
package com.cynezo.buguh5.ui.main_fragment;

import android.util.Log;

import cn.quavinor.baselibrary.base.BasePresenter;

import com.cynezo.buguh5.entiity.BusinessTemplate;
import com.cynezo.buguh5.entiity.BusinessTemplateBean;
import com.cynezo.buguh5.entiity.MainTemplate;
import com.cynezo.buguh5.entiity.TemplateBean;
import com.cynezo.buguh5.helper.PrefsStore;
import com.cynezo.buguh5.net.ApiCalls;
import com.cynezo.buguh5.net.ResponseCallback;

import java.lang.reflect.Type;

public class MainFragmentPresenter extends BasePresenter<MainFragmentView> {
    /**
     * Next page to request: it is 0 on refresh and goes up by one after each successful response.
     * A failure leaves it unchanged, so a retry asks for the same page.
     */
    private int pageIndex = 0;
    private final int pageSize = 10;
    /**
     * Cleared once a response shows its page number has reached the total; load-more calls do
     * nothing while it is false.
     */
    private boolean hasMore = true;

    /**
     * Both response kinds use the same test, pageNum < pageTotal. With pageNum 2 and pageTotal 3
     * more pages remain, while with 3 and 3 paging ends and the view shows its no-more state. Any
     * other data type leaves hasMore as it was but still advances pageIndex.
     */
    private void updatePageState(Object data){
        if(data instanceof MainTemplate){
            hasMore = ((MainTemplate) data).getPage().getPageNum() < ((MainTemplate) data).getPage().getPageTotal();
        } else if (data instanceof BusinessTemplate){
            hasMore = !(((BusinessTemplate) data).getPageMob().getPageNum() >= ((BusinessTemplate) data).getPageMob().getPageTotal());
        }
        if(!hasMore) getView().onNoMoreData();
        pageIndex++;
    }

    public void loadBusinessTemplates(String categoryId, String type){
        if (!isViewDetached()) {
            getView().onRequestStart();
            // Reset before the request so the first page is fetched and an earlier end-of-list
            // state no longer blocks load-more.
            pageIndex = 0;
            hasMore = true;
            // Unlike the main-template request, this one also passes the stored user's id.
            ApiCalls.loadBusinessTemplates(pageIndex, pageSize, categoryId, type, PrefsStore.getUserInfo().getId(),new ResponseCallback<BusinessTemplate>() {
                @Override
                protected Type getResponseType() {
                    return BusinessTemplate.class;
                }

                @Override
                protected void onSuccess(BusinessTemplate template) {
                    // The view may detach while the request is in flight, so each callback checks
                    // again before using it.
                    if (!isViewDetached()) {
                        // Data reaches the view before updatePageState runs, so for a single-page
                        // result the no-more signal follows the refreshed list.
                        getView().showRefreshData(template.getBtMobList());
                        updatePageState(template);
                        for (BusinessTemplateBean t: template.getBtMobList()){
                            Log.i(className, "onRequestSuccess: " + t);
                        }
                    }
                }

                @Override
                protected void onFailure(String errorMsg) {
                    if (!isViewDetached()) {
                        getView().onRefreshError();
                    }
                }
            });
        }
    }

    public void loadMoreBusinessTemplates(String categoryId, String type){
        // Does nothing when the last page has been reached or the view is gone. pageIndex is not
        // reset, so this continues from the page after the last success.
        if (hasMore && !isViewDetached()) {
            ApiCalls.loadBusinessTemplates(pageIndex, pageSize, categoryId, type, PrefsStore.getUserInfo().getId(),new ResponseCallback<BusinessTemplate>() {
                @Override
                public Type getResponseType() {
                    return BusinessTemplate.class;
                }

                @Override
                public void onSuccess(BusinessTemplate template) {
                    if (!isViewDetached()) {
                        getView().showMoreData(template.getBtMobList());
                        updatePageState(template);
                    }
                    for (BusinessTemplateBean t: template.getBtMobList()){
                        Log.i(className, "onRequestSuccess: " + t);
                    }
                }

                @Override
                public void onFailure(String errorMsg) {
                    if (!isViewDetached()) {
                        getView().onLoadMoreError();
                    }
                }
            });
        }
    }

    public void loadTemplates(String categoryId, String type){
        Log.i(className, "getTemplateData: " + categoryId);
        if (!isViewDetached()) {
            getView().onRequestStart();
            pageIndex = 0;
            hasMore = true;
            // Same reset and paging flow as loadBusinessTemplates, without the user id.
            ApiCalls.loadMainTemplates(pageIndex, pageSize, categoryId, type, new ResponseCallback<MainTemplate>() {
                @Override
                public Type getResponseType() {
                    return MainTemplate.class;
                }

                @Override
                public void onSuccess(MainTemplate template) {
                    if (!isViewDetached()) {
                        getView().showRefreshData(template.getTemplateList());
                        updatePageState(template);
                        for (TemplateBean t: template.getTemplateList()){
                            Log.i(className, "onRequestSuccess: " + t);
                        }
                    }
                }

                @Override
                public void onFailure(String errorMsg) {
                    if (!isViewDetached()) {
                        getView().onRefreshError();
                    }
                }
            });
        }
    }

    public void loadMoreTemplates(String categoryId, String type){
        if (hasMore && !isViewDetached()) {
            // Requests the shared pageIndex, which a refresh of either list kind resets to 0 and
            // then advances to 1.
            ApiCalls.loadMainTemplates(pageIndex, pageSize, categoryId, type, new ResponseCallback<MainTemplate>() {
                @Override
                public Type getResponseType() {
                    return MainTemplate.class;
                }

                @Override
                public void onSuccess(MainTemplate template) {
                    if (!isViewDetached()) {
                        getView().showMoreData(template.getTemplateList());
                        updatePageState(template);
                    }
                    for (TemplateBean t: template.getTemplateList()){
                        Log.i(className, "onRequestSuccess: " + t);
                    }
                }

                @Override
                public void onFailure(String errorMsg) {
                    if (!isViewDetached()) {
                        getView().onLoadMoreError();
                    }
                }
            });
        }
    }

}

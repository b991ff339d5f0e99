/*
 * Fetches the stored user's account by id. On success it logs the result, saves the converted user
 * info and id, and gives the template list to the view, but the saving and handing over happen
 * only while the view is attached. On failure it only logs the message.
 */
package com.cynezo.buguh5.ui.guide_activity;

import android.util.Log;

import cn.quavinor.baselibrary.base.BasePresenter;

import com.cynezo.buguh5.helper.PrefsStore;
import com.cynezo.buguh5.net.ApiCalls;
import com.cynezo.buguh5.net.ResponseCallback;
import com.cynezo.buguh5.entiity.NewUserInfo;
import com.cynezo.buguh5.entiity.TemplateCategoryEntity;
import com.cynezo.buguh5.util.AppUtils;

import java.lang.reflect.Type;

public class GuidePresenter extends BasePresenter<GuideView> {
    public void loadTemplates() {
        ApiCalls.loadUserAccount(PrefsStore.getUserInfo().getId(), new ResponseCallback<NewUserInfo>() {
            @Override
            public void onSuccess(NewUserInfo result) {
                Log.i(className, "onRequestSuccess: " + result);
                for (TemplateCategoryEntity template : result.getTemClassList()) {
                    Log.i(className, "onRequestSuccess: " + template);
                }
                // Skips both the saving and the view call once the screen has detached, so a late
                // response does not reach a closed activity.
                if (!isViewDetached()) {
                    PrefsStore.saveUserInfo(AppUtils.convertUserInfo(result));
                    PrefsStore.saveUserId(result.getId());
                    getView().showTemplates(result.getTemClassList());
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                Log.i(className, "onRequestFailed: " + errorMsg);
            }

            @Override
            public Type getResponseType() {
                // Names NewUserInfo as the type the response is read into for onSuccess.
                return NewUserInfo.class;
            }
        });
    }
}

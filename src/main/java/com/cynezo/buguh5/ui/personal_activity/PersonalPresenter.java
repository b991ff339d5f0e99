/*
 * Sends the profile screen's advice, user-info and avatar requests through ApiCalls and reports
 * each result to the attached PersonalView. Every callback checks isViewDetached before it calls
 * the view, because a response can arrive after the screen is gone. A successful avatar upload
 * leads into updateUserInfo with the returned url. That method saves the name and head into
 * PrefsStore before notifying the view, so the screen's refresh reads the new values.
 */
package com.cynezo.buguh5.ui.personal_activity;

import okhttp3.MultipartBody;

import cn.quavinor.baselibrary.base.BasePresenter;

import com.cynezo.buguh5.entiity.UserInfo;
import com.cynezo.buguh5.helper.PrefsStore;
import com.cynezo.buguh5.net.ApiCalls;
import com.cynezo.buguh5.net.ResponseCallback;
import com.cynezo.buguh5.util.AppUtils;

import java.lang.reflect.Type;
import java.util.List;

public class PersonalPresenter extends BasePresenter<PersonalView> {

    public void uploadAdvice(String advice) {
        // With a raw response and no response type, onSuccess casts the data to String. The
        // content is not used; only success or failure reaches the view.
        ApiCalls.submitAdvice(advice, new ResponseCallback() {
            @Override
            protected boolean isRawResponse() {
                return true;
            }

            @Override
            public Type getResponseType() {
                return null;
            }

            @Override
            public void onSuccess(Object data) {
                handleAdviceSuccess((String) data);
            }

            @Override
            public void onFailure(String errorMsg) {
                if(!isViewDetached()){
                    getView().onAdviceSubmitted(false);
                }
            }

            public void handleAdviceSuccess(String objectJson) {
                if (!isViewDetached()) {
                    getView().onAdviceSubmitted(true);
                }
            }

        });
    }

    public void updateUserInfo(final String name, int sex, int age, final String head) {
        ApiCalls.updateUserInfo(name, sex, age, head, new ResponseCallback<UserInfo>() {

            @Override
            public Type getResponseType() {
                return UserInfo.class;
            }

            @Override
            public void onSuccess(UserInfo data) {
                // The UserInfo the server returns is ignored. The stored copy is patched with the
                // name and head that were sent and saved before the view is told, so its
                // refreshUserInfo reads the new values. On failure the store is left unchanged.
                UserInfo userInfo = PrefsStore.getUserInfo();
                userInfo.setHead(head);
                userInfo.setName(name);
                PrefsStore.saveUserInfo(userInfo);
                if(!isViewDetached()){
                    getView().onNickNameModified(true);
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                if(!isViewDetached()){
                    getView().onNickNameModified(false);
                }
            }
        });
    }

    public void uploadAvatar(List<MultipartBody.Part> list) {
        ApiCalls.uploadUserHead(list, new ResponseCallback() {
            @Override
            public Type getResponseType() {
                return null;
            }

            @Override
            public void onSuccess(Object data) {
                handleAvatarSuccess((String) data);
            }

            @Override
            public void onFailure(String errorMsg) {
                if (!isViewDetached()) {
                    getView().onAvatarUploaded(false, "");
                }
            }

            public void handleAvatarSuccess(String url) {
                // The follow-up update, which carries the returned url as the new head together
                // with the stored name, sex and age, runs only while the view is attached.
                if (!isViewDetached()) {
                    // 需要同时更新个人信息
                    updateUserInfo(PrefsStore.getUserInfo().getName(), AppUtils.parseIntOrOne(PrefsStore.getUserInfo().getSex()), AppUtils.parseIntOrOne(PrefsStore.getUserInfo().getAge()), url);
                    // The view is told about the upload at once, without waiting for the chained
                    // update, whose own result arrives later through onNickNameModified.
                    getView().onAvatarUploaded(true, url);

                }
            }

        });
    }
}

/*
 * Carries out the login screen's network work and reports the results to a LoginView. Three login
 * paths (QQ, WeChat, and phone with SMS code) each send one request. On success each saves the
 * returned user info and id in PrefsStore, then passes the returned template category list to the
 * view; on failure it reports false with no list. Sending an SMS code chains two requests. Every
 * callback checks isViewDetached before touching the view, so a response that arrives after the
 * view is gone is dropped.
 */
package com.cynezo.buguh5.ui.login_activity;

import android.util.Log;

import com.google.gson.Gson;
import com.cynezo.buguh5.entiity.NewUserInfo;
import com.cynezo.buguh5.entiity.QqUserInfo;
import com.cynezo.buguh5.entiity.WeChatUserInfo;
import com.cynezo.buguh5.helper.PrefsStore;
import com.cynezo.buguh5.net.ApiCalls;
import com.cynezo.buguh5.net.ResponseCallback;
import com.cynezo.buguh5.util.AppUtils;

import cn.quavinor.baselibrary.base.BasePresenter;
import cn.quavinor.baselibrary.util.StringUtils;

import java.lang.reflect.Type;

public class LoginPresenter extends BasePresenter<LoginView> {

    /**
     * Sends the QQ profile object as it is to registerQqUser and expects a NewUserInfo back.
     */
    public void loginWithQq(QqUserInfo qqUserInfo) {
        Log.i(className, "qqLogin: " + qqUserInfo);
        ApiCalls.registerQqUser(qqUserInfo, new ResponseCallback<NewUserInfo>() {
            // getResponseType returns the class the callback expects the response as.
            @Override
            public Type getResponseType() {
                return NewUserInfo.class;
            }

            @Override
            public void onSuccess(NewUserInfo newUserInfo) {
                Log.i(className, "onRequestSuccess: " + newUserInfo);
                if (!isViewDetached()) {
                    // User info and id are stored before onLoginResult, because on success the
                    // view finishes and leaves the screen.
                    PrefsStore.saveUserInfo(AppUtils.convertUserInfo(newUserInfo));
                    PrefsStore.saveUserId(newUserInfo.getId());
                    getView().onLoginResult(true, newUserInfo.getTemClassList());
                }
            }

            @Override
            public void onFailure(String e) {
                Log.i(className, "onRequestFailed: ");
                if (!isViewDetached()) {
                    getView().onLoginResult(false, null);
                }
            }
        });
    }

    public void loginWithWeChat(WeChatUserInfo userInfo) {
        // The WeChat profile is serialized to a JSON string with Gson before sending, unlike the
        // QQ path, which passes the object.
        String weChatUserInfo = new Gson().toJson(userInfo);
        Log.i(className, "weChatLogin: " + weChatUserInfo);
        ApiCalls.linkWechatUser(weChatUserInfo, new ResponseCallback<NewUserInfo>() {
            @Override
            public Type getResponseType() {
                return NewUserInfo.class;
            }

            @Override
            public void onSuccess(NewUserInfo newUserInfo) {
                Log.i(className, "onRequestSuccess: " + newUserInfo);
                if (!isViewDetached()) {
                    PrefsStore.saveUserInfo(AppUtils.convertUserInfo(newUserInfo));
                    PrefsStore.saveUserId(newUserInfo.getId());
                    getView().onLoginResult(true, newUserInfo.getTemClassList());
                }
            }

            @Override
            public void onFailure(String e) {
                Log.i(className, "onRequestFailed: " + e);
                if (!isViewDetached()) {
                    getView().onLoginResult(false, null);
                }
            }
        });
    }

    public void requestSmsCode(final String phoneNum) {
        // Two requests in sequence: the first result string is passed with the phone number to
        // sendSmsCode, and only that second success reports onCodeSent.
        ApiCalls.fetchSmsToken(phoneNum, new ResponseCallback() {
            // No response type is given, so onSuccess receives a plain object that is cast to
            // String.
            @Override
            protected Type getResponseType() {
                return null;
            }

            @Override
            protected void onSuccess(Object o) {
                // The first request's string result is checked and forwarded in handleSendResult.
                handleSendResult((String) o);
            }

            @Override
            protected void onFailure(String e) {
                if (!isViewDetached()) {
                    getView().showError("获取验证码失败,请使用其他方式登录");
                }
            }

            protected void handleSendResult(String s) {
                if (!isViewDetached()) {
                    // An empty result counts as failure and shows the same error as a failed
                    // request.
                    if (StringUtils.isNotEmpty(s)) {
                        ApiCalls.sendSmsCode(phoneNum,s, new ResponseCallback() {
                            @Override
                            public Type getResponseType() {
                                return null;
                            }

                            @Override
                            public void onSuccess(Object o) {
                                // The second request's result is not inspected; any success counts
                                // as the code having been sent.
                                handleSendResult((String) o);
                            }

                            @Override
                            public void onFailure(String e) {
                                if (!isViewDetached()) {
                                    getView().showError("获取验证码失败,请使用其他方式登录");
                                }
                            }

                            public void handleSendResult(String s) {
                                if (!isViewDetached()) {
                                    getView().onCodeSent();
                                }
                            }
                        });
                    } else {
                        if (!isViewDetached()) {
                            getView().showError("获取验证码失败,请使用其他方式登录");
                        }
                    }
                }
            }
        });
    }

    public void loginWithPhone(String phoneNum, String code) {
        // Sends the trimmed phone number and code together; a failure reports false, and the view
        // then shows its hint.
        ApiCalls.loginWithPhone(phoneNum, code, new ResponseCallback<NewUserInfo>() {
            @Override
            public Type getResponseType() {
                return NewUserInfo.class;
            }

            @Override
            public void onSuccess(NewUserInfo userInfo) {
                if (!isViewDetached()) {
                    PrefsStore.saveUserInfo(AppUtils.convertUserInfo(userInfo));
                    PrefsStore.saveUserId(userInfo.getId());
                    getView().onLoginResult(true, userInfo.getTemClassList());
                }
            }

            @Override
            public void onFailure(String e) {
                if (!isViewDetached()) {
                    getView().onLoginResult(false, null);
                }
            }
        });
    }
}

/*
 * Signs in through LoginActivity by phone code and by WEIXIN and QQ profiles. Each success must
 * open home with categories and store the user. setUp starts the Host server before building the
 * activity, and tap pumps after every click so server replies are in before the asserts. tearDown
 * clears both UMShareAPI profiles, so a test that sets none sees the sign-in as cancelled.
 */
package com.cynezo.buguh5.ui.login_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.cynezo.buguh5.Host;
import com.cynezo.buguh5.R;
import com.cynezo.buguh5.helper.PrefsStore;
import com.cynezo.buguh5.ui.main_activity_new.NewMainActivity;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * Built fresh in setUp for each test.
     */
    private LoginActivity login;

    @Before
    public void setUp() {
        Host.server();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        UMShareAPI.setProfile(SHARE_MEDIA.WEIXIN, null);
        UMShareAPI.setProfile(SHARE_MEDIA.QQ, null);
    }

    private void type(int id, String text) {
        ((EditText) login.findViewById(id)).setText(text);
    }

    private void tap(int id) {
        login.findViewById(id).performClick();
        Host.pump(1500);
    }

    /**
     * A success means three things together: home starts, it gets a non-empty pass_data_name list,
     * and login finishes.
     */
    private void assertHomeOpened() {
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(NewMainActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(next.getParcelableArrayListExtra("pass_data_name").isEmpty());
        assertTrue(login.isFinishing());
    }

    @Test
    public void phoneLoginWithTheIssuedCodeOpensHome() {
        type(R.id.et_phone, "13800000003");
        tap(R.id.btn_get_code);
        // Once a code has been requested, the wait label counts down.
        assertTrue(((TextView) login.findViewById(R.id.tv_wait_time)).getText().toString().contains("秒后重新获取"));
        // The code is read back from the server for this phone, so the test uses whatever code was
        // issued.
        type(R.id.et_code, Host.server().lastSmsCode("13800000003"));
        tap(R.id.btn_login);
        assertHomeOpened();
        assertEquals("13800000003", PrefsStore.getUserInfo().getLoginNo());
    }

    @Test
    public void wrongCodeAndShortPhoneAreRefused() {
        type(R.id.et_phone, "1380000");
        tap(R.id.btn_get_code);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        // A seven-digit number is refused before the server is asked, so no code exists for it.
        assertNull(Host.server().lastSmsCode("1380000"));

        type(R.id.et_phone, "13800000004");
        tap(R.id.btn_get_code);
        // Picks a code that is sure to differ from the issued one: 000000, or 111111 if the issued
        // code happens to be 000000.
        type(R.id.et_code, "000000".equals(Host.server().lastSmsCode("13800000004")) ? "111111" : "000000");
        tap(R.id.btn_login);
        assertEquals("请输入正确的手机号和验证码", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void weChatSignInRegistersTheProfileAndOpensHome() {
        Map<String, String> profile = new HashMap<>();
        profile.put("openid", "wx-openid-1");
        profile.put("name", "微信用户");
        profile.put("gender", "男");
        UMShareAPI.setProfile(SHARE_MEDIA.WEIXIN, profile);
        tap(R.id.btn_we_chat_login);
        assertHomeOpened();
        assertEquals("微信用户", PrefsStore.getUserInfo().getName());
    }

    @Test
    public void weChatSignInCancelledShowsMessage() {
        // No profile is set, and the screen reports this as a cancelled check in its tips dialog.
        tap(R.id.btn_we_chat_login);
        TextView tips = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_tips);
        assertEquals("验证取消", tips.getText().toString());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void qqSignInRegistersTheProfileAndOpensHome() {
        Map<String, String> profile = new HashMap<>();
        profile.put("openid", "qq-openid-1");
        profile.put("name", "QQ用户");
        profile.put("city", "北京");
        UMShareAPI.setProfile(SHARE_MEDIA.QQ, profile);
        tap(R.id.btn_qq_login);
        assertHomeOpened();
        assertEquals("QQ用户", PrefsStore.getUserInfo().getName());
    }
}

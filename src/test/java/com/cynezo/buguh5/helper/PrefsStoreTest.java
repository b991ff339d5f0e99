/*
 * Checks, under Robolectric, that PrefsStore gives back every saved UserInfo field, that clearing
 * login data empties the user and the phone but keeps the category id, and that the template click
 * counter counts up and resets to zero.
 */
package com.cynezo.buguh5.helper;

import static org.junit.Assert.assertEquals;


import com.cynezo.buguh5.entiity.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrefsStoreTest {

    @Before
    public void setUp() {
        // Every PrefsStore call in the tests goes through the application passed here, so it runs
        // before each test.
        PrefsStore.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void userInfoRoundTripAndLogoutKeepsCategory() {
        UserInfo user = new UserInfo();
        user.setId("7");
        user.setName("小明");
        user.setTryOut(3);
        user.setCtnum(2);
        user.setBuysize("1");
        PrefsStore.saveUserInfo(user);
        PrefsStore.saveCategoryId("c2");
        PrefsStore.saveLoginPhone("13800000001");

        UserInfo read = PrefsStore.getUserInfo();
        assertEquals("7", read.getId());
        assertEquals("小明", read.getName());
        assertEquals(3, read.getTryOut());
        assertEquals(2, read.getCtnum());
        assertEquals("1", read.getBuysize());

        PrefsStore.clearLoginData();
        // After clearLoginData, getUserInfo still returns an object, with an empty name rather
        // than null, so the chained call does not throw.
        assertEquals("", PrefsStore.getUserInfo().getName());
        assertEquals("", PrefsStore.getLoginPhone());
        assertEquals("c2", PrefsStore.getCategoryId());
    }

    @Test
    public void clickCountIncrementsAndResets() {
        // Two increments reading 2 assumes the counter starts at zero in this test.
        PrefsStore.incrementClickTemplateCount();
        PrefsStore.incrementClickTemplateCount();
        assertEquals(2, PrefsStore.getClickTemplateCount());
        PrefsStore.resetClickTemplateCount();
        assertEquals(0, PrefsStore.getClickTemplateCount());
    }
}

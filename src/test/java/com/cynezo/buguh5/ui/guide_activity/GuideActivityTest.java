/*
 * Covers the three routes out of the start screen. A first launch shows the welcome banner and
 * leads to login from its last page. Later launches skip the banner and go to login when no user
 * is stored, or to home when one is. The PrefsStore welcome flag picks the route, so each test
 * sets it or leaves it alone before building the activity.
 */
package com.cynezo.buguh5.ui.guide_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.cynezo.buguh5.Host;
import com.cynezo.buguh5.R;
import com.cynezo.buguh5.entiity.TemplateCategoryEntity;
import com.cynezo.buguh5.helper.PrefsStore;
import com.cynezo.buguh5.ui.login_activity.LoginActivity;
import com.cynezo.buguh5.ui.main_activity_new.NewMainActivity;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    @Test
    public void firstLaunchShowsWelcomeBannerWhoseLastPageLeadsToLogin() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        assertEquals(View.VISIBLE, guide.findViewById(R.id.fl_banner).getVisibility());
        // The welcome flag is already set while the banner is still showing, so the next launch
        // would skip the banner.
        assertTrue(PrefsStore.isWelcomeShown());
        ViewPager banner = (ViewPager) guide.findViewById(R.id.banner);
        View makeNow = guide.findViewById(R.id.btn_make_template_now);
        assertEquals(View.GONE, makeNow.getVisibility());

        // Page 0 is already showing, so the loop starts at 1 and stops on the last page, where the
        // button appears.
        for (int page = 1; page < banner.getAdapter().getCount(); page++) {
            banner.setCurrentItem(page);
        }
        Host.pump(1200);
        assertEquals(View.VISIBLE, makeNow.getVisibility());

        makeNow.performClick();
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The guide finishes as login starts.
        assertTrue(guide.isFinishing());
    }

    @Test
    public void laterLaunchWithoutUserOpensLoginAfterASecond() {
        PrefsStore.markWelcomeShown();
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        assertEquals(View.GONE, guide.findViewById(R.id.fl_banner).getVisibility());
        // Nothing starts at once; the switch to login comes only after about a second of pumped
        // time.
        assertNull(shadowOf(guide).getNextStartedActivity());
        Host.pump(1100);
        assertEquals(LoginActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void laterLaunchWithStoredUserReloadsAccountAndOpensHome() throws Exception {
        Host.signIn("13800000002");
        PrefsStore.markWelcomeShown();
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        Host.pump(1300);
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(NewMainActivity.class.getName(), next.getComponent().getClassName());
        // Home receives the category list under pass_data_name, and the first category must
        // already carry its child entries.
        ArrayList<TemplateCategoryEntity> categories = next.getParcelableArrayListExtra("pass_data_name");
        assertFalse(categories.isEmpty());
        assertFalse(categories.get(0).getChild().isEmpty());
    }
}

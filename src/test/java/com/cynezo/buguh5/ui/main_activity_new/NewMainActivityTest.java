/*
 * Covers the category home screen: tabs, paged grids, the category menu, preview launches and the
 * works badge. open starts the Host server, signs in once per test, and passes the user's category
 * list as pass_data_name. grid finds the page the pager is showing, so lookups made after a
 * category switch see the new page. PrefsStore keeps the chosen category and the click count
 * across launches, and the tests read both back.
 */
package com.cynezo.buguh5.ui.main_activity_new;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cynezo.buguh5.Host;
import com.cynezo.buguh5.R;
import com.cynezo.buguh5.entiity.BundleTemplateEntity;
import com.cynezo.buguh5.entiity.NewUserInfo;
import com.cynezo.buguh5.entiity.TemplateEditedEvent;
import com.cynezo.buguh5.helper.PrefsStore;
import com.cynezo.buguh5.module.RxBus;
import com.cynezo.buguh5.ui.common_activity.CommonWebActivity;
import com.cynezo.buguh5.ui.gallery_activity.GalleryActivity;
import com.cynezo.buguh5.util.AppUtils;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class NewMainActivityTest {
    /**
     * Set on the first open only; a second open in the same test reuses this user, so the saved
     * category and works carry over.
     */
    private NewUserInfo user;

    private NewMainActivity open() throws Exception {
        Host.server();
        if (user == null) {
            user = Host.signIn("13900005501");
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewMainActivity.class)
                .putParcelableArrayListExtra("pass_data_name", AppUtils.copyToParcelableList(user.getTemClassList()));
        NewMainActivity home = Robolectric.buildActivity(NewMainActivity.class, intent).setup().get();
        Host.pump(1500);
        return home;
    }

    /** The grid of the pager's current page. */
    private static RecyclerView grid(NewMainActivity home) {
        // Only a fragment with the user-visible hint and a created view counts; the manager can
        // hold other pages too.
        for (Fragment page : home.getSupportFragmentManager().getFragments()) {
            if (page.getUserVisibleHint() && page.getView() != null) {
                return (RecyclerView) page.getView().findViewById(R.id.rv_main);
            }
        }
        throw new AssertionError("no page shown");
    }

    private static String title(NewMainActivity home) {
        return ((TextView) home.findViewById(R.id.tv_title_mid)).getText().toString();
    }

    @Test
    public void categoriesTabsAndFirstPageComeFromTheServerAndTheMenuSwitches() throws Exception {
        NewMainActivity home = open();
        // first launch: the menu drops down once, over the first category's templates
        assertEquals(View.VISIBLE, home.findViewById(R.id.view_bg).getVisibility());
        assertEquals("婚礼请柬", title(home));
        List<String> texts = Host.visibleTexts(home.findViewById(R.id.viewpagertab));
        assertEquals("[全部, 中式]", texts.toString());
        // The first page of the first category holds 10 templates.
        assertEquals(10, grid(home).getAdapter().getItemCount());

        RecyclerView menu = (RecyclerView) home.findViewById(R.id.rv_menu);
        assertEquals(2, menu.getAdapter().getItemCount());
        // Row 1 is the second category, c2. Choosing it sets the title, saves the id and closes
        // the menu.
        menu.findViewHolderForAdapterPosition(1).itemView.performClick();
        Host.pump(1500);
        assertEquals("企业邀请", title(home));
        assertEquals("c2", PrefsStore.getCategoryId());
        assertEquals(2, grid(home).getAdapter().getItemCount());
        assertEquals(View.GONE, home.findViewById(R.id.view_bg).getVisibility());

        // the title button toggles the menu
        home.findViewById(R.id.fl_back).performClick();
        Host.pump(1000);
        assertEquals(View.VISIBLE, home.findViewById(R.id.view_bg).getVisibility());
        // With the menu open, back closes the menu instead of finishing the activity.
        home.onBackPressed();
        Host.pump(1000);
        assertEquals(View.GONE, home.findViewById(R.id.view_bg).getVisibility());
        assertFalse(home.isFinishing());

        // the next launch re-applies the saved category and keeps the menu closed
        NewMainActivity again = open();
        assertEquals("企业邀请", title(again));
        assertEquals(View.GONE, again.findViewById(R.id.view_bg).getVisibility());
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageAndATapOpensThePreview() throws Exception {
        NewMainActivity home = open();
        RecyclerView grid = grid(home);
        // Scrolling to the last of the 10 items loads the next page, which adds 2 for a total of
        // 12.
        grid.smoothScrollToPosition(9);
        Host.pump(2500);
        assertEquals(12, grid.getAdapter().getItemCount());
        // Scrolling back to the top gives position 0 a bound view holder to click.
        grid.scrollToPosition(0);
        Host.pump(200);

        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent preview = shadowOf(home).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(17, preview.getIntExtra("action_type", 0));
        BundleTemplateEntity template = preview.getParcelableExtra("bundle_data");
        assertEquals("t1", template.getId());
        // Each template tap adds one to the stored click count, whatever the category: 1 here and
        // 2 after the business tap.
        assertEquals(1, PrefsStore.getClickTemplateCount());

        // a business template opens with action 20 and its name
        home.findViewById(R.id.fl_back).performClick();
        Host.pump(1000);
        ((RecyclerView) home.findViewById(R.id.rv_menu)).findViewHolderForAdapterPosition(1).itemView.performClick();
        Host.pump(1500);
        grid(home).findViewHolderForAdapterPosition(0).itemView.performClick();
        preview = shadowOf(home).getNextStartedActivity();
        // A template from the business category opens with action 20 instead of 17 and passes its
        // name in business_temp_name.
        assertEquals(20, preview.getIntExtra("action_type", 0));
        assertEquals("新品发布会", preview.getStringExtra("business_temp_name"));
        assertEquals(2, PrefsStore.getClickTemplateCount());
    }

    @Test
    public void anEditShowsTheCountOfWorksOnTheAvatarWhichOpensTheGallery() throws Exception {
        NewMainActivity home = open();
        TextView badge = (TextView) home.findViewById(R.id.tv_badge);
        assertEquals(View.GONE, badge.getVisibility());
        // Two works are created directly on the server; the badge changes only after the edit
        // event makes the screen recount.
        Host.call("t/getctn?userid=" + user.getId() + "&id=t2");
        Host.call("t/getctn?userid=" + user.getId() + "&id=t3");
        RxBus.getInstance().post(new TemplateEditedEvent());
        Host.pump(1000);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("2", badge.getText().toString());

        home.findViewById(R.id.ll_right).performClick();
        Host.pump(100);  // lets ButterKnife take clicks again
        assertEquals(GalleryActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // Opening the gallery clears the badge.
        assertEquals(View.GONE, badge.getVisibility());
    }
}

/*
 * Covers the older home screen. The header and grid load from the server, then follow pay and
 * delete messages posted on RxBus. The main test creates one tried work, opens MainActivity with
 * window focus, and walks through load more, scroll to top, taps into the preview and the gallery,
 * and teardown. The fixed 360x640 dp screen keeps the number of laid-out rows stable for the view
 * holder lookups. A second test closes the screen before it ever has focus.
 */
package com.cynezo.buguh5.ui.main_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cynezo.buguh5.Host;
import com.cynezo.buguh5.R;
import com.cynezo.buguh5.entiity.BundleTemplateEntity;
import com.cynezo.buguh5.entiity.NewUserInfo;
import com.cynezo.buguh5.entiity.PayResultMessage;
import com.cynezo.buguh5.entiity.TemplateDeleteMessage;
import com.cynezo.buguh5.entiity.UserInfo;
import com.cynezo.buguh5.helper.PrefsStore;
import com.cynezo.buguh5.module.RxBus;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.cynezo.buguh5.ui.common_activity.CommonWebActivity;
import com.cynezo.buguh5.ui.gallery_activity.GalleryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class MainActivityTest {

    @Test
    public void theHeaderAndHighlightsComeFromTheServerAndFollowPayAndDelete() throws Exception {
        Host.server();
        NewUserInfo user = Host.signIn("13900005511");
        // One t/getctn call gives the user one tried work, read back below as 已试用请柬：1.
        Host.call("t/getctn?userid=" + user.getId() + "&id=t6");
        // Window focus is given explicitly here; the second test covers the path without it.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup().windowFocusChanged(true);
        MainActivity main = controller.get();
        Host.pump(2000);
        assertEquals(user.getName(), ((TextView) main.findViewById(R.id.tv_nick_name)).getText().toString());
        assertEquals("已试用请柬：1", ((TextView) main.findViewById(R.id.tv_sub_info)).getText().toString());
        RecyclerView grid = (RecyclerView) main.findViewById(R.id.rv_main);
        // One header row plus 12 templates.
        assertEquals(1 + 12, grid.getAdapter().getItemCount());

        // loading more appends the next page (the catalogue fits in one page of 120)
        ((SmartRefreshLayout) main.findViewById(R.id.refresh_layout)).autoLoadMore();
        Host.pump(1500);
        assertEquals(1 + 12, grid.getAdapter().getItemCount());

        // the scroll-to-top button brings the grid back up
        grid.scrollToPosition(12);
        Host.pump(200);
        main.findViewById(R.id.iv_scroll).performClick();
        Host.pump(1500);
        assertEquals(0, ((LinearLayoutManager) grid.getLayoutManager()).findFirstVisibleItemPosition());

        // a tap opens the preview; a paid template opens as bought
        grid.findViewHolderForAdapterPosition(1 + 2).itemView.performClick();
        Intent preview = shadowOf(main).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(17, preview.getIntExtra("action_type", 0));
        // Position 1 + 2 skips the header row and lands on the third template, t3.
        assertEquals("t3", ((BundleTemplateEntity) preview.getParcelableExtra("bundle_data")).getId());
        assertFalse(((BundleTemplateEntity) preview.getParcelableExtra("bundle_data")).isBuy());
        // This pay message for t3 is what turns isBuy on for the next tap on the same row.
        RxBus.getInstance().post(new PayResultMessage(1, "t3"));
        Host.pump(200);
        grid.findViewHolderForAdapterPosition(1 + 2).itemView.performClick();
        assertTrue(((BundleTemplateEntity) shadowOf(main).getNextStartedActivity().getParcelableExtra("bundle_data")).isBuy());

        // The stored user is edited and a delete message is posted; the header rereads the user
        // and shows 0.
        UserInfo stored = PrefsStore.getUserInfo();
        stored.setTryOut(0);
        PrefsStore.saveUserInfo(stored);
        RxBus.getInstance().post(new TemplateDeleteMessage());
        Host.pump(200);
        assertEquals("已试用请柬：0", ((TextView) main.findViewById(R.id.tv_sub_info)).getText().toString());

        ((View) main.findViewById(R.id.tv_nick_name).getParent().getParent()).performClick();
        // The click above goes to the view two levels above the nickname, which opens the gallery.
        assertEquals(GalleryActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        controller.pause().stop().destroy();  // ends the scroll-to-top helper's timer
    }

    @Test
    public void closingBeforeTheWindowHasFocusDoesNotCrash() throws Exception {
        Host.server();
        Host.signIn("13900005512");
        // Runs create, start and resume without windowFocusChanged, then a direct teardown; the
        // test passes if nothing throws.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create().start().resume();
        controller.pause().stop().destroy();
    }
}

/*
 * Checks that the home screen marks a paid template as bought only after WeChat sends a paid
 * answer. The test signs in, builds NewMainActivity with the user's template classes, then uses
 * openedAsBought to tap the grid row for t7 and read the bought flag on the preview it starts. It
 * pays t7's order at the server and routes two pay answers through WxPay into WXPayEntryActivity
 * with weChatAnswers. The grid keeps t7 unbought after the first answer and shows it bought only
 * after WXAPIFactory is set to report result 0.
 */
package com.cynezo.buguh5.ui.main_fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.cynezo.buguh5.Host;
import com.cynezo.buguh5.R;
import com.cynezo.buguh5.entiity.BundleTemplateEntity;
import com.cynezo.buguh5.entiity.NewUserInfo;
import com.cynezo.buguh5.entiity.WxPayRespInfo;
import com.cynezo.buguh5.ui.main_activity_new.NewMainActivity;
import com.cynezo.buguh5.util.AppUtils;
import com.cynezo.buguh5.wxapi.WXPayEntryActivity;
import com.cynezo.buguh5.wxapi.WxPay;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class MainFragmentPayTest {

    /** Taps the home grid's item at row (t7 at row 6) and reads whether the preview gets it as bought. */
    private static boolean openedAsBought(NewMainActivity home, int row) {
        // Only a fragment whose user-visible hint is true and whose view exists gets the click, so
        // pages of the home pager that are not shown start nothing; if several qualified,
        // getNextStartedActivity below would read only the first started activity.
        for (Fragment page : home.getSupportFragmentManager().getFragments()) {
            if (page.getUserVisibleHint() && page.getView() != null) {
                RecyclerView grid = (RecyclerView) page.getView().findViewById(R.id.rv_main);
                // Scrolling first lets the holder for the row be laid out, since
                // findViewHolderForAdapterPosition returns null for rows that are not laid out and
                // the click would then throw.
                grid.scrollToPosition(row);
                Host.pump(200);
                grid.findViewHolderForAdapterPosition(row).itemView.performClick();
            }
        }
        // The preview gets the template as the parcelable "bundle_data" extra, and its isBuy flag
        // is the value under test.
        BundleTemplateEntity template = shadowOf(home).getNextStartedActivity().getParcelableExtra("bundle_data");
        assertEquals("t7", template.getId());
        return template.isBuy();
    }

    /** WeChat's answer to a pay request reaches the app through its WXPayEntryActivity. */
    private static void weChatAnswers(NewMainActivity home, WxPayRespInfo order) {
        WxPay.getInstance().pay(home, order.getInfo());
        Host.pump(300);
        // Host.next returns the activity the home screen started, and asserting its class shows
        // that pay() handed control to the WeChat entry activity.
        Activity wechat = Host.next(home);
        assertEquals(WXPayEntryActivity.class, wechat.getClass());
        Host.pump(1500);
    }

    @Test
    public void homeListReloadsOnlyOnAPaidAnswer() throws Exception {
        Host.server();
        NewUserInfo user = Host.signIn("13900007021");
        NewMainActivity home = Robolectric.buildActivity(NewMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewMainActivity.class)
                        .putParcelableArrayListExtra("pass_data_name", AppUtils.copyToParcelableList(user.getTemClassList())))
                .setup().get();
        Host.pump(1500);
        assertEquals(false, openedAsBought(home, 6));

        // the order of t7 is paid at the server; the list shown still has it unbought until a reload
        WxPayRespInfo order = new Gson().fromJson(Host.call("t/gettp?tid=t7&amo=16.8&ip="), WxPayRespInfo.class);
        // markPaid returns true, so the server counts t7 as paid before any answer reaches the
        // app.
        assertTrue(Host.server().markPaid(order.getOutTradeNo()));
        weChatAnswers(home, order);
        // The first answer comes without a pay result set, so the list is not reloaded and t7
        // still opens unbought even though the order is paid.
        assertEquals(false, openedAsBought(home, 6));

        // Result code 0 makes the next answer a paid one, and after it the reloaded list opens t7
        // as bought.
        WXAPIFactory.setNextPayResult(0);
        weChatAnswers(home, order);
        assertEquals(true, openedAsBought(home, 6));
    }
}

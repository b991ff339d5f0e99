/*
 * Runs the business template try-out against the test server from Host: a user signs in, the first
 * template of category c2's list opens in a preview CommonWebActivity with action 20, and its 试用看看
 * button opens BusinessWebActivity on the user's copy of the pages. serverPages reads that copy
 * back from the server so the tests can check that hiding and showing a page reached it. The tests
 * cover hiding and showing pages, the confirm before done, the share preview started with
 * action_type 21, the bottom sheet, music selection, edits posted through RxBus, a template the
 * server lacks and an empty page list. openTryOut and serverPages are public static and can be
 * called from other test classes.
 */
package com.cynezo.buguh5.ui.business_web_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Parcelable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.cynezo.buguh5.Host;
import com.cynezo.buguh5.R;
import com.cynezo.buguh5.entiity.BundleTemplateEntity;
import com.cynezo.buguh5.entiity.BusinessInfoChangedData;
import com.cynezo.buguh5.entiity.BusinessTemplateBean;
import com.cynezo.buguh5.helper.ActivityNavigator;
import com.cynezo.buguh5.helper.PrefsStore;
import com.cynezo.buguh5.module.RxBus;
import com.cynezo.buguh5.ui.common_activity.CommonWebActivity;
import com.cynezo.buguh5.ui.music_select_activity.MusicSelectActivity;
import com.cynezo.buguh5.util.AppUtils;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BusinessWebActivityTest {

    /** Opens a business template's preview (CommonWebActivity 20) as the home list does, from its list bean. */
    static CommonWebActivity openPreview(String beanJson) {
        // The bean is parsed from the same JSON the list carries, then converted by AppUtils and
        // opened through ActivityNavigator with its title.
        BusinessTemplateBean bt = new Gson().fromJson(beanJson, BusinessTemplateBean.class);
        // A bare Activity serves as the launcher so the started preview can be taken from it by
        // Host.next.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityNavigator.openCommonWebWithName(home, 20, AppUtils.convertBusinessTemplate(bt), bt.getTitle());
        return (CommonWebActivity) Host.next(home);
    }

    /** Signs a new user in, opens template b1's preview and taps 试用看看: the try-out pages open. */
    public static BusinessWebActivity openTryOut(String phone) throws Exception {
        Host.server();
        Host.signIn(phone);
        // The list's info field is itself a JSON string, so it is read with getString and parsed a
        // second time.
        String list = new JSONObject(Host.call("t2/getbtl?cid=c2&pageNum=0&pageSize=10")).getString("info");
        CommonWebActivity preview = openPreview(new JSONObject(list).getJSONArray("btMobList").getJSONObject(0).toString());
        assertEquals("试用看看", ((TextView) preview.findViewById(R.id.tv_action)).getText().toString());
        preview.findViewById(R.id.tv_action).performClick();
        Host.pump(1500);
        return (BusinessWebActivity) Host.next(preview);
    }

    /** The user's try-out pages of b1 as the server holds them. */
    public static JSONArray serverPages() throws Exception {
        // The uid comes from the user that signIn stored in PrefsStore.
        return new JSONObject(Host.call("t2/getscbt?uid=" + PrefsStore.getUserInfo().getId() + "&tid=b1")).getJSONArray("info");
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Checks that the newest dialog is showing with the expected tips, clicks the given button,
     * then pumps for 1500.
     */
    private static void confirm(String tips, int button) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals(tips, ((TextView) d.findViewById(R.id.tv_tips)).getText().toString());
        d.findViewById(button).performClick();
        Host.pump(1500);
    }

    /**
     * getChildAt returns the i-th laid-out card, which equals adapter position i only while every
     * card is on screen; here there are two.
     */
    private static View card(BusinessWebActivity web, int i) {
        return ((RecyclerView) web.findViewById(R.id.rv_business)).getChildAt(i);
    }

    @Test
    public void tryOutOpensThePagesHidesAndShowsOneAndFinishOpensTheSharePreview() throws Exception {
        BusinessWebActivity web = openTryOut("13900088001");
        String ctid = serverPages().getJSONObject(0).getString("ctid");
        // The page URL is p1.html with btid, the cbtid the server assigned and the template title
        // as n.
        assertEquals(server("page/b1/p1.html") + "?btid=b1&cbtid=" + ctid + "&n=新品发布会", shadowOf(web.mWebView).getLastLoadedUrl());
        assertEquals(2, ((RecyclerView) web.findViewById(R.id.rv_business)).getAdapter().getItemCount());
        assertEquals("已编辑0/2页", text(web, R.id.tv_edit_index));
        assertEquals("去编辑", text(web, R.id.tv_go_edit));
        assertEquals("正在编辑", ((TextView) card(web, 0).findViewById(R.id.tv_index)).getText().toString());

        // hide the first page: its card is masked, the server keeps it hidden
        card(web, 0).findViewById(R.id.tv_hide).performClick();
        confirm("确定隐藏该页面?", R.id.tv_positive);
        assertEquals("隐藏成功", ShadowToast.getTextOfLatestToast());
        // On the server temisdel turns 0 on hide and back to 1 on show.
        assertEquals("0", serverPages().getJSONObject(0).getString("temisdel"));
        assertEquals("已隐藏", ((TextView) card(web, 0).findViewById(R.id.tv_state)).getText().toString());
        // While the current page is hidden, the edit button offers 显示 instead of 去编辑.
        assertEquals("显示", text(web, R.id.tv_go_edit));

        // done with unfilled pages asks first; the share preview opens at the first shown page
        web.findViewById(R.id.ll_right).performClick();
        // In this dialog tv_negative is the button that goes on to the share preview.
        confirm("仍有待填写信息的页面,确认提交?", R.id.tv_negative);
        Intent share = shadowOf(web).getNextStartedActivity();
        assertEquals(21, share.getIntExtra("action_type", 0));
        String listUrl = ((BundleTemplateEntity) share.getParcelableExtra("bundle_data")).getListUrl();
        // The list URL points at listindex with the same ids and ends in #page2, because page 1 is
        // hidden and the preview opens at the first shown page.
        assertTrue(listUrl, listUrl.startsWith(server("page/b1/listindex.html?t=b1&btid=b1&cbtid=" + ctid)));
        assertTrue(listUrl, listUrl.endsWith("#page2"));

        // the hidden page is shown again
        web.findViewById(R.id.tv_go_edit).performClick();
        confirm("是否展示当前页?", R.id.tv_positive);
        assertEquals("显示成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1", serverPages().getJSONObject(0).getString("temisdel"));
        assertEquals("去编辑", text(web, R.id.tv_go_edit));

        // select the second page: it loads
        card(web, 1).findViewById(R.id.ll_item).performClick();
        Host.pump(200);
        // Selecting card 1 loads p2.html with the same query and moves the 正在编辑 mark to that card.
        assertEquals(server("page/b1/p2.html") + "?btid=b1&cbtid=" + ctid + "&n=新品发布会", shadowOf(web.mWebView).getLastLoadedUrl());
        assertEquals("正在编辑", ((TextView) card(web, 1).findViewById(R.id.tv_index)).getText().toString());

        web.findViewById(R.id.ll_right).performClick();
        confirm("仍有待填写信息的页面,确认提交?", R.id.tv_negative);
        // peek leaves the intent queued so Host.next can open the preview, whose URL ends at
        // #page1 now that page 1 is shown again.
        share = shadowOf(web).peekNextStartedActivity();
        assertTrue(((BundleTemplateEntity) share.getParcelableExtra("bundle_data")).getListUrl().endsWith("#page1"));
        assertEquals("分享", text(Host.next(web), R.id.tv_action));
    }

    @Test
    public void editedPagesCountAndTheSheetMusicAndDoneFollowThem() throws Exception {
        BusinessWebActivity web = openTryOut("13900088002");
        String ctid = serverPages().getJSONObject(0).getString("ctid");
        @SuppressWarnings("rawtypes")
        BottomSheetBehavior sheet = BottomSheetBehavior.from(web.findViewById(R.id.bottom_layout));
        // The sheet starts expanded; after the touch it is hidden, and tapping ll_modify expands
        // it again.
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, sheet.getState());
        // the touch hides the sheet and still goes on to the page (here Robolectric's, which declines it)
        assertFalse(web.findViewById(R.id.wb_content).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0)));
        Host.pump(500);
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, sheet.getState());
        web.findViewById(R.id.ll_modify).performClick();
        Host.pump(500);
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, sheet.getState());

        web.findViewById(R.id.ll_music).performClick();
        Intent music = shadowOf(web).getNextStartedActivity();
        assertEquals(MusicSelectActivity.class.getName(), music.getComponent().getClassName());
        // The music screen gets select_action 1 and the user's ctid as the chosen template id.
        assertEquals(1, music.getIntExtra("select_action", 0));
        assertEquals(ctid, music.getStringExtra("chosen_template_id"));

        // both pages edited (as ModifyBusinessActivity reports them): done goes straight on
        RxBus.getInstance().post(new BusinessInfoChangedData(0, "[{\"screen\":\"1\",\"position\":\"1\",\"value\":\"a\"}]"));
        RxBus.getInstance().post(new BusinessInfoChangedData(1, "[{\"screen\":\"2\",\"position\":\"1\",\"value\":\"b\"}]"));
        Host.pump(300);
        assertEquals("已编辑2/2页", text(web, R.id.tv_edit_index));
        web.findViewById(R.id.ll_right).performClick();
        Host.pump(200);
        assertEquals(21, shadowOf(web).getNextStartedActivity().getIntExtra("action_type", 0));

        // The first back press hides the open sheet; only the second finishes the screen.
        web.onBackPressed();
        Host.pump(500);
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, sheet.getState());
        web.onBackPressed();
        assertTrue(web.isFinishing());
    }

    @Test
    public void tryOutOfATemplateTheServerLacksShowsTheFailure() throws Exception {
        Host.server();
        Host.signIn("13900088003");
        // b404 is not on the server, so the try-out fetch fails: a dialog asks to check the
        // network and nothing is started.
        CommonWebActivity preview = openPreview("{\"id\":\"b404\",\"title\":\"无此模板\",\"price\":\"1\",\"isBuy\":\"1\",\"btpath\":\"" + server("page/b404/index.html?t=b404") + "\"}");
        preview.findViewById(R.id.tv_action).performClick();
        Host.pump(1500);
        assertEquals("获取商业模板信息失败,请检查网络连接并重新获取",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_tips)).getText().toString());
        assertNull(shadowOf(preview).getNextStartedActivity());
    }

    @Test
    public void anEmptyPageListOpensTheScreenWithoutPages() throws Exception {
        Host.server();
        Host.signIn("13900088004");
        // An empty bundle_data list opens the screen with a 0/0 counter.
        BusinessWebActivity web = Host.launch(BusinessWebActivity.class, new Intent()
                .putParcelableArrayListExtra("bundle_data", new ArrayList<Parcelable>()));
        assertEquals("已编辑0/0页", text(web, R.id.tv_edit_index));
    }

    /**
     * The URL assertions compare against loaded URLs, so they rely on Host.server() giving the
     * same base URL on every call within a test.
     */
    private static String server(String path) {
        return Host.server().baseUrl() + path;
    }
}

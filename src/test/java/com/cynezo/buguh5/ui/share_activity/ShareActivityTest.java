/*
 * Drives the share screen against the test host's server. made() gets a work id for a user and
 * template from the server and builds the entity the screen receives, and open() launches the
 * screen with that entity. tap() and fill() act on the screen's views. payForWeChatShare() walks
 * the unbought path through the pay dialog and the WeChat pay screen, and can mark the order paid
 * at the server between the two. Each screen a test launches must go into opened so that
 * unsubscribe() drops its bus subscriptions afterwards.
 */
package com.cynezo.buguh5.ui.share_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.cynezo.buguh5.Host;
import com.cynezo.buguh5.R;
import com.cynezo.buguh5.WBShareActivity;
import com.cynezo.buguh5.entiity.BundleTemplateEntity;
import com.cynezo.buguh5.entiity.NewUserInfo;
import com.cynezo.buguh5.entiity.WxPayRespInfo;
import com.cynezo.buguh5.module.RxBus;
import com.cynezo.buguh5.ui.gallery_activity.GalleryActivity;
import com.cynezo.buguh5.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {
    /** Activities stay alive between tests here, and their bus subscriptions with them. */
    private static final List<Activity> opened = new ArrayList<>();

    @After
    public void unsubscribe() {
        for (Activity activity : opened) {
            RxBus.getInstance().unregister(activity);
        }
        // Clearing the list keeps the next test from unregistering screens it never opened.
        opened.clear();
    }

    /** A made invitation as the share preview (CommonWebActivity 18) hands it on: key = its ctid. */
    private static BundleTemplateEntity made(String phone, String tid, boolean bought) throws Exception {
        Host.server();
        NewUserInfo user = Host.signIn(phone);
        // The work id comes from info.ctid of the getctn reply. It keys the list and editor pages
        // and is passed last, as the entity's key.
        String ctid = new JSONObject(Host.call("t/getctn?userid=" + user.getId() + "&id=" + tid)).getJSONObject("info").getString("ctid");
        String page = Host.server().baseUrl() + "page/" + tid + "/";
        // The share page starts keyed by the template id, for example
        // .../page/t5/share.html?key=t5, and not by the work id. The first test checks that the
        // screen replaces this key. The bought flag decides whether sharing asks for payment.
        return new BundleTemplateEntity(page + "index.html", page + "list.html?key=" + ctid, page + "editor.html?key=" + ctid,
                page + "share.html?key=" + tid, page + "s.png", tid, "模板", 9.9, 3, bought, ctid);
    }

    private static ShareActivity open(BundleTemplateEntity template) {
        ShareActivity share = Host.launch(ShareActivity.class, new Intent().putExtra("template_info", template));
        opened.add(share);
        Host.pump(1000);
        return share;
    }

    private static void fill(ShareActivity share, String title, String content) {
        ((EditText) share.findViewById(R.id.et_title)).setText(title);
        ((EditText) share.findViewById(R.id.et_content)).setText(content);
    }

    private static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        Host.pump(500);
    }

    /** Taps WeChat on a template not bought, and pays in the dialog; WeChat's answer comes back. */
    private static WxPayRespInfo payForWeChatShare(ShareActivity share, String price, boolean markPaidAtServer) {
        tap(share, R.id.iv_we_chat);
        Dialog pay = ShadowDialog.getLatestDialog();
        assertTrue(pay.isShowing());
        assertEquals("使用该模板需支付" + price + "元", ((TextView) pay.findViewById(R.id.tv_pay_price_tip)).getText().toString());
        pay.findViewById(R.id.btn_pay_now).performClick();
        Host.pump(1500);
        // The order is read by reflection from the presenter's wxPayInfo field. Its trade number
        // is what the server marks paid.
        WxPayRespInfo order = ReflectionHelpers.getField(ReflectionHelpers.getField(share, "presenter"), "wxPayInfo");
        if (markPaidAtServer) {
            assertTrue(Host.server().markPaid(order.getOutTradeNo()));
        }
        // The WeChat pay screen must already be finishing by this point. The pump after it gives
        // the share screen time to act on the answer.
        Activity wechat = Host.next(share);
        assertEquals(WXPayEntryActivity.class, wechat.getClass());
        assertTrue(wechat.isFinishing());
        Host.pump(1500);
        return order;
    }

    @Test
    public void titleAndContentAreRequiredAndTheShareKeyIsRefreshed() throws Exception {
        BundleTemplateEntity template = made("13900007011", "t5", false);
        ShareActivity share = open(template);
        String url = ReflectionHelpers.<BundleTemplateEntity>getField(share, "template").getShareUrl();
        // Takes everything after key=, so ...share.html?key=abc gives abc. That value must differ
        // from both the work id and the template id, and the server's gettk must accept it with
        // code 200.
        String key = url.substring(url.indexOf("key=") + 4);
        assertTrue(url, !key.isEmpty() && !key.equals(template.getKey()) && !key.equals("t5"));
        assertEquals(200, new JSONObject(Host.call("t/gettk?ctid=" + key)).getInt("code"));

        tap(share, R.id.iv_qq);
        assertEquals("标题不可为空", ShadowToast.getTextOfLatestToast());
        // Content of a single space is refused as empty, so blank text counts as missing.
        fill(share, "我们结婚啦", " ");
        tap(share, R.id.iv_qq);
        assertEquals("内容不可为空", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void notBoughtAsksToPayAndWeChatsUnpaidAnswerCancels() throws Exception {
        ShareActivity share = open(made("13900007012", "t5", false));
        fill(share, "我们结婚啦", "欢迎光临");
        // No pay result is set before this payment, and the screen reports it as cancelled.
        payForWeChatShare(share, "9.9", false);
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void paidOnlyWhenTheServerHoldsThePaidOrderThenSharesAndMarksBought() throws Exception {
        // The entity returned here is not used; the gallery supplies the one that is shared.
        made("13900007013", "t11", false);
        GalleryActivity gallery = Host.launch(GalleryActivity.class, new Intent());
        Host.pump(1500);
        tap(gallery, R.id.ll_share);
        ShareActivity share = (ShareActivity) Host.next(gallery);
        // These screens were launched outside open(), so they are added to opened by hand.
        opened.add(gallery);
        opened.add(share);
        Host.pump(1000);
        fill(share, "我们结婚啦", "欢迎光临");

        // WeChat answers paid, but the server's order is not paid: no share
        WXAPIFactory.setNextPayResult(0);
        // The dialog asks for 25.0 rather than the 9.9 that made() sets, so the price comes from
        // the entity the gallery passed on.
        payForWeChatShare(share, "25.0", false);
        assertFalse(String.valueOf(ShadowToast.getTextOfLatestToast()).contains("分享成功"));

        WXAPIFactory.setNextPayResult(0);
        // Paid at the server this time, so the share goes through. The gallery's next share launch
        // then carries the entity marked bought.
        WxPayRespInfo order = payForWeChatShare(share, "25.0", true);
        assertEquals("t11", order.getChooseTemplateId());
        assertEquals("WEIXIN分享成功", ShadowToast.getTextOfLatestToast());
        tap(gallery, R.id.ll_share);
        assertTrue(shadowOf(gallery).getNextStartedActivity().<BundleTemplateEntity>getParcelableExtra("template_info").isBuy());
    }

    @Test
    public void boughtSharesToEveryPlatform() throws Exception {
        ShareActivity share = open(made("13900007014", "t5", true));
        fill(share, "我们结婚啦", "欢迎光临");
        // Icons and expected platform names are paired by index. For example, index 2 taps iv_qq
        // and expects QQ分享成功.
        int[] icons = {R.id.iv_we_chat, R.id.iv_moments, R.id.iv_qq, R.id.iv_qq_zone, R.id.iv_weibo};
        String[] names = {"WEIXIN", "WEIXIN_CIRCLE", "QQ", "QZONE", "SINA"};
        for (int i = 0; i < icons.length; i++) {
            tap(share, icons[i]);
            assertEquals(names[i] + "分享成功", ShadowToast.getTextOfLatestToast());
        }
        // A bought template shares to all five platforms without showing the pay dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The Weibo SDK's request action, limited to this app's package, must resolve to
        // WBShareActivity.
        Intent weibo = new Intent("com.sina.weibo.sdk.action.ACTION_SDK_REQ_ACTIVITY")
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(WBShareActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(weibo, 0).activityInfo.name);
    }
}

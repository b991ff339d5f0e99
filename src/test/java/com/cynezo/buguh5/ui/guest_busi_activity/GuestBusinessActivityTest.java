/*
 * Checks the business guest list before and after a visit and two replies. A signed-in user gets a
 * business work, and screen launches the activity with that bean as template_info, pumps, and
 * flattens the decor view's visible texts into one string for comparison.
 */
package com.cynezo.buguh5.ui.guest_busi_activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.cynezo.buguh5.Host;
import com.cynezo.buguh5.entiity.GalleryTemplateBean;
import com.google.gson.Gson;

import java.io.InputStream;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GuestBusinessActivityTest {

    private static String screen(GalleryTemplateBean work) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GuestBusinessActivity.class).putExtra("template_info", work);
        GuestBusinessActivity guests = Host.launch(GuestBusinessActivity.class, intent);
        Host.pump(1500);
        return Host.visibleTexts(guests.getWindow().getDecorView()).toString();
    }

    @Test
    public void repliesToABusinessInvitationShowAsTheirTable() throws Exception {
        Host.server();
        String uid = Host.signIn("13900088021").getId();
        Host.call("t2/getscbt?uid=" + uid + "&tid=b2");
        // The work created by t2/getscbt is taken as the first entry of the user's list.
        String bean = new JSONObject(Host.call("t2/getnctr?userid=" + uid)).getJSONArray("info").getJSONObject(0).toString();
        GalleryTemplateBean work = new Gson().fromJson(bean, GalleryTemplateBean.class);
        assertEquals("[0, 宾客数, 0, 浏览数, 暂无宾客信息, [fl_back], 宾客管理]", screen(work));

        try (InputStream in = new URL(work.getSharetempath()).openStream()) {  // a guest opens the invitation
            // One byte is enough to make the request. This visit is what raises the browse count
            // from 0 to 1 in the second screen.
            in.read();
        }
        // LinkedHashMap keeps 姓名 before 单位, the order in which the expected string lists each
        // guest's fields.
        Map<String, String> reply = new LinkedHashMap<>();
        reply.put("姓名", "孙八");
        reply.put("单位", "青木咨询");
        Host.server().addGuest(work.getCtid(), reply);
        reply.put("姓名", "周九");
        reply.put("单位", "南风文旅");
        Host.server().addGuest(work.getCtid(), reply);
        // The bean is fetched again, so the second screen receives the counts after the visit and
        // the replies: 2 guests and 1 view.
        bean = new JSONObject(Host.call("t2/getnctr?userid=" + uid)).getJSONArray("info").getJSONObject(0).toString();
        assertEquals("[2, 宾客数, 1, 浏览数, 姓名, 孙八, 单位, 青木咨询, 姓名, 周九, 单位, 南风文旅, [fl_back], 宾客管理]",
                screen(new Gson().fromJson(bean, GalleryTemplateBean.class)));
    }
}

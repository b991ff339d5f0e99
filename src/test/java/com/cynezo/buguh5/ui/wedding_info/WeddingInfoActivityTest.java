/*
 * Checks the wedding details screen. work() fetches the user's work id from the server and puts it
 * into a template entity. open() launches the screen with that entity and the from_edit flag, and
 * modify() changes one row through the modify screen. The first test shows that finishing is
 * refused while the date and place are unset, and that nothing reaches the server. The second
 * seeds details at the server, opens the screen from the editor and resubmits, watching the bus
 * for the WeddingMessage the screen posts.
 */
package com.cynezo.buguh5.ui.wedding_info;

import static com.cynezo.buguh5.ui.common_activity.MakingSteps.next;
import static com.cynezo.buguh5.ui.common_activity.MakingSteps.returnTo;
import static com.cynezo.buguh5.ui.common_activity.MakingSteps.tap;
import static com.cynezo.buguh5.ui.common_activity.MakingSteps.template;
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
import com.cynezo.buguh5.entiity.BundleTemplateEntity;
import com.cynezo.buguh5.entiity.NewUserInfo;
import com.cynezo.buguh5.entiity.WeddingMessage;
import com.cynezo.buguh5.module.RxBus;
import com.cynezo.buguh5.ui.modify_wedding_info.ModifyWeddingInfoActivity;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WeddingInfoActivityTest {

    /** The user's work of a template, as the gallery hands it on: its list page names the work's key. */
    private static BundleTemplateEntity work(NewUserInfo user, String tid) throws Exception {
        // Both the list page URL and the key carry this work id, as in .../page/t4/list.html?key=
        // followed by the ctid.
        String ctid = new JSONObject(Host.call("t/getctn?userid=" + user.getId() + "&id=" + tid)).getJSONObject("info").getString("ctid");
        BundleTemplateEntity entity = template(tid);
        entity.setListUrl(Host.server().baseUrl() + "page/" + tid + "/list.html?key=" + ctid);
        entity.setKey(ctid);
        return entity;
    }

    private static WeddingInfoActivity open(BundleTemplateEntity entity, boolean fromEdit) {
        WeddingInfoActivity details = Host.launch(WeddingInfoActivity.class, new Intent().putExtra("bundle_data", entity).putExtra("from_edit", fromEdit));
        Host.pump(800);
        return details;
    }

    private static String text(WeddingInfoActivity details, int id) {
        return ((TextView) details.findViewById(id)).getText().toString();
    }

    private static void modify(WeddingInfoActivity details, int row, String value) {
        tap(details, row);
        // The value is typed on the modify screen that the row tap started, then confirmed with
        // its right-hand title button.
        ModifyWeddingInfoActivity modify = next(details, ModifyWeddingInfoActivity.class);
        ((EditText) modify.findViewById(R.id.et_modify_name)).setText(value);
        tap(modify, R.id.tv_title_right);
        returnTo(details, modify);
    }

    @Test
    public void finishRefusesUntilEveryFieldIsFilledAndThePlaceMarked() throws Exception {
        NewUserInfo user = Host.signIn("13900006105");
        WeddingInfoActivity details = open(work(user, "t4"), false);
        assertEquals(details.getString(R.string.wedding_info), text(details, R.id.tv_title_mid));
        // This groom name has spaces around it, and the screen shows it trimmed.
        modify(details, R.id.fl_groom, " 张伟 ");
        modify(details, R.id.fl_bride, "李娜");
        assertEquals("张伟", text(details, R.id.tv_groom_name));

        tap(details, R.id.btn_finish);
        // With no date or place set, finishing shows the prompt to mark the place on the map and,
        // last, the prompt to complete every field.
        assertTrue(ShadowToast.showedToast("请在地图上标注"));
        assertEquals("请完成上述信息的填写", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(details).getNextStartedActivity());
        // The server's getbtui reply for the work key has an empty info array, so the refused
        // finish stored nothing.
        assertTrue(new JSONObject(Host.call("t/getbtui?key=" + details.getIntent().<BundleTemplateEntity>getParcelableExtra("bundle_data").getKey()))
                .getJSONArray("info").length() == 0);
    }

    @Test
    public void fromEditThePreviousDetailsShowAndAResubmitTellsTheEditor() throws Exception {
        NewUserInfo user = Host.signIn("13900006106");
        BundleTemplateEntity entity = work(user, "t5");
        // Seeds the work's details at the server, URL-encoding each text value. The longitude is
        // 121.49685 and the latitude is 31.24571.
        Host.call("t/getsutpt?userid=" + user.getId() + "&tid=t5&gr=" + URLEncoder.encode("王强", "UTF-8") + "&br=" + URLEncoder.encode("赵敏", "UTF-8")
                + "&wdy=" + URLEncoder.encode("2026-10-01 12:00", "UTF-8") + "&wa=" + URLEncoder.encode("外滩", "UTF-8") + "&dlong=121.49685&dlat=31.24571");
        List<Object> posted = new ArrayList<>();
        // Collects every WeddingMessage posted during the test. The count is checked only after
        // the successful finish.
        RxBus.getInstance().observe(WeddingMessage.class).subscribe(posted::add);

        WeddingInfoActivity details = open(entity, true);
        assertEquals("王强", text(details, R.id.tv_groom_name));
        assertEquals("赵敏", text(details, R.id.tv_bride_name));
        assertEquals("2026-10-01 12:00", text(details, R.id.tv_wedding_date));
        assertEquals("外滩", text(details, R.id.tv_wedding_locate));

        // A groom name of only spaces counts as empty, so finishing is refused and the screen
        // stays open.
        modify(details, R.id.fl_groom, "   ");
        tap(details, R.id.btn_finish);
        assertEquals("请完成上述信息的填写", ShadowToast.getTextOfLatestToast());
        assertFalse(details.isFinishing());

        modify(details, R.id.fl_groom, "王小强");
        tap(details, R.id.btn_finish);
        Host.pump(800);
        assertEquals("信息提交成功", ShadowToast.getTextOfLatestToast());
        // Exactly one message arrives, so the refused attempt posted none.
        assertEquals(1, posted.size());
        assertTrue(details.isFinishing());
        String held = Host.call("t/getbtui?key=" + entity.getKey());
        // The stored details hold the new groom name and the seeded coordinates, so a resubmit
        // that never touches the map keeps the place.
        assertTrue(held, held.contains("王小强") && held.contains("31.24571") && held.contains("121.49685"));
    }
}

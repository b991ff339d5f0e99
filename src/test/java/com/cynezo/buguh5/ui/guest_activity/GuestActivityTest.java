/*
 * Drives the guest list screen under Robolectric against the Host server, with the helpers used in
 * this order. work turns a template into the user's work and returns the bean the gallery would
 * pass, addGuest attaches replies to that work's ctid, and open builds GuestActivity with the bean
 * and a cached card name the way the gallery does. The assertions read the list's visible texts in
 * row order, so they depend on which rows are bound on screen at that moment.
 */
package com.cynezo.buguh5.ui.guest_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynezo.buguh5.Host;
import com.cynezo.buguh5.R;
import com.cynezo.buguh5.entiity.GalleryTemplateBean;
import com.cynezo.buguh5.entiity.NewUserInfo;
import com.cynezo.buguh5.util.AppUtils;
import com.google.gson.Gson;

import java.io.FileOutputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GuestActivityTest {

    /** A work of the template, made for the signed-in user, as the gallery lists it (t2/getnctr). */
    private static GalleryTemplateBean work(NewUserInfo user, String tid) throws Exception {
        // t/getctn returns its info as a JSON string rather than an object, hence the second
        // parse; the ctid it carries is the key used to pick this work out of the user's gallery
        // list below.
        String ctid = new JSONObject(new JSONObject(Host.call("t/getctn?userid=" + user.getId() + "&id=" + tid))
                .getString("info")).getString("ctid");
        JSONArray works = new JSONObject(Host.call("t2/getnctr?userid=" + user.getId())).getJSONArray("info");
        for (int i = 0; i < works.length(); i++) {
            if (works.getJSONObject(i).getString("ctid").equals(ctid)) {
                return new Gson().fromJson(works.getJSONObject(i).toString(), GalleryTemplateBean.class);
            }
        }
        // Reaching this point means no gallery entry has that ctid, so the test fails at once
        // instead of going on with null.
        throw new AssertionError("no work " + ctid);
    }

    /**
     * Each call adds one reply. gs is the head count shown as "N人", and attend is the flag the
     * list turns into its attendance text: in the first test "0" shows 出席 and "1" shows 不出席. Every
     * reply uses the same phone.
     */
    private static void addGuest(String ctid, String name, String gs, String attend) {
        Map<String, String> reply = new HashMap<>();
        reply.put("name", name);
        reply.put("gs", gs);
        reply.put("attend", attend);
        reply.put("gp", "13900009999");
        Host.server().addGuest(ctid, reply);
    }

    /** Opens the guest list as GalleryActivity does (ll_guest_manage): template_info and template_bitmap. */
    private static GuestActivity open(GalleryTemplateBean work, String cardName) {
        // cardName may be null, as in the empty-list test; otherwise it names the image written
        // earlier through AppUtils.getNamedTempImagePath.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), GuestActivity.class)
                .putExtra("template_info", work).putExtra("template_bitmap", cardName);
        GuestActivity guests = Robolectric.buildActivity(GuestActivity.class, intent).setup().get();
        Host.pump(1500);
        return guests;
    }

    /**
     * Down and up events share one timestamp and x stays at 5, so only y chooses the side bar row.
     */
    private static void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 5, y, 0));
    }

    @Test
    public void guestsFromTheServerAreGroupedByLetterAndTheSideBarJumpsToAGroup() throws Exception {
        NewUserInfo user = Host.signIn("13900000911");
        GalleryTemplateBean work = work(user, "t5");
        // i runs from 10 to 24, which gives fifteen Ann guests whose names all sort under a.
        for (int i = 10; i < 25; i++) {
            addGuest(work.getCtid(), "Ann" + i, "1", "0");
        }
        addGuest(work.getCtid(), "张三", "2", "0");
        // The same name is added twice; the total of 19 for 20 replies and the single 张三 row later
        // show that the list keeps only one.
        addGuest(work.getCtid(), "张三", "2", "0");
        addGuest(work.getCtid(), "李四", "1", "1");
        addGuest(work.getCtid(), "欧阳娜娜的好朋友王小明同学", "3", "0");
        // A name that starts with a digit goes under the "$" header, which comes before a.
        addGuest(work.getCtid(), "123", "1", "0");
        // the card image the gallery cached for this work
        Bitmap card = Bitmap.createBitmap(30, 45, Bitmap.Config.ARGB_8888);
        card.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(AppUtils.getNamedTempImagePath("guest-card-911"))) {
            card.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        GuestActivity guests = open(work, "guest-card-911");
        View list = guests.findViewById(R.id.rv_invitation);
        List<String> texts = Host.visibleTexts(list);
        // Twenty replies were added: 15 Ann, 2 张三, 李四, the long name and 123. The total is 19 once
        // the repeated 张三 is dropped.
        assertEquals("共19位宾客", texts.get(0));
        assertEquals(String.valueOf(work.getBrowse()), texts.get(2));
        // letter header, then name, attendance and head count of each guest
        assertEquals(Collections.singletonList("$"), texts.subList(3, 4));
        assertEquals("123", texts.get(4));
        // Indices 4 to 6 hold the 123 row (name, attendance, head count), so the a header follows
        // at index 7.
        assertEquals("a", texts.get(7));
        assertTrue(texts.get(8).startsWith("Ann"));
        assertEquals(1, Collections.frequency(texts, "a"));
        // 李四 sorts under l, past the rows bound at first, so it is not among the visible texts
        // until the side bar scrolls the list.
        assertFalse(texts.contains("李四"));
        // A width of 30 matches the 30x45 card written above, which shows the background came from
        // the cached file.
        assertEquals(30, ((BitmapDrawable) ((ImageView) guests.findViewById(R.id.iv_background)).getDrawable()).getBitmap().getWidth());

        View sideBar = guests.findViewById(R.id.side_bar);
        TextView index = guests.tvIndex;  // rows have a tv_index too
        // The bar is split into 27 equal rows. y = row*12.5 is the middle of the thirteenth row
        // and row*26.5 the middle of the last one.
        float row = sideBar.getHeight() / 27f;
        // the screen draws the bar, which sizes its rows (Robolectric does not draw by itself)
        sideBar.draw(new Canvas(Bitmap.createBitmap(sideBar.getWidth(), sideBar.getHeight(), Bitmap.Config.ARGB_8888)));
        touch(sideBar, MotionEvent.ACTION_DOWN, row * 12.5f);  // "L"
        Host.pump(300);
        // tvIndex shows the touched letter only while the finger is down; the up event below hides
        // it again.
        assertEquals(View.VISIBLE, index.getVisibility());
        assertEquals("L", index.getText().toString());
        touch(sideBar, MotionEvent.ACTION_UP, row * 12.5f);
        Host.pump(300);
        assertEquals(View.GONE, index.getVisibility());
        texts = Host.visibleTexts(list);
        int l = texts.indexOf("李四");
        // Each row reads header, name, attendance, head count, so the neighbours of 李四 check its
        // group and both of its fields.
        assertEquals("l", texts.get(l - 1));
        assertEquals("不出席", texts.get(l + 1));
        assertEquals("1人", texts.get(l + 2));
        touch(sideBar, MotionEvent.ACTION_DOWN, row * 26.5f);  // "Z"
        // Down and up with no pump between them still scroll the list to the z group.
        touch(sideBar, MotionEvent.ACTION_UP, row * 26.5f);
        Host.pump(300);
        texts = Host.visibleTexts(list);
        assertEquals(1, Collections.frequency(texts, "张三"));
        int z = texts.indexOf("张三");
        assertEquals("z", texts.get(z - 1));
        assertEquals("出席", texts.get(z + 1));
        assertEquals("2人", texts.get(z + 2));
        // The long name is shown cut to its first ten characters under o.
        assertEquals("欧阳娜娜的好朋友王小", texts.get(texts.indexOf("o") + 1));
    }

    @Test
    public void anInvitationWithoutGuestsShowsTheEmptyFooterOverItsShareImage() throws Exception {
        NewUserInfo user = Host.signIn("13900000912");
        GalleryTemplateBean work = work(user, "t6");

        // With a null card name there is no cached image, yet the background still gets a
        // drawable.
        GuestActivity guests = open(work, null);
        List<String> texts = Host.visibleTexts(guests.findViewById(R.id.rv_invitation));
        assertEquals("共0位宾客", texts.get(0));
        // With no guests, the last visible text is the empty footer.
        assertEquals("暂无宾客信息", texts.get(texts.size() - 1));
        assertNotNull(((ImageView) guests.findViewById(R.id.iv_background)).getDrawable());
    }
}

/*
 * Tests PersonalActivity, the profile screen, against the test server after a sign-in. open signs
 * in and builds the screen. tap clicks a view and pumps, dialog finds a view in the latest dialog,
 * and serverUser fetches the user record by the id held in PrefsStore, so screen values can be
 * compared with the server. The tests cover name and avatar changes, feedback, cache size and
 * clearing, the service tip and the FAQ page, and a logout that finishes every screen and opens
 * login.
 */
package com.cynezo.buguh5.ui.personal_activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.cynezo.buguh5.Host;
import com.cynezo.buguh5.R;
import com.cynezo.buguh5.helper.PrefsStore;
import com.cynezo.buguh5.module.gallery.activity.ImageSelectorActivity;
import com.cynezo.buguh5.module.gallery.model.GalleryImage;
import com.cynezo.buguh5.ui.gallery_activity.GalleryActivity;
import com.cynezo.buguh5.ui.issue_activity.IssueActivity;
import com.cynezo.buguh5.ui.login_activity.LoginActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PersonalActivityTest {
    /**
     * The screen under test is set by open or, in the logout test, by Host.next, and the helpers
     * read from it, so one of these must run first.
     */
    private PersonalActivity personal;

    private void open(String phone) throws Exception {
        Host.server();
        Host.signIn(phone);
        personal = Robolectric.buildActivity(PersonalActivity.class).setup().get();
        Host.pump(500);
    }

    private void tap(View view) {
        view.performClick();
        // Every tap is followed by a 1500 ms pump, so a click's effects are checked only after
        // that pump.
        Host.pump(1500);
    }

    private void tap(int id) {
        tap(personal.findViewById(id));
    }

    private View dialog(int id) {
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) personal.findViewById(id)).getText().toString();
    }

    /** The user as the server holds it. */
    private static JSONObject serverUser() throws Exception {
        // The id comes from the user stored in PrefsStore, so the record fetched is that of the
        // last sign-in.
        return new JSONObject(Host.call("u/getal?id=" + PrefsStore.getUserInfo().getId())).getJSONObject("info");
    }

    private static byte[] get(String url) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = new URL(url).openStream()) {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        }
        return out.toByteArray();
    }

    private static void write(File file, int bytes) throws Exception {
        // Missing parent folders are created first, such as buguTemp on external storage, and the
        // file gets the given count of zero bytes.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
    }

    @Test
    public void profileShowsTheUserAndChangesNameAndAvatarAtTheServer() throws Exception {
        String id = Host.signIn("13900000921").getId();
        // a paid template counts as bought for every user of the stand-in: t10 is one no other test uses
        Host.call("t/getctn?userid=" + id + "&id=t10");
        String order = new JSONObject(Host.call("t/gettp?tid=t10&amo=9.9&ip=127.0.0.1")).getString("outTradeNo");
        assertTrue(Host.server().markPaid(order));
        open("13900000921");  // signed in again: one work made, one paid
        assertEquals("用户0921", text(R.id.tv_nick_name));
        assertEquals("1", text(R.id.tv_edit_count));
        assertEquals("1", text(R.id.tv_share_count));
        // The version row shows "2.0.5" as rendered by the screen.
        assertEquals("2.0.5", text(R.id.tv_version));

        tap(R.id.tv_nick_name);
        EditText name = (EditText) dialog(R.id.et_modify_name);
        assertEquals("用户0921", name.getText().toString());
        name.setText("小明");
        // Submitting the dialog changes the label and the server's name, and shows a success
        // toast.
        tap(dialog(R.id.btn_submit_modify));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("小明", text(R.id.tv_nick_name));
        assertEquals("小明", serverUser().getString("name"));

        tap(R.id.iv_avatar);
        ShadowActivity.IntentForResult picker = shadowOf(personal).getNextStartedActivityForResult();
        assertEquals(ImageSelectorActivity.class.getName(), picker.intent.getComponent().getClassName());
        // The avatar picker is started for result with request code 17, and its answer is passed
        // back with result code 16.
        assertEquals(17, picker.requestCode);
        File photo = new File(personal.getFilesDir(), "me.png");
        Bitmap image = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        // A 48x48 blue PNG in the files folder gives real bytes to compare with the uploaded copy.
        image.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<GalleryImage> picked = new ArrayList<>();
        picked.add(new GalleryImage(1, "Camera", photo.getPath()));
        // Resetting the toasts makes the toast read at the end the one from the avatar change, not
        // the earlier one from the name change.
        ShadowToast.reset();
        shadowOf(personal).receiveResult(picker.intent, 16, new Intent().putParcelableArrayListExtra("retrieval_photos", picked));
        Host.pump(2500);
        String head = serverUser().getString("head");
        // The server keeps a URL under /files/ that ends in the uploaded file's name, fetching it
        // returns identical bytes, and PrefsStore holds the same URL.
        assertTrue(head, head.contains("/files/") && head.endsWith("me.png"));
        assertArrayEquals(Files.readAllBytes(photo.toPath()), get(head));
        assertEquals(head, PrefsStore.getUserInfo().getHead());
        // The name is read again to show that the avatar change left the earlier name in place.
        assertEquals("小明", serverUser().getString("name"));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feedbackIsSentAndAnEmptyOneRefused() throws Exception {
        open("13900000922");
        tap(R.id.ll_advice);
        ((EditText) dialog(R.id.et_suggestion)).setText("希望多些中式模板");
        tap(dialog(R.id.btn_submit_advice));
        assertEquals("提交成功!", ShadowToast.getTextOfLatestToast());
        assertTrue(Host.server().feedback().contains("希望多些中式模板"));

        tap(R.id.ll_advice);
        // The dialog reopens with an empty field, and submitting it empty gives the failure toast.
        assertEquals("", ((EditText) dialog(R.id.et_suggestion)).getText().toString());
        tap(dialog(R.id.btn_submit_advice));
        assertEquals("提交失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cacheSizeIsShownAndCleared() throws Exception {
        // Two files, 3000 bytes in the app cache and 2000 in buguTemp on external storage, are
        // written before the screen opens, so the shown size is not the empty value.
        File page = new File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), "page.bin");
        File card = new File(new File(Environment.getExternalStorageDirectory(), "buguTemp"), "card.jpg");
        write(page, 3000);
        write(card, 2000);
        open("13900000923");
        String size = text(R.id.tv_cache_size);
        // "0.0Byte" is how the screen shows an empty cache.
        assertNotEquals("0.0Byte", size);

        tap(R.id.ll_clear_cache);
        // The tip repeats the size shown before clearing, both files are deleted, and the label
        // drops to "0.0Byte".
        assertEquals("已清理" + size, ((TextView) dialog(R.id.tv_clear_cache_tips)).getText().toString());
        assertFalse(page.exists());
        assertFalse(card.exists());
        assertEquals("0.0Byte", text(R.id.tv_cache_size));
        tap(dialog(R.id.btn_know));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        tap(R.id.ll_clear_cache);
        // A second clear with nothing left shows a toast in place of the dialog.
        assertEquals("当前没有需要清理的缓存~", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void serviceShowsTheTipAndFaqLoadsTheIssuePage() throws Exception {
        open("13900000924");
        tap(R.id.ll_service);
        assertEquals("您可以添加官方微信：demo_service", ((TextView) dialog(R.id.tv_tips)).getText().toString());
        tap(dialog(R.id.tv_positive));

        tap(R.id.ll_issues);
        Intent faq = shadowOf(personal).getNextStartedActivity();
        assertEquals(IssueActivity.class.getName(), faq.getComponent().getClassName());
        // create() alone is enough for the WebView to be given its URL.
        IssueActivity issue = Robolectric.buildActivity(IssueActivity.class, faq).create().get();
        assertEquals("http://www.appsite.example/quetion.html",
                shadowOf((WebView) issue.findViewById(R.id.wb_content)).getLastLoadedUrl());
    }

    @Test
    public void logoutClearsTheUserClosesEveryScreenAndOpensLogin() throws Exception {
        Host.server();
        Host.signIn("13900000925");
        // The gallery is opened first and the profile is reached from its title button, so logout
        // can be shown to finish a screen started before the profile.
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        Host.pump(1000);
        tap(gallery.findViewById(R.id.iv_title_right));
        personal = (PersonalActivity) Host.next(gallery);
        Host.pump(500);

        tap(R.id.btn_logout);
        tap(dialog(R.id.btn_exit));
        // Logout resets the stored id and name to empty strings.
        assertEquals("", PrefsStore.getUserInfo().getId());
        assertEquals("", PrefsStore.getUserInfo().getName());
        assertTrue(gallery.isFinishing());
        assertTrue(personal.isFinishing());
        Activity login = Host.next(personal);
        assertTrue(login instanceof LoginActivity);
        Host.pump(1000);
        // The login screen is still open after the pump, while the gallery and profile are
        // finishing.
        assertFalse(login.isFinishing());
    }
}

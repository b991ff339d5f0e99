/*
 * Exercises the web screen when it shows an existing invitation, a share page or a page request.
 * `openFromGallery` creates a work at the server and opens it through the gallery, which reaches
 * the screen the way a user would. Most tests then act through the round menu, the JavaScript
 * bridge or the event bus. They read what the screen sends back to the page as the last
 * `javascript:` URL loaded. Activities are collected in `opened`, and the bus subscriptions they
 * hold are dropped after each test.
 */
package com.cynezo.buguh5.ui.common_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.cynezo.buguh5.Host;
import com.cynezo.buguh5.R;
import com.cynezo.buguh5.entiity.BundleTemplateEntity;
import com.cynezo.buguh5.entiity.NewUserInfo;
import com.cynezo.buguh5.entiity.PayResultMessage;
import com.cynezo.buguh5.entiity.WeddingMessage;
import com.cynezo.buguh5.helper.PrefsStore;
import com.cynezo.buguh5.module.RxBus;
import com.cynezo.buguh5.module.gallery.activity.ImageSelectorActivity;
import com.cynezo.buguh5.module.gallery.model.GalleryImage;
import com.cynezo.buguh5.module.web.WebJsInterface;
import com.cynezo.buguh5.ui.gallery_activity.GalleryActivity;
import com.cynezo.buguh5.ui.music_select_activity.MusicSelectActivity;
import com.cynezo.buguh5.ui.share_activity.ShareActivity;
import com.cynezo.buguh5.ui.wedding_info.WeddingInfoActivity;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Every test signs in with its own number, so the works made at the server by different tests stay
 * apart.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonWebActivityTest {
    /** Activities stay alive between tests here, and their bus subscriptions with them. */
    private static final List<Activity> opened = new ArrayList<>();

    /**
     * Without this step, screens from earlier tests would still receive bus posts such as
     * `WeddingMessage` and would react alongside the current screen.
     */
    @After
    public void unsubscribe() {
        for (Activity activity : opened) {
            RxBus.getInstance().unregister(activity);
        }
        opened.clear();
    }

    /** Signs in, makes an invitation of template tid at the server, and opens it from the gallery (edit, 19). */
    static CommonWebActivity openFromGallery(String phone, String tid) throws Exception {
        Host.server();
        NewUserInfo user = Host.signIn(phone);
        // Creates the work at the server before the gallery opens, so card 0 is this invitation.
        Host.call("t/getctn?userid=" + user.getId() + "&id=" + tid);
        GalleryActivity gallery = Host.launch(GalleryActivity.class, new Intent());
        // Gives the gallery time to fetch the works before card 0 is clicked.
        Host.pump(1500);
        gallery.onContentClick(0);
        Activity web = Host.next(gallery);
        opened.add(gallery);
        opened.add(web);
        assertEquals(19, web.getIntent().getIntExtra("action_type", 0));
        Host.pump(300);
        return (CommonWebActivity) web;
    }

    /**
     * Takes the next start-for-result off the queue, so each call checks a different start.
     */
    private static ShadowActivity.IntentForResult startedForResult(Activity from, Class<?> type, int requestCode) {
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        assertEquals(requestCode, started.requestCode);
        return started;
    }

    /**
     * The shadow web view records each `javascript:` call as its last loaded URL; pumping first
     * lets posted script calls run.
     */
    private static String lastScript(CommonWebActivity web) {
        Host.pump(100);
        return shadowOf(web.mWebView).getLastLoadedUrl();
    }

    @Test
    public void roundMenuOpensTheEditAndTheMusicOfTheInvitation() throws Exception {
        CommonWebActivity web = openFromGallery("13900007001", "t3");
        // In edit mode the round menu takes the place of the bottom action text.
        assertEquals(View.VISIBLE, web.findViewById(R.id.round_menu).getVisibility());
        assertEquals(View.GONE, web.findViewById(R.id.tv_action).getVisibility());

        // The menu has to be expanded before its edit and music items react to a click.
        web.findViewById(R.id.iv_enter_menu).performClick();
        Host.pump(300);
        web.findViewById(R.id.iv_edit_menu).performClick();
        Host.pump(300);
        Intent edit = shadowOf(web).getNextStartedActivity();
        assertEquals(WeddingInfoActivity.class.getName(), edit.getComponent().getClassName());
        assertTrue(edit.getBooleanExtra("from_edit", false));
        assertEquals("t3", edit.<BundleTemplateEntity>getParcelableExtra("bundle_data").getId());

        web.findViewById(R.id.iv_enter_menu).performClick();
        Host.pump(300);
        web.findViewById(R.id.iv_music_menu).performClick();
        Host.pump(300);
        // The music picker is started for a result with request code 4661.
        ShadowActivity.IntentForResult music = startedForResult(web, MusicSelectActivity.class, 4661);
        assertEquals(3, music.intent.getIntExtra("select_action", 0));
        // The chosen song URL returned in the result reaches the page as an argument to
        // `androidMusicObj`.
        shadowOf(web).receiveResult(music.intent, Activity.RESULT_OK, new Intent().putExtra("select_music_url", "http://m/1.wav"));
        assertEquals("javascript:androidMusicObj('http://m/1.wav')", lastScript(web));
    }

    @Test
    public void pageBridgeUploadsThePhotoSelectsMusicAndReloadsOnEdit() throws Exception {
        CommonWebActivity web = openFromGallery("13900007002", "t3");
        WebJsInterface android = (WebJsInterface) shadowOf(web.mWebView).getJavascriptInterface("android");

        // A call from the page starts the picker in single mode for one photo, and the last
        // argument names the page callback.
        android.open("1", "2", "onPhoto");
        ShadowActivity.IntentForResult pick = startedForResult(web, ImageSelectorActivity.class, 4660);
        assertEquals(1, pick.intent.getIntExtra("select_mode", 0));
        assertEquals(1, pick.intent.getIntExtra("select_count", 0));
        // A few bytes with a PNG-style header are enough to follow the upload byte for byte.
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "page-photo.png");
        Files.write(photo.toPath(), bytes);
        ArrayList<GalleryImage> photos = new ArrayList<>();
        photos.add(new GalleryImage(1, "Camera", photo.getPath()));
        // The picker's result code here is 16, and the photos come back under `retrieval_photos`.
        shadowOf(web).receiveResult(pick.intent, 16, new Intent().putParcelableArrayListExtra("retrieval_photos", photos));
        Host.pump(1500);
        String script = lastScript(web);
        // After the upload, the page callback receives the server URL of the stored file.
        assertTrue(script, script.startsWith("javascript:androidObj('onPhoto','" + Host.server().baseUrl() + "files/"));
        // Cuts the URL from the script: it starts two characters after `,'` and stops before the
        // closing `')`, so `androidObj('onPhoto','U')` yields U.
        try (InputStream in = new URL(script.substring(script.indexOf(",'") + 2, script.length() - 2)).openStream()) {
            // ISO-8859-1 maps each byte to one character, so the strings match only if the stored
            // bytes match; `\A` reads the whole stream as one token.
            assertEquals(new String(bytes, "ISO-8859-1"), new Scanner(in, "ISO-8859-1").useDelimiter("\\A").next());
        }

        android.selectMusic();
        assertEquals(3, startedForResult(web, MusicSelectActivity.class, 4661).intent.getIntExtra("select_action", 0));

        // A posted `WeddingMessage` makes the screen reload its page exactly once.
        RxBus.getInstance().post(new WeddingMessage());
        Host.pump(300);
        assertEquals(1, shadowOf(web.mWebView).getReloadInvocations());
    }

    @Test
    public void shareButtonsRecordTheEditTimeAndOpenTheShareScreen() throws Exception {
        Host.server();
        Host.signIn("13900007003");
        // Mode 18 is paid for through a `PayResultMessage` for the same id, and mode 21 is not,
        // which the share intent shows in `isBuy`.
        for (int mode : new int[]{18, 21}) {
            BundleTemplateEntity entity = new BundleTemplateEntity("", Host.server().baseUrl() + "page/t6/list.html?key=t6", "",
                    Host.server().baseUrl() + "page/t6/share.html?key=t6", "", "t6", "复古胶片", 6.6, 4, false, "");
            // The stamp is set 30 s back so that its reset to 0 by the share click can be seen.
            PrefsStore.saveClickStamp(System.currentTimeMillis() - 30000);
            CommonWebActivity web = Host.launch(CommonWebActivity.class, new Intent()
                    .putExtra("action_type", mode).putExtra("bundle_data", entity));
            opened.add(web);
            TextView action = (TextView) web.findViewById(R.id.tv_action);
            assertEquals("分享", action.getText().toString());
            if (mode == 18) {
                RxBus.getInstance().post(new PayResultMessage(1, "t6"));
            }
            Host.pump(300);
            action.performClick();
            Intent share = shadowOf(web).getNextStartedActivity();
            assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
            assertEquals(0L, PrefsStore.getClickStamp());
            // Mode 21 hands on category 1, and mode 18 is expected to give -1.
            assertEquals(mode == 21 ? 1 : -1, share.getIntExtra("template_category", -1));
            assertEquals(mode == 18, share.<BundleTemplateEntity>getParcelableExtra("template_info").isBuy());
        }
    }

    @Test
    public void aPagesLocationRequestIsAnsweredByTheUser() throws Exception {
        CommonWebActivity web = openFromGallery("13900007004", "t3");
        final List<Boolean> answers = new ArrayList<>();
        // The request comes from an origin other than the page's, and the callback records each
        // answer.
        shadowOf(web.mWebView).getWebChromeClient().onGeolocationPermissionsShowPrompt("https://other.example/",
                (origin, allow, retain) -> answers.add(allow));
        // No answer is given until the user chooses in the dialog.
        assertEquals(0, answers.size());
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Host.pump(100);
        // Pressing the negative button answers false once.
        assertEquals("[false]", answers.toString());
    }
}

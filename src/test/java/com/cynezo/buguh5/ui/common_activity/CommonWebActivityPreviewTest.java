/*
 * Walks one invitation through the whole making flow and checks the result at the screens and at
 * the server. The template preview opens first, then the photo picker with a crop for each photo,
 * the upload screen, the song list, the wedding details with their edit, date and map screens, and
 * finally the share preview. Each screen is reached from the one before through the `MakingSteps`
 * helpers, and the clock is pumped between steps so asynchronous loads and server calls finish.
 * The key read from the song screen's intent links the app side to the server-side checks.
 */
package com.cynezo.buguh5.ui.common_activity;

import static com.cynezo.buguh5.ui.common_activity.MakingSteps.await;
import static com.cynezo.buguh5.ui.common_activity.MakingSteps.crop;
import static com.cynezo.buguh5.ui.common_activity.MakingSteps.get;
import static com.cynezo.buguh5.ui.common_activity.MakingSteps.next;
import static com.cynezo.buguh5.ui.common_activity.MakingSteps.returnTo;
import static com.cynezo.buguh5.ui.common_activity.MakingSteps.tap;
import static com.cynezo.buguh5.ui.common_activity.MakingSteps.tapRow;
import static com.cynezo.buguh5.ui.common_activity.MakingSteps.template;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.cynezo.buguh5.Host;
import com.cynezo.buguh5.R;
import com.cynezo.buguh5.entiity.BundleTemplateEntity;
import com.cynezo.buguh5.module.gallery.activity.ImageSelectorActivity;
import com.cynezo.buguh5.module.gallery.provider.DevicePhotos;
import com.cynezo.buguh5.ui.locate_activity.LocateActivity;
import com.cynezo.buguh5.ui.modify_wedding_info.ModifyWeddingInfoActivity;
import com.cynezo.buguh5.ui.music_select_activity.MusicSelectActivity;
import com.cynezo.buguh5.ui.upload_images_activity.UploadImageActivity;
import com.cynezo.buguh5.ui.wedding_info.WeddingInfoActivity;
import com.cynezo.buguh5.web.CustomWebChromeClient;
import com.cynezo.buguh5.web.CustomWebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowWebView;

/**
 * Native graphics mode lets the crop screen and the photo decoding run on real bitmaps rather than
 * shadow stubs.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CommonWebActivityPreviewTest {

    @Test
    public void previewToPhotosUploadMusicDetailsPlaceAndSharePreview() throws Exception {
        // Starts the local server before sign-in, because sign-in and every later call go through
        // it.
        Host.server();
        Host.signIn("13900006101");
        // The picker reads device photos and the map screen asks for a position, so both
        // permissions are granted up front.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION);
        // Two camera photos are placed on the device; the loop below selects exactly these two.
        DevicePhotos.install();
        DevicePhotos.add("Camera", "a.jpg");
        DevicePhotos.add("Camera", "b.jpg");
        // The entity comes from the server's home list, the same way the home screen hands it to
        // the preview.
        BundleTemplateEntity entity = template("t8");

        // the template preview
        ActivityController<CommonWebActivity> opening = Robolectric.buildActivity(CommonWebActivity.class, new Intent()
                .putExtra("action_type", 17).putExtra("bundle_data", entity)).create();
        // Only `create()` has run here, so the URL load and the bridge registration are checked
        // before the rest of the lifecycle.
        CommonWebActivity preview = opening.get();
        ShadowWebView web = shadowOf(preview.mWebView);
        assertEquals(entity.getShowUrl(), web.getLastLoadedUrl());
        assertNotNull(web.getJavascriptInterface("android"));
        opening.start().postCreate(null).resume().visible();
        assertTrue(web.getWebViewClient() instanceof CustomWebViewClient);
        assertTrue(web.getWebChromeClient() instanceof CustomWebChromeClient);
        // The page-finished callback is fired by hand, because the shadow web view never finishes
        // loading on its own.
        web.getWebViewClient().onPageFinished(preview.mWebView, entity.getShowUrl());
        assertTrue(preview.isLoaded);
        assertEquals(View.GONE, preview.findViewById(R.id.progressBar).getVisibility());
        assertTrue(ShadowLog.getLogsForTag("MobclickAgent").toString().contains("template_show {模板名=简约白}"));
        TextView action = (TextView) preview.findViewById(R.id.tv_action);
        assertEquals("试用看看", action.getText().toString());
        // Lets posted work settle before the click, so the click reaches a fully set-up screen.
        Host.pump(100);
        action.performClick();

        // two photos, each cropped and compressed
        ImageSelectorActivity selector = next(preview, ImageSelectorActivity.class);
        // The picker allows up to three photos, which is why the tips read 2 of 3 after two picks.
        assertEquals(3, selector.getIntent().getIntExtra("select_count", 0));
        Host.pump(800);
        // Each tap on a gallery row opens uCrop at once, so every pick must be cropped before the
        // next row is tapped.
        for (int photo = 0; photo < 2; photo++) {
            tapRow(selector, R.id.rv_gallery, photo);
            crop(selector);
        }
        assertEquals("已选择2/3张", ((TextView) selector.findViewById(R.id.tv_tips)).getText().toString());
        tap(selector, R.id.tv_tips);

        // upload, then the songs
        UploadImageActivity upload = next(selector, UploadImageActivity.class);
        // The upload screen starts the song list by itself and finishes, so no tap is needed
        // between them.
        MusicSelectActivity music = next(upload, MusicSelectActivity.class);
        assertTrue(upload.isFinishing());
        // This key names the new work at the server and is reused in the checks at the end.
        String ctid = music.getIntent().<BundleTemplateEntity>getParcelableExtra("bundle_data").getKey();
        await(() -> ((RecyclerView) music.findViewById(R.id.rv_music)).getChildCount() > 1);
        // Row 1 plays this song, so the shadow player is given a 2000 ms duration and a 100 ms
        // preparation delay for its URL.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(Host.server().baseUrl() + "music/2.wav"), new ShadowMediaPlayer.MediaInfo(2000, 100));
        tapRow(music, R.id.rv_music, 1);
        assertEquals("保存", ((TextView) music.findViewById(R.id.btn_action)).getText().toString());
        tap(music, R.id.btn_action);

        // the wedding details
        WeddingInfoActivity details = next(music, WeddingInfoActivity.class);
        Host.pump(500);
        // Each pair holds a row's view id and an index into `values`; every row opens the edit
        // screen, and its saved text is passed back through `returnTo`.
        int[][] fields = {{R.id.fl_groom, 0}, {R.id.fl_bride, 1}, {R.id.fl_wedding_locate, 2}};
        String[] values = {"张伟", "李娜", "和平饭店 宴会厅"};
        for (int[] field : fields) {
            tap(details, field[0]);
            ModifyWeddingInfoActivity modify = next(details, ModifyWeddingInfoActivity.class);
            ((EditText) modify.findViewById(R.id.et_modify_name)).setText(values[field[1]]);
            tap(modify, R.id.tv_title_right);
            returnTo(details, modify);
        }
        tap(details, R.id.fl_wedding_date);
        // The date and time pickers are reached by their tags in the latest dialog's view tree.
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        ((DatePicker) picker.getWindow().getDecorView().findViewWithTag("date")).updateDate(2026, 4, 20);
        ((TimePicker) picker.getWindow().getDecorView().findViewWithTag("time")).setCurrentHour(11);
        ((TimePicker) picker.getWindow().getDecorView().findViewWithTag("time")).setCurrentMinute(30);
        // DatePicker months are zero-based, so month index 4 shows as 05 in the text checked
        // below.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.pump(300);
        assertEquals("2026-05-20 11:30", ((TextView) details.findViewById(R.id.tv_wedding_date)).getText().toString());

        // the place, searched on the map
        tap(details, R.id.fl_locate);
        LocateActivity locate = next(details, LocateActivity.class);
        Host.pump(300);
        // The search box starts with the place typed on the details screen, which shows that the
        // details are handed on to the map screen.
        assertEquals("和平饭店 宴会厅", ((EditText) locate.findViewById(R.id.et_key)).getText().toString());
        ((EditText) locate.findViewById(R.id.et_key)).setText("和平饭店");
        tap(locate, R.id.btn_search);
        tapRow(locate, R.id.rv_suggestion, 0);
        tap(locate, R.id.btn_action);
        // The map screen finishes after its save, and only then is its result delivered back.
        await(locate::isFinishing);
        returnTo(details, locate);
        assertNotNull(((ImageView) details.findViewById(R.id.iv_location)).getDrawable());

        tap(details, R.id.btn_finish);
        // `peek` leaves the intent queued, so `getNextStartedActivity` below can still take it.
        await(() -> shadowOf(details).peekNextStartedActivity() != null);

        // the server holds the work, and the share preview opens
        String held = Host.call("t/getbtui?key=" + ctid);
        // The held work must contain every text entered and the chosen date and time.
        assertTrue(held, held.contains("张伟") && held.contains("李娜") && held.contains("2026-05-20 11:30")
                && held.contains("和平饭店 宴会厅") && held.contains("31.24626"));
        String page = get(Host.server().baseUrl() + "page/t8/index.html?key=" + ctid);
        // Splitting on "/files/" yields one more piece than there are matches, so two uploaded
        // photo links give 3 pieces, and 3 − 1 = 2.
        assertEquals(page, 2, page.split("/files/").length - 1);
        assertTrue(page.contains("src=\"" + Host.server().baseUrl() + "music/2.wav\""));
        Intent shareIntent = shadowOf(details).getNextStartedActivity();
        assertEquals(18, shareIntent.getIntExtra("action_type", 0));
        // Only `create()` is needed, because the URL load and the action label are both set during
        // creation.
        CommonWebActivity share = Robolectric.buildActivity(CommonWebActivity.class, shareIntent).create().get();
        assertEquals(entity.getListUrl(), shadowOf(share.mWebView).getLastLoadedUrl());
        assertEquals("分享", ((TextView) share.findViewById(R.id.tv_action)).getText().toString());
    }
}

/*
 * Tests ModifyBusinessActivity, the per-page editor reached from a BusinessWebActivity try-out,
 * against the test server. editPage opens the editor. tapRow clicks a row and checks which
 * activity it starts for result, and the test passes that result back by hand with receiveResult.
 * The first test edits a title, a cover image and a location and reads the saved controls back
 * from the server. The second covers the confirm dialog for a page that is not fully filled and
 * checks that saved values come back on reopening. The third destroys the editor during an upload
 * and checks that no error reaches RxJavaPlugins.
 */
package com.cynezo.buguh5.ui.modify_busi_activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.cynezo.buguh5.Host;
import com.cynezo.buguh5.R;
import com.cynezo.buguh5.module.gallery.activity.ImageSelectorActivity;
import com.cynezo.buguh5.module.gallery.model.GalleryImage;
import com.cynezo.buguh5.ui.business_web_activity.BusinessWebActivity;
import com.cynezo.buguh5.ui.business_web_activity.BusinessWebActivityTest;
import com.cynezo.buguh5.ui.locate_activity.LocateActivity;
import com.cynezo.buguh5.ui.modify_wedding_info.ModifyBusinessInfoActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ModifyBusinessActivityTest {

    @After
    public void tearDown() {
        // The LocationClient position and the RxJava error handler are static, so without this
        // reset each test would leak them into the next one.
        LocationClient.clearPosition();
        RxJavaPlugins.setErrorHandler(null);
    }

    private static ModifyBusinessActivity editPage(BusinessWebActivity web) {
        web.findViewById(R.id.tv_go_edit).performClick();
        Host.pump(100);
        // The edit button starts the editor from the web screen, Host.next returns that instance,
        // and the second pump comes before its rows are used.
        ModifyBusinessActivity modify = (ModifyBusinessActivity) Host.next(web);
        Host.pump(100);
        return modify;
    }

    private static Intent tapRow(ModifyBusinessActivity modify, int row, Class<?> opens) {
        ((RecyclerView) modify.findViewById(R.id.rv_modify)).getChildAt(row).performClick();
        Host.pump(100);
        // Peeking leaves the started-for-result entry in place, and the intent it returns is later
        // the key passed to receiveResult.
        Intent intent = shadowOf(modify).peekNextStartedActivityForResult().intent;
        assertEquals(opens.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static File writePng() throws Exception {
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cover.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // The image is a real 8x8 PNG, so its bytes can be compared with the copy the server
            // returns after upload.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return png;
    }

    @Test
    public void textImageAndPlaceOfAPageAreEditedAndTheServerHoldsThem() throws Exception {
        BusinessWebActivity web = BusinessWebActivityTest.openTryOut("13900088011");
        ModifyBusinessActivity modify = editPage(web);
        // Before any edit, the window's visible texts list the title row with its current value
        // "新品发布会", then the image and venue rows.
        assertEquals("[[fl_back], 信息修改, 完成, 标题, 新品发布会, 封面图, 会场]",
                Host.visibleTexts(modify.getWindow().getDecorView()).toString());

        // text: the editor is prefilled, counts and cuts at the control's length
        Intent textIntent = tapRow(modify, 0, ModifyBusinessInfoActivity.class);
        Activity editor = Host.next(modify);
        Host.pump(100);
        EditText field = editor.findViewById(R.id.et_modify_name);
        assertEquals("新品发布会", field.getText().toString());
        // The counter shows length over a cap of 20, so the 5-character title gives "5/20".
        assertEquals("5/20", ((TextView) editor.findViewById(R.id.tv_name_length)).getText().toString());
        field.setText("春季新品发布会暨合作伙伴大会欢迎各位来宾光临");
        // A 22-character input is cut to its first 20 characters, so the counter reads "20/20".
        assertEquals("春季新品发布会暨合作伙伴大会欢迎各位来宾", field.getText().toString());
        assertEquals("20/20", ((TextView) editor.findViewById(R.id.tv_name_length)).getText().toString());
        field.setText("春季新品发布会");
        editor.findViewById(R.id.tv_title_right).performClick();
        // The editor's own result code and intent are passed back by hand, and the row then shows
        // the new 7-character title.
        shadowOf(modify).receiveResult(textIntent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        Host.pump(100);
        assertEquals("春季新品发布会", ((TextView) modify.findViewById(R.id.tv_value)).getText().toString());

        // image: the single picker in business colours hands back a photo
        Intent imageIntent = tapRow(modify, 1, ImageSelectorActivity.class);
        // Both extras read 0 when absent, so a value of 1 shows that the row set them.
        assertEquals(1, imageIntent.getIntExtra("select_mode", 0));
        assertEquals(1, imageIntent.getIntExtra("selector_theme", 0));
        File png = writePng();
        ArrayList<GalleryImage> photos = new ArrayList<>();
        photos.add(new GalleryImage(0, "cache", png.getAbsolutePath()));
        // The picker's answer is delivered as result code 16 with a "retrieval_photos" list, the
        // same form PersonalActivityTest uses for the avatar.
        shadowOf(modify).receiveResult(imageIntent, 16, new Intent().putParcelableArrayListExtra("retrieval_photos", photos));

        // place: the map screen (action 19) hands back its snapshot and centre
        Intent placeIntent = tapRow(modify, 2, LocateActivity.class);
        assertEquals(19, placeIntent.getIntExtra("action", 0));
        // Both permissions are granted and LocationClient gets a fixed position before the map
        // starts, so its centre is 31.23, 121.47, which the saved place control must hold.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION);
        LocationClient.setPosition(31.23, 121.47);
        Activity map = Host.next(modify);
        Host.pump(2000);
        // The map's result is read only after the pump that follows the tap on its action button.
        map.findViewById(R.id.btn_action).performClick();
        Host.pump(1500);
        shadowOf(modify).receiveResult(placeIntent, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        Host.pump(100);

        // Done saves all three controls, and afterwards the editor is finishing and the web screen
        // counts 1 of 2 pages edited.
        modify.findViewById(R.id.tv_title_right).performClick();
        Host.pump(2500);
        assertTrue(modify.isFinishing());
        assertEquals("已编辑1/2页", ((TextView) web.findViewById(R.id.tv_edit_index)).getText().toString());
        JSONArray controls = BusinessWebActivityTest.serverPages().getJSONObject(0).getJSONArray("childcontrols");
        assertEquals("春季新品发布会", controls.getJSONObject(0).getString("value"));
        // The image control holds a server URL, and fetching it must give exactly the bytes of the
        // PNG written above.
        String url = controls.getJSONObject(1).getString("value");
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(Files.readAllBytes(png.toPath()), readAll(in));
        }
        // The place control holds a JSON string whose latitude and longitude equal the position
        // set earlier.
        JSONObject place = new JSONObject(controls.getJSONObject(2).getString("value"));
        assertEquals("31.23", place.getString("latitude"));
        assertEquals("121.47", place.getString("longitude"));
    }

    @Test
    public void anUnfilledPageAsksFirstAndReopensWithWhatWasSaved() throws Exception {
        BusinessWebActivity web = BusinessWebActivityTest.openTryOut("13900088012");
        ((RecyclerView) web.findViewById(R.id.rv_business)).getChildAt(1).findViewById(R.id.ll_item).performClick();
        Host.pump(100);
        ModifyBusinessActivity modify = editPage(web);
        Intent textIntent = tapRow(modify, 0, ModifyBusinessInfoActivity.class);
        // Only the first control gets a value, so the page stays partly unfilled and submitting it
        // asks for confirmation.
        shadowOf(modify).receiveResult(textIntent, Activity.RESULT_OK, new Intent().putExtra("modify_value", "签到"));

        modify.findViewById(R.id.tv_title_right).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("当前页有尚未填写的信息,确定提交?", ((TextView) ask.findViewById(R.id.tv_tips)).getText().toString());
        // The negative button cancels the submit, so the page's pagecontent at the server is still
        // empty.
        ask.findViewById(R.id.tv_negative).performClick();
        Host.pump(1000);
        assertEquals("", BusinessWebActivityTest.serverPages().getJSONObject(1).getString("pagecontent"));

        modify.findViewById(R.id.tv_title_right).performClick();
        Host.pump(100);
        // A second tap on done shows the dialog again, and its positive button submits the partly
        // filled page.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_positive).performClick();
        Host.pump(2000);
        assertTrue(modify.isFinishing());
        assertEquals("签到", BusinessWebActivityTest.serverPages().getJSONObject(1).getJSONArray("childcontrols").getJSONObject(0).getString("value"));

        // Reopening the editor loads the saved value, so the first row shows "签到".
        modify = editPage(web);
        assertEquals("签到", ((TextView) modify.findViewById(R.id.tv_value)).getText().toString());
    }

    @Test
    public void closingTheScreenWhileItsImageUploadsLeavesTheTryOutRunning() throws Exception {
        // an error that reaches RxJavaPlugins has nowhere to go: on a device it ends the app
        final List<Throwable> crashes = new ArrayList<>();
        // Collecting errors in a list, instead of relying on the default handler, lets the test
        // assert that none arrived; tearDown removes the handler again.
        RxJavaPlugins.setErrorHandler(crashes::add);
        BusinessWebActivity web = BusinessWebActivityTest.openTryOut("13900088013");
        web.findViewById(R.id.tv_go_edit).performClick();
        // The editor is built by hand from the web screen's started intent, so the test holds its
        // ActivityController and can destroy it.
        ActivityController<ModifyBusinessActivity> screen = Robolectric.buildActivity(ModifyBusinessActivity.class,
                shadowOf(web).getNextStartedActivity()).setup();
        ModifyBusinessActivity modify = screen.get();
        Host.pump(100);
        Intent imageIntent = tapRow(modify, 1, ImageSelectorActivity.class);
        ArrayList<GalleryImage> photos = new ArrayList<>();
        photos.add(new GalleryImage(0, "cache", writePng().getAbsolutePath()));
        shadowOf(modify).receiveResult(imageIntent, 16, new Intent().putParcelableArrayListExtra("retrieval_photos", photos));
        modify.findViewById(R.id.tv_title_right).performClick();
        Host.pump(100);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_positive).performClick();
        // The editor is destroyed right after the confirm, while its image upload is still
        // pending.
        screen.pause().stop().destroy();
        Host.pump(2000);
        // No error reached RxJavaPlugins, the counter still reads 0 of 2 pages edited, and the
        // server page is still empty.
        assertEquals("[]", crashes.toString());
        assertEquals("已编辑0/2页", ((TextView) web.findViewById(R.id.tv_edit_index)).getText().toString());
        assertEquals("", BusinessWebActivityTest.serverPages().getJSONObject(0).getString("pagecontent"));
    }

    private static byte[] readAll(InputStream in) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        // The loop stops when read returns -1 at end of stream, and also on 0.
        for (int r; (r = in.read(buf)) > 0; ) out.write(buf, 0, r);
        return out.toByteArray();
    }
}

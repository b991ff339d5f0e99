/*
 * Drives ImageSelectorActivity under Robolectric over three fake device photos: Camera holds a.jpg
 * and b.jpg, Weixin holds c.jpg, and Camera is the album shown first. Each test opens the screen
 * with select_mode, select_count and selector_theme extras, taps the title to open the album list,
 * picks an album and a photo, and runs the crop step through MakingSteps. Single mode returns one
 * photo to the caller, multi mode collects photos in a strip up to the count, and a refused
 * storage permission leads through dialogs to a retry.
 */
package com.cynezo.buguh5.module.gallery.activity;

import static com.cynezo.buguh5.ui.common_activity.MakingSteps.crop;
import static com.cynezo.buguh5.ui.common_activity.MakingSteps.next;
import static com.cynezo.buguh5.ui.common_activity.MakingSteps.tap;
import static com.cynezo.buguh5.ui.common_activity.MakingSteps.tapRow;
import static com.cynezo.buguh5.ui.common_activity.MakingSteps.template;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cynezo.buguh5.Host;
import com.cynezo.buguh5.R;
import com.cynezo.buguh5.module.gallery.model.GalleryImage;
import com.cynezo.buguh5.module.gallery.provider.DevicePhotos;
import com.yalantis.ucrop.UCropActivity;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageSelectorActivityTest {

    @Before
    public void setUp() throws Exception {
        Host.server();
        DevicePhotos.install();
        // Only a.jpg gets its own colour and a 2400 x 1800 size; the other two use the 800 x 600
        // default.
        DevicePhotos.add("Camera", "a.jpg", 0xff3366cc, 2400, 1800);
        DevicePhotos.add("Camera", "b.jpg");
        DevicePhotos.add("Weixin", "c.jpg");
    }

    /**
     * Launches the selector, waits, then delivers window focus by calling onWindowFocusChanged
     * directly; the multi-mode test repeats these three steps by hand because it needs the
     * ActivityController.
     */
    private static ImageSelectorActivity open(Intent intent) {
        ImageSelectorActivity selector = Host.launch(ImageSelectorActivity.class, intent);
        Host.pump(500);
        selector.onWindowFocusChanged(true);
        return selector;
    }

    private static String text(ImageSelectorActivity selector, int id) {
        return ((TextView) selector.findViewById(id)).getText().toString();
    }

    private static int count(ImageSelectorActivity selector, int id) {
        return ((RecyclerView) selector.findViewById(id)).getAdapter().getItemCount();
    }

    @Test
    public void singleModeSwitchesFolderThenCropsCompressesAndReturnsThePhoto() {
        // Granting storage before launch lets the photos load at once; the refused-storage test
        // leaves it out to reach the request path.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ImageSelectorActivity selector = open(new Intent().putExtra("select_mode", 1).putExtra("select_count", 1).putExtra("selector_theme", 2));
        // In single mode the tips bar is gone, the gallery shows Camera's 2 photos and the album
        // list has 2 rows.
        assertEquals(View.GONE, selector.findViewById(R.id.ll_tips).getVisibility());
        assertEquals("Camera", text(selector, R.id.tv_title_mid));
        assertEquals(2, count(selector, R.id.rv_gallery));
        assertEquals(2, count(selector, R.id.rv_folder));

        // Tapping the title gives the album window a positive height and shows the backdrop;
        // picking row 1, Weixin, shows its 1 photo and closes the window back to height 0.
        tap(selector, R.id.ll_mid);
        assertTrue(selector.findViewById(R.id.fl_window).getLayoutParams().height > 0);
        assertEquals(View.VISIBLE, selector.findViewById(R.id.bg_animate).getVisibility());
        tapRow(selector, R.id.rv_folder, 1);
        assertEquals("Weixin", text(selector, R.id.tv_title_mid));
        assertEquals(1, count(selector, R.id.rv_gallery));
        assertEquals(0, selector.findViewById(R.id.fl_window).getLayoutParams().height);

        tapRow(selector, R.id.rv_gallery, 0);
        crop(selector);
        // Result code 16 carries the photo list under retrieval_photos.
        assertEquals(16, shadowOf(selector).getResultCode());
        ArrayList<GalleryImage> photos = shadowOf(selector).getResultIntent().getParcelableArrayListExtra("retrieval_photos");
        assertEquals(1, photos.size());
        // The returned path lies under buguTemp rather than the DCIM folder the photo came from,
        // and the decoded file is square.
        assertTrue(photos.get(0).getPath(), photos.get(0).getPath().contains("buguTemp"));
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(photos.get(0).getPath(), size);
        assertTrue(size.outWidth > 0 && size.outWidth == size.outHeight);
        assertTrue(selector.isFinishing());
    }

    @Test
    public void multiModeFillsTheStripUpToTheCountPreviewsAndRemoves() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // An ActivityController is used instead of open so the test can pause and stop the
        // selector while the crop runs, as if it went to the background, and then bring it back.
        ActivityController<ImageSelectorActivity> screen = Robolectric.buildActivity(ImageSelectorActivity.class, new Intent()
                .putExtra("select_mode", 2).putExtra("select_count", 2).putExtra("selector_theme", 2).putExtra("bundle_data", template("t3"))).setup();
        ImageSelectorActivity selector = screen.get();
        Host.pump(500);
        selector.onWindowFocusChanged(true);
        // With select_count 2 the tip asks for 2 photos before any is chosen.
        assertEquals("请选择2张照片", text(selector, R.id.tv_tips));
        tap(selector, R.id.ll_mid);
        tapRow(selector, R.id.rv_folder, 1);
        tapRow(selector, R.id.rv_gallery, 0);
        screen.pause().stop();
        crop(selector);
        screen.restart().start().resume();
        Host.pump(500);
        // After the restart the chosen album, both lists and the one selected photo are still
        // there, and the strip is visible.
        assertEquals("Weixin", text(selector, R.id.tv_title_mid));
        assertEquals(1, count(selector, R.id.rv_gallery));
        assertEquals(2, count(selector, R.id.rv_folder));
        assertEquals("已选择1/2张", text(selector, R.id.tv_tips));
        assertEquals(View.VISIBLE, selector.findViewById(R.id.rv_selected).getVisibility());
        tap(selector, R.id.ll_mid);
        tapRow(selector, R.id.rv_folder, 0);
        tapRow(selector, R.id.rv_gallery, 1);
        crop(selector);
        // With two photos the tip turns to 完成, the strip holds 2, and a further gallery tap starts
        // no activity.
        assertEquals("完成", text(selector, R.id.tv_tips));
        assertEquals(2, count(selector, R.id.rv_selected));
        tapRow(selector, R.id.rv_gallery, 0);
        assertNull("full: the gallery is locked", shadowOf(selector).getNextStartedActivity());

        RecyclerView strip = (RecyclerView) selector.findViewById(R.id.rv_selected);
        // Tapping the second strip photo opens GalleryShowActivity at 2/2; paging to item 0 shows
        // 1/2, and tapping that page closes the viewer.
        strip.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_photo).performClick();
        Host.pump(300);
        GalleryShowActivity show = next(selector, GalleryShowActivity.class);
        assertEquals("2/2", ((TextView) show.findViewById(R.id.tv_index)).getText().toString());
        ViewPager pager = (ViewPager) show.findViewById(R.id.vp_gallery);
        pager.setCurrentItem(0);
        Host.pump(300);
        assertEquals("1/2", ((TextView) show.findViewById(R.id.tv_index)).getText().toString());
        pager.getChildAt(0).performClick();
        assertTrue(show.isFinishing());

        // Deleting the first strip photo frees a slot: the tip goes back to 1/2 and a gallery tap
        // starts UCropActivity again.
        strip.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_delete).performClick();
        Host.pump(300);
        assertEquals("已选择1/2张", text(selector, R.id.tv_tips));
        assertEquals(1, count(selector, R.id.rv_selected));
        tapRow(selector, R.id.rv_gallery, 0);
        assertEquals(UCropActivity.class.getName(), shadowOf(selector).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusedStorageOffersSettingsThenARetryThatLoadsThePhotos() {
        // No permission is granted here, so the screen requests it with code 1 and the gallery
        // stays empty.
        ImageSelectorActivity selector = open(new Intent().putExtra("select_mode", 1).putExtra("select_count", 1).putExtra("selector_theme", 2));
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        assertEquals(1, shadowOf(selector).getLastRequestedPermission().requestCode);
        assertEquals(0, count(selector, R.id.rv_gallery));

        // A denial while no rationale is due shows a dialog whose message mentions 选图, the path
        // that offers the settings.
        selector.onRequestPermissionsResult(1, storage, new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog settings = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) settings.findViewById(android.R.id.message)).getText().toString().contains("选图"));
        settings.dismiss();

        // With a rationale due, a second denial shows a retry dialog; granting the permission
        // before its positive button is clicked loads Camera's 2 photos.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(storage[0], true);
        selector.onRequestPermissionsResult(1, storage, new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog retry = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(storage[0]);
        retry.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.pump(500);
        assertEquals(2, count(selector, R.id.rv_gallery));
    }
}

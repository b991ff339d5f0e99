/*
 * Launches the upload screen with a template entity and photo paths. It checks that an unknown
 * template and a deleted photo each give their own failure toast, and that after either one the
 * screen stays open with nothing started next.
 */
package com.cynezo.buguh5.ui.upload_images_activity;

import static com.cynezo.buguh5.ui.common_activity.MakingSteps.template;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.cynezo.buguh5.Host;
import com.cynezo.buguh5.entiity.BundleTemplateEntity;
import com.cynezo.buguh5.module.gallery.provider.DevicePhotos;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UploadImageActivityTest {

    private static UploadImageActivity upload(BundleTemplateEntity entity, String... paths) {
        // The entity goes under bundle_data and the paths under selected_paths, copied into an
        // ArrayList because putStringArrayListExtra requires one.
        UploadImageActivity upload = Host.launch(UploadImageActivity.class, new Intent().putExtra("bundle_data", entity)
                .putStringArrayListExtra("selected_paths", new ArrayList<>(Arrays.asList(paths))));
        Host.pump(1500);
        return upload;
    }

    @Test
    public void eachFailedStepToastsAndTheScreenStays() throws Exception {
        Host.server();
        Host.signIn("13900006102");
        String photo = DevicePhotos.add("Camera", "a.jpg");

        // A known template with its id changed to t404, which the server does not hold, so the
        // template lookup is what fails.
        BundleTemplateEntity missing = template("t3");
        missing.setId("t404");
        UploadImageActivity noWork = upload(missing, photo);
        assertEquals("上传失败,模板不存在", ShadowToast.getTextOfLatestToast());
        assertFalse(noWork.isFinishing());
        assertNull(shadowOf(noWork).getNextStartedActivity());

        // With the template valid and the photo file gone, the toast is the plain upload-failed
        // text with no template reason.
        new File(photo).delete();
        UploadImageActivity photoGone = upload(template("t3"), photo);
        assertEquals("上传失败", ShadowToast.getTextOfLatestToast());
        assertFalse(photoGone.isFinishing());
        assertNull(shadowOf(photoGone).getNextStartedActivity());
    }
}

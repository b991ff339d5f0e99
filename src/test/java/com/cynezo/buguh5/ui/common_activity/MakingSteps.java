package com.cynezo.buguh5.ui.common_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.cynezo.buguh5.Host;
import com.cynezo.buguh5.entiity.BundleTemplateEntity;
import com.cynezo.buguh5.entiity.MainTemplate;
import com.cynezo.buguh5.entiity.TemplateBean;
import com.cynezo.buguh5.util.AppUtils;
import com.google.gson.Gson;
import com.yalantis.ucrop.UCropActivity;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;

/** Steps a person takes through the screens of making an invitation, for the tests of those screens. */
public final class MakingSteps {
    private MakingSteps() { }

    /** A wedding template as the home list hands it to the preview. */
    public static BundleTemplateEntity template(String id) throws Exception {
        String info = new JSONObject(Host.call("t/gethi?pageNum=0&pageSize=50")).getString("info");
        for (TemplateBean bean : new Gson().fromJson(info, MainTemplate.class).getTemplateList()) {
            if (bean.getId().equals(id)) {
                return AppUtils.convertTemplate(bean);
            }
        }
        throw new AssertionError("no template " + id);
    }

    /** Lets the app run until `from` has started an activity, then brings that up. */
    public static <A extends Activity> A next(Activity from, Class<A> type) {
        await(() -> shadowOf(from).peekNextStartedActivity() != null || shadowOf(from.getApplication()).peekNextStartedActivity() != null);
        Activity next = Host.next(from);
        assertNotNull(type.getSimpleName() + " not started", next);
        assertEquals(type, next.getClass());
        return type.cast(next);
    }

    /** The child finished: its result goes back to the activity that started it. */
    public static void returnTo(Activity parent, Activity child) {
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        Host.pump(300);
    }

    public static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        Host.pump(400);
    }

    public static void tapRow(Activity screen, int listId, int row) {
        RecyclerView list = (RecyclerView) screen.findViewById(listId);
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        Host.pump(400);
    }

    /** The photo tapped in the picker is cropped in uCrop as it opens, and the crop is handed back. */
    public static void crop(Activity selector) {
        UCropActivity crop = next(selector, UCropActivity.class);
        Host.pump(1200);
        shadowOf(crop).clickMenuItem(com.yalantis.ucrop.R.id.menu_crop);
        Host.pump(1200);
        returnTo(selector, crop);
        Host.pump(300);
    }

    /** Lets the app run until the condition holds, at most about 5 s. */
    public static boolean await(BooleanSupplier condition) {
        for (int i = 0; i < 25 && !condition.getAsBoolean(); i++) {
            Host.pump(200);
        }
        return condition.getAsBoolean();
    }

    public static String get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return s.hasNext() ? s.next() : "";
        }
    }

}

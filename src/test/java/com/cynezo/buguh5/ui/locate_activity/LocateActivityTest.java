/*
 * Exercises the place picker: keyword search, choosing a suggestion, falling back to the current
 * position, and a refused location permission. Each test first grants or withholds permissions on
 * the application shadow, then opens LocateActivity with input_address and, optionally, action
 * extras. A successful pick comes back as RESULT_OK with lat_address and longt_address, plus a
 * save_path image for a chosen place. NATIVE graphics mode gives real bitmaps, which the saved
 * snapshot needs in order to decode. tearDown clears any position a test set on LocationClient so
 * it cannot reach the next test.
 */
package com.cynezo.buguh5.ui.locate_activity;

import static com.cynezo.buguh5.ui.common_activity.MakingSteps.tap;
import static com.cynezo.buguh5.ui.common_activity.MakingSteps.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.cynezo.buguh5.Host;
import com.cynezo.buguh5.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LocateActivityTest {

    @After
    public void tearDown() {
        LocationClient.clearPosition();
    }

    private static LocateActivity open(Intent intent) {
        LocateActivity locate = Host.launch(LocateActivity.class, intent);
        Host.pump(300);
        return locate;
    }

    private static void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    /**
     * Fails if the latest dialog is not showing, then returns its tv_tips text; callers dismiss
     * the dialog themselves.
     */
    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return ((TextView) dialog.findViewById(R.id.tv_tips)).getText().toString();
    }

    @Test
    public void weddingPlaceMustBeChosenFromTheSuggestionsAndComesBackWithASnapshot() {
        grant(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // An address with no match shows the not-found toast and keeps the suggestion wrapper
        // hidden.
        LocateActivity locate = open(new Intent().putExtra("input_address", "火星基地"));
        assertEquals("未找到目的地,换个关键词试试~", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, locate.findViewById(R.id.rv_wrapper).getVisibility());
        // With nothing chosen yet, the action button only shows a tip dialog.
        tap(locate, R.id.btn_action);
        assertEquals("请输入关键字,并选择婚礼地址", dialogText());
        ShadowDialog.getLatestDialog().dismiss();

        EditText key = (EditText) locate.findViewById(R.id.et_key);
        // An empty key is refused with a toast before any search runs.
        key.setText("");
        tap(locate, R.id.btn_search);
        assertEquals("请输入关键词", ShadowToast.getTextOfLatestToast());
        key.setText("饭店");
        tap(locate, R.id.btn_search);
        RecyclerView list = (RecyclerView) locate.findViewById(R.id.rv_suggestion);
        // 饭店 yields two suggestions, and the row at position 1 is the one chosen below. The layer
        // over the map stays up until a row is tapped.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("和平饭店", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv)).getText().toString());
        assertEquals(View.VISIBLE, locate.findViewById(R.id.layer).getVisibility());
        tapRow(locate, R.id.rv_suggestion, 1);
        assertEquals(View.GONE, locate.findViewById(R.id.layer).getVisibility());

        tap(locate, R.id.btn_action);
        // The finish and the result are checked only after a pump.
        Host.pump(800);
        assertTrue(locate.isFinishing());
        Intent result = shadowOf(locate).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(locate).getResultCode());
        // The coordinates are those of the chosen suggestion, checked to within 1e-6.
        assertEquals(31.24626, result.getDoubleExtra("lat_address", 0), 1e-6);
        assertEquals(121.49606, result.getDoubleExtra("longt_address", 0), 1e-6);
        assertNotNull(BitmapFactory.decodeFile(result.getStringExtra("save_path")));
    }

    @Test
    public void businessPlaceWithoutSuggestionsIsTheCurrentPosition() {
        grant(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LocationClient.setPosition(30.5501, 114.3102);
        // Action 19 with an empty address gives no suggestions, so the map is shown and the
        // current position is what gets returned.
        LocateActivity locate = open(new Intent().putExtra("action", 19).putExtra("input_address", ""));
        assertEquals(View.VISIBLE, locate.findViewById(R.id.mv).getVisibility());
        // The pump lets the position set above arrive before the button is tapped; the result then
        // matches 30.5501, 114.3102 to within 1e-6.
        Host.pump(1200);
        tap(locate, R.id.btn_action);
        Host.pump(800);
        Intent result = shadowOf(locate).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(locate).getResultCode());
        assertEquals(30.5501, result.getDoubleExtra("lat_address", 0), 1e-6);
        assertEquals(114.3102, result.getDoubleExtra("longt_address", 0), 1e-6);
    }

    @Test
    public void refusedLocationOffersSettingsAndRefusingAgainCloses() {
        LocateActivity locate = open(new Intent().putExtra("input_address", "外滩"));
        // No permission was granted, so the screen asks with request code 2 and keeps the map
        // INVISIBLE rather than GONE.
        assertEquals(2, shadowOf(locate).getLastRequestedPermission().requestCode);
        assertEquals(View.INVISIBLE, locate.findViewById(R.id.mv).getVisibility());
        // The denial is fed in by hand, using the same code 2 the activity asked with.
        locate.onRequestPermissionsResult(2, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog settings = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) settings.findViewById(android.R.id.message)).getText().toString().contains("获取当前位置"));
        // The negative button declines the settings offer, and the activity then finishes without
        // RESULT_OK.
        settings.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Host.pump(100);
        assertTrue(locate.isFinishing());
        assertFalse(shadowOf(locate).getResultCode() == Activity.RESULT_OK);
    }
}

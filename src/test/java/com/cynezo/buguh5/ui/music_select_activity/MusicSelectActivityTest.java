/*
 * Tests MusicSelectActivity in the modes chosen by the "select_action" extra: 3 edits the music of
 * a created work, 2 is the wedding flow with a skip button, and 1 is the business flow. open
 * launches the screen with a template and an optional chosen id, song registers a playable file
 * with ShadowMediaPlayer, and scrollToEnd drives paging. A save is checked at the server by
 * fetching the work's rendered page and finding the chosen song's URL in a src attribute.
 */
package com.cynezo.buguh5.ui.music_select_activity;

import static com.cynezo.buguh5.ui.common_activity.MakingSteps.await;
import static com.cynezo.buguh5.ui.common_activity.MakingSteps.get;
import static com.cynezo.buguh5.ui.common_activity.MakingSteps.tap;
import static com.cynezo.buguh5.ui.common_activity.MakingSteps.tapRow;
import static com.cynezo.buguh5.ui.common_activity.MakingSteps.template;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.cynezo.buguh5.Host;
import com.cynezo.buguh5.R;
import com.cynezo.buguh5.entiity.BundleTemplateEntity;
import com.cynezo.buguh5.entiity.NewUserInfo;
import com.cynezo.buguh5.entiity.WeddingMessage;
import com.cynezo.buguh5.module.RxBus;
import com.cynezo.buguh5.ui.wedding_info.WeddingInfoActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MusicSelectActivityTest {

    private static MusicSelectActivity open(int action, BundleTemplateEntity entity, String chosen) {
        MusicSelectActivity music = Host.launch(MusicSelectActivity.class, new Intent().putExtra("select_action", action)
                .putExtra("bundle_data", entity).putExtra("chosen_template_id", chosen));
        Host.pump(600);
        return music;
    }

    private static int rows(Activity music) {
        return ((RecyclerView) music.findViewById(R.id.rv_music)).getAdapter().getItemCount();
    }

    private static void scrollToEnd(Activity music) {
        RecyclerView list = (RecyclerView) music.findViewById(R.id.rv_music);
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        Host.pump(1300);
        // await waits until the row count is a multiple of 5, which it is once a page has loaded
        // (15, then 20).
        await(() -> list.getAdapter().getItemCount() % 5 == 0);
    }

    private static String song(int n) {
        String url = Host.server().baseUrl() + "music/" + n + ".wav";
        // MediaInfo(2000, 200) gives a 2000 ms duration and a 200 ms preparation delay, so
        // preparing finishes within the later 600 ms pump.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(2000, 200));
        return url;
    }

    @Test
    public void listPagesOnScrollAndTheEditorsPickIsPlayedSavedAndHandedBack() throws Exception {
        NewUserInfo user = Host.signIn("13900006103");
        // The ctid of the user's work on t6 is the key the work's page is served under, which the
        // final check uses.
        String ctid = new JSONObject(Host.call("t/getctn?userid=" + user.getId() + "&id=t6")).getJSONObject("info").getString("ctid");
        List<Object> posted = new ArrayList<>();
        // Every WeddingMessage posted on RxBus is collected, and a save must post exactly one.
        RxBus.getInstance().observe(WeddingMessage.class).subscribe(posted::add);

        MusicSelectActivity music = open(3, template("t6"), null);
        assertEquals(music.getString(R.string.music_list), ((TextView) music.findViewById(R.id.tv_title_mid)).getText().toString());
        // The first load shows 15 rows, one scroll brings the count to 20, and a second scroll
        // adds none, so the list ends at 20.
        assertEquals(15, rows(music));
        scrollToEnd(music);
        assertEquals(20, rows(music));
        scrollToEnd(music);
        assertEquals(20, rows(music));

        // song(18) is the URL for adapter position 17, and registering it before the click lets
        // its preparation succeed.
        String path = song(18);
        ((RecyclerView) music.findViewById(R.id.rv_music)).findViewHolderForAdapterPosition(17).itemView.performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertEquals("加载中...", ((TextView) loading.findViewById(R.id.tv_loading)).getText().toString());
        // While the song loads, the loading dialog is showing and the action button in this mode
        // reads save.
        assertEquals("保存", ((TextView) music.findViewById(R.id.btn_action)).getText().toString());
        Host.pump(600);
        assertFalse("prepared: the song plays", loading.isShowing());

        tap(music, R.id.btn_action);
        Host.pump(600);
        assertEquals(Activity.RESULT_OK, shadowOf(music).getResultCode());
        // The picked URL comes back as "select_music_url", and the screen finishes.
        assertEquals(path, shadowOf(music).getResultIntent().getStringExtra("select_music_url"));
        assertTrue(music.isFinishing());
        assertEquals(1, posted.size());
        assertTrue(get(Host.server().baseUrl() + "page/t6/index.html?key=" + ctid).contains("src=\"" + path + "\""));
    }

    @Test
    public void weddingSkipOpensDetailsAndBusinessSaveOrLeaveFinishes() throws Exception {
        NewUserInfo user = Host.signIn("13900006104");
        MusicSelectActivity wedding = open(2, template("t6"), null);
        // In the wedding mode the button reads "跳过", and tapping it starts WeddingInfoActivity
        // with the same template.
        assertEquals("跳过", ((TextView) wedding.findViewById(R.id.btn_action)).getText().toString());
        tap(wedding, R.id.btn_action);
        Intent details = shadowOf(wedding).getNextStartedActivity();
        assertEquals(WeddingInfoActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("t6", details.<BundleTemplateEntity>getParcelableExtra("bundle_data").getId());

        // The ctid of the user's business work on b2 is passed as "chosen_template_id".
        String cbtid = new JSONObject(Host.call("t2/getscbt?uid=" + user.getId() + "&tid=b2")).getJSONArray("info").getJSONObject(0).getString("ctid");
        BundleTemplateEntity business = template("t6");
        business.setId("b2");
        MusicSelectActivity leave = open(1, business, cbtid);
        // With nothing picked, the action button just finishes the screen.
        tap(leave, R.id.btn_action);
        assertTrue(leave.isFinishing());

        MusicSelectActivity save = open(1, business, cbtid);
        String path = song(5);
        // Row 4 is song 5, and after the save the b2 page for this cbtid contains its URL.
        tapRow(save, R.id.rv_music, 4);
        tap(save, R.id.btn_action);
        Host.pump(600);
        assertTrue(save.isFinishing());
        assertTrue(get(Host.server().baseUrl() + "page/b2/index.html?cbtid=" + cbtid).contains("src=\"" + path + "\""));
    }
}

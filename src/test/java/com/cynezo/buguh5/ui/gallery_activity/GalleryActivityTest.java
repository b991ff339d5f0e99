/*
 * Tests the gallery of the user's works: the empty state, opening each card, copying its link, the
 * buttons under the pager, and deleting works. Works are made at the server before the gallery
 * opens, one wedding work through `t/getctn` and one business work through `t2/getscbt`. The
 * bottom buttons act on whichever card the pager shows, so each test moves the pager or deletes
 * cards to change what they act on. Started activities are read from the shadow's queue, one per
 * action.
 */
package com.cynezo.buguh5.ui.gallery_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynezo.buguh5.Host;
import com.cynezo.buguh5.R;
import com.cynezo.buguh5.entiity.BundleTemplateEntity;
import com.cynezo.buguh5.entiity.NewUserInfo;
import com.cynezo.buguh5.entiity.TemplateDeleteMessage;
import com.cynezo.buguh5.module.RxBus;
import com.cynezo.buguh5.ui.business_web_activity.BusinessWebActivity;
import com.cynezo.buguh5.ui.common_activity.CommonWebActivity;
import com.cynezo.buguh5.ui.guest_activity.GuestActivity;
import com.cynezo.buguh5.ui.guest_busi_activity.GuestBusinessActivity;
import com.cynezo.buguh5.ui.personal_activity.PersonalActivity;
import com.cynezo.buguh5.ui.share_activity.ShareActivity;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A fixed screen size gives the pager a stable layout, so its cards are laid out and can be found.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class GalleryActivityTest {

    /**
     * `setup()` runs the full lifecycle, and the pump lets the list of works arrive before any
     * check.
     */
    private static GalleryActivity open() {
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        Host.pump(1500);
        return gallery;
    }

    /** The card view of the pager's current page. */
    private static View card(GalleryActivity gallery) {
        // Pager children are not kept in page order; each card's tag holds its position, which is
        // matched against the current item.
        ViewPager pager = (ViewPager) gallery.findViewById(R.id.vp_main);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (Integer.valueOf(pager.getCurrentItem()).equals(pager.getChildAt(i).getTag())) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no card shown");
    }

    /**
     * Returns the resource id the top image was created from, which shows whether the wedding or
     * the business background is in place.
     */
    private static int background(GalleryActivity gallery) {
        return shadowOf(((ImageView) gallery.findViewById(R.id.iv_top)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Takes the next started intent off the queue, so each call checks a different start.
     */
    private static String started(GalleryActivity gallery) {
        return shadowOf(gallery).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void aNewUserSeesTheEmptyState() throws Exception {
        Host.server();
        Host.signIn("13900005521");
        GalleryActivity gallery = open();
        // A user with no works sees only the add-work view, with no pager and no bottom buttons.
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.ll_append_temp).getVisibility());
        assertEquals(View.GONE, gallery.findViewById(R.id.vp_main).getVisibility());
        assertEquals(View.GONE, gallery.findViewById(R.id.ll_operate_bottom).getVisibility());
    }

    @Test
    public void theCardsOfMyWorksOpenForEditingCopyTheirLinkAndLeadToGuestsShareAndProfile() throws Exception {
        Host.server();
        NewUserInfo user = Host.signIn("13900005522");
        // The wedding work is made first, so it is card 0 and the business work is card 1.
        Host.call("t/getctn?userid=" + user.getId() + "&id=t1");
        Host.call("t2/getscbt?uid=" + user.getId() + "&tid=b1");
        GalleryActivity gallery = open();
        ViewPager pager = (ViewPager) gallery.findViewById(R.id.vp_main);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.ll_operate_bottom).getVisibility());
        assertEquals(R.drawable.bg_gallery_wedding, background(gallery));

        // the wedding work opens in the editor
        card(gallery).findViewById(R.id.iv_content).performClick();
        Intent edit = shadowOf(gallery).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), edit.getComponent().getClassName());
        // A wedding card opens the web screen in edit mode, 19, with its template id.
        assertEquals(19, edit.getIntExtra("action_type", 0));
        assertEquals("t1", ((BundleTemplateEntity) edit.getParcelableExtra("bundle_data")).getId());

        // its share link goes to the clipboard
        card(gallery).findViewById(R.id.mv).performClick();
        // The link dialog shows the share URL, and its positive button copies that URL to the
        // clipboard and shows a toast.
        TextView link = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_tips);
        assertTrue(link.getText().toString().contains("share.html"));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_positive).performClick();
        ClipboardManager clipboard = (ClipboardManager) gallery.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains("share.html?key="));
        assertEquals("已经复制到剪切板", ShadowToast.getTextOfLatestToast());

        gallery.findViewById(R.id.ll_guest_manage).performClick();
        Host.pump(100);
        assertEquals(GuestActivity.class.getName(), started(gallery));
        gallery.findViewById(R.id.ll_share).performClick();
        Host.pump(100);
        Intent share = shadowOf(gallery).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        // The default given is 0, so reading -1 means the gallery puts -1 in the intent itself.
        assertEquals(-1, share.getIntExtra("template_category", 0));
        gallery.findViewById(R.id.iv_title_right).performClick();
        Host.pump(100);
        assertEquals(PersonalActivity.class.getName(), started(gallery));

        // the business work asks for its pages first
        pager.setCurrentItem(1);
        Host.pump(1000);
        assertEquals(R.drawable.bg_gallery_business, background(gallery));
        // A business card first fetches its pages, hence the longer pump before the start is read.
        card(gallery).findViewById(R.id.iv_content).performClick();
        Host.pump(1500);
        Intent business = shadowOf(gallery).getNextStartedActivity();
        assertEquals(BusinessWebActivity.class.getName(), business.getComponent().getClassName());
        assertEquals("b1", ((BundleTemplateEntity) business.getParcelableExtra("template_data")).getId());
        // The two pages fetched are passed under `bundle_data`, and the template itself under
        // `template_data`.
        assertEquals(2, business.getParcelableArrayListExtra("bundle_data").size());
        assertEquals("新品发布会", business.getStringExtra("business_template_name"));
        gallery.findViewById(R.id.ll_guest_manage).performClick();
        Host.pump(100);
        assertEquals(GuestBusinessActivity.class.getName(), started(gallery));
    }

    @Test
    public void deletingAWorkRemovesItAtTheServerAndTellsTheOtherScreens() throws Exception {
        Host.server();
        NewUserInfo user = Host.signIn("13900005523");
        Host.call("t/getctn?userid=" + user.getId() + "&id=t4");
        Host.call("t2/getscbt?uid=" + user.getId() + "&tid=b1");
        final List<Object> posted = new ArrayList<>();
        // Listens on the bus for delete messages so the test can count what the gallery announces.
        Disposable listener = RxBus.getInstance().observe(TemplateDeleteMessage.class).subscribe(new Consumer<TemplateDeleteMessage>() {
            @Override
            public void accept(TemplateDeleteMessage message) {
                posted.add(message);
            }
        });
        GalleryActivity gallery = open();
        gallery.findViewById(R.id.ll_guest_manage).performClick();
        Host.pump(100);
        // The wedding card hands a picture to the guest screen, which is compared with the
        // business card below.
        assertNotNull(shadowOf(gallery).getNextStartedActivity().getStringExtra("template_bitmap"));
        gallery.findViewById(R.id.ll_delete).performClick();
        Host.pump(2500);
        ViewPager pager = (ViewPager) gallery.findViewById(R.id.vp_main);
        // Deleting the shown card leaves one card, posts one message and removes the work at the
        // server.
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals(1, posted.size());
        String left = Host.call("t2/getnctr?userid=" + user.getId());
        // The server list keeps the business work and drops the wedding work by its quoted id.
        assertFalse(left.contains("\"t4\""));
        assertTrue(left.contains("\"b1\""));
        // the business work that moves up takes none of the deleted one's picture
        gallery.findViewById(R.id.ll_guest_manage).performClick();
        Host.pump(100);
        Intent guests = shadowOf(gallery).getNextStartedActivity();
        assertEquals(GuestBusinessActivity.class.getName(), guests.getComponent().getClassName());
        // After the wedding card is deleted, the business card moves to the front and hands on no
        // picture.
        assertNull(guests.getStringExtra("template_bitmap"));

        Host.pump(200);
        gallery.findViewById(R.id.ll_delete).performClick();
        Host.pump(2500);
        // Deleting the last work brings back the empty state and posts a second message.
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.ll_append_temp).getVisibility());
        assertEquals(View.GONE, gallery.findViewById(R.id.ll_operate_bottom).getVisibility());
        assertEquals(2, posted.size());
        // The bus outlives the test, so the listener is disposed here to stop it counting posts
        // from later tests.
        listener.dispose();
    }
}

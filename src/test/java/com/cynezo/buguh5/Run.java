package com.cynezo.buguh5;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app from its launcher under Robolectric, against the backend stand-in, and lets a person
 * use it from the console: after each command it prints what the screen shows and saves a screenshot
 * to target/screen.png. Commands: tap ID|TEXT, type ID TEXT, swipe ID (next page), profile WEIXIN|QQ
 * KEY=VALUE,... (the account the WeChat or QQ sign-in screen hands back), back, wait SECONDS, quit.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class Run {
    private final Deque<Activity> screens = new ArrayDeque<>();

    @Test
    public void run() throws Exception {
        Host.server();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
        main.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
        screens.push(Host.launch(Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), main));
        settle();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        System.out.print("> ");
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); System.out.print("> ")) {
            String[] words = line.trim().split(" ", 3);
            Activity screen = screens.peek();
            try {
                if (!step(screen, words)) {
                    System.out.println("commands: tap ID|TEXT, type ID TEXT, swipe ID, profile WEIXIN|QQ KEY=VALUE,..., back, wait SECONDS, quit");
                    continue;
                }
            } catch (RuntimeException e) {
                System.out.println("   ! " + e);
            }
            settle();
        }
    }

    private boolean step(Activity screen, String[] words) {
        if (words[0].equals("tap")) {
            View view = find(screen, words.length > 2 ? words[1] + " " + words[2] : words[1]);
            // the tap lands on the nearest view that takes clicks, as a finger on a card's title opens the card
            while (!view.isClickable() && view.getParent() instanceof View) {
                view = (View) view.getParent();
            }
            view.performClick();
        } else if (words[0].equals("type")) {
            ((TextView) find(screen, words[1])).setText(words.length > 2 ? words[2] : "");
        } else if (words[0].equals("swipe")) {
            ViewPager pager = (ViewPager) find(screen, words[1]);
            pager.setCurrentItem(pager.getCurrentItem() + 1);
        } else if (words[0].equals("profile")) {
            Map<String, String> profile = new HashMap<>();
            for (String pair : words[2].split(",")) {
                profile.put(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
            }
            UMShareAPI.setProfile(SHARE_MEDIA.valueOf(words[1]), profile);
        } else if (words[0].equals("back")) {
            screen.onBackPressed();
        } else if (words[0].equals("wait")) {
            Host.pump(Long.parseLong(words[1]) * 1000);
        } else {
            return false;
        }
        return true;
    }

    private View find(Activity screen, String key) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View view = dialog != null && dialog.isShowing() ? find(dialog.getWindow().getDecorView(), key) : null;
        view = view != null ? view : find(screen.getWindow().getDecorView(), key);
        if (view == null) {
            throw new IllegalArgumentException("no view " + key + " on " + screen.getClass().getSimpleName());
        }
        return view;
    }

    private static View find(View root, String key) {
        int id = root.getResources().getIdentifier(key, "id", root.getContext().getPackageName());
        View view = id == 0 ? null : root.findViewById(id);
        if (view == null) {
            ArrayList<View> found = new ArrayList<>();
            root.findViewsWithText(found, key, View.FIND_VIEWS_WITH_TEXT);
            view = found.isEmpty() ? null : found.get(0);
        }
        return view;
    }

    /** Runs what the last step set going, follows started and finished screens, then shows the screen. */
    private void settle() throws Exception {
        Host.pump(1500);
        for (Activity started; (started = Host.next(screens.peek())) != null; Host.pump(1000)) {
            screens.push(started);
        }
        while (screens.size() > 1 && screens.peek().isFinishing()) {
            Activity done = screens.pop();
            shadowOf(screens.peek()).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
            Host.pump(1000);
        }
        Activity screen = screens.peek();
        View root = screen.getWindow().getDecorView();
        System.out.println("== " + screen.getClass().getSimpleName() + (screen.isFinishing() ? " (closed)" : ""));
        for (String text : Host.visibleTexts(root)) {
            System.out.println("   " + text);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("   -- dialog:");
            for (String text : Host.visibleTexts(dialog.getWindow().getDecorView())) {
                System.out.println("   " + text);
            }
        }
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("   toast: " + ShadowToast.getTextOfLatestToast());
            ShadowToast.reset();
        }
        Bitmap shot = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}

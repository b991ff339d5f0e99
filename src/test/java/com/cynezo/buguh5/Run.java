package com.cynezo.buguh5;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.baidu.location.LocationClient;
import com.cynezo.buguh5.module.gallery.provider.DevicePhotos;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;

/**
 * Starts the app from its launcher under Robolectric, against the backend stand-in, and lets a person
 * use it from the console: after each command it prints what the screen shows and saves a screenshot
 * to target/screen.png. Commands: tap ID|TEXT, item N ID|TEXT (the N-th match, 0 the first), type ID TEXT,
 * swipe ID (next page), scroll ID (to the list's end), refresh ID (pull down), menu ID (options menu), grant,
 * deny (the pending permission request), photo ALBUM NAME (a picture in the device's photo store), position LAT
 * LNG (where the device is), profile WEIXIN|QQ KEY=VALUE,... (the account the WeChat or QQ sign-in screen hands
 * back), js METHOD ARGS... (the page's script calls the `android` bridge), open CLASS (starts a screen by name),
 * relaunch, back, wait SECONDS, quit.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class Run {
    private final Deque<Activity> screens = new ArrayDeque<>();
    /** Permission requests already answered, so each is answered once, as the system dialog closes. */
    private final List<PermissionsRequest> answered = new ArrayList<>();

    @Test
    public void run() throws Exception {
        // frames are drawn as on a phone, so view animations end and call back (the refresh spinner's does)
        ShadowView.setUseRealDrawTraversals(true);
        Host.server();
        Host.songs();
        DevicePhotos.install();
        launch();
        settle();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        System.out.print("> ");
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); System.out.print("> ")) {
            String[] words = line.trim().split(" ", 3);
            Activity screen = screens.peek();
            try {
                if (!step(screen, words)) {
                    System.out.println("commands: tap ID|TEXT, item N ID|TEXT, type ID TEXT, swipe ID, scroll ID, refresh ID, menu ID, "
                            + "grant, deny, photo ALBUM NAME, position LAT LNG, profile WEIXIN|QQ KEY=VALUE,..., js METHOD ARGS..., "
                            + "open CLASS, relaunch, back, wait SECONDS, quit");
                    continue;
                }
            } catch (Exception e) {
                System.out.println("   ! " + (e instanceof InvocationTargetException ? e.getCause() : e));
            }
            settle();
        }
    }

    /** Starts the app from its launcher, as the home screen does. */
    private void launch() throws ClassNotFoundException {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
        main.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
        screens.push(Host.launch(Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), main));
    }

    private boolean step(Activity screen, String[] words) throws Exception {
        if (words[0].equals("tap") || words[0].equals("item")) {
            boolean nth = words[0].equals("item");
            String key = nth ? words[2] : words.length > 2 ? words[1] + " " + words[2] : words[1];
            View view = find(screen, key, nth ? Integer.parseInt(words[1]) : 0);
            // the tap lands on the nearest view that takes clicks, as a finger on a card's title opens the card
            while (!view.isClickable() && view.getParent() instanceof View) {
                view = (View) view.getParent();
            }
            view.performClick();
        } else if (words[0].equals("scroll") || words[0].equals("refresh")) {
            View list = find(screen, words[1], 0);
            int way = words[0].equals("scroll") ? 1 : -1;
            // the finger swipes until the list goes no further, then pulls once more at its edge, which loads
            // more or refreshes; a scroll goes on while that brings more
            for (int swipes = 0; swipes < 40; swipes++) {
                boolean edge = !list.canScrollVertically(way);
                drag(list, way);
                if (edge) {
                    Host.pump(1500);
                    if (way < 0 || !list.canScrollVertically(way)) {
                        break;
                    }
                }
            }
        } else if (words[0].equals("menu")) {
            shadowOf(screen).clickMenuItem(screen.getResources().getIdentifier(words[1], "id", screen.getPackageName()));
        } else if (words[0].equals("grant") || words[0].equals("deny")) {
            PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
            if (asked == null || answered.contains(asked)) {
                throw new IllegalStateException("no permission request on " + screen.getClass().getSimpleName());
            }
            answered.add(asked);
            boolean grant = words[0].equals("grant");
            if (grant) {
                shadowOf(screen.getApplication()).grantPermissions(asked.requestedPermissions);
            }
            int[] results = new int[asked.requestedPermissions.length];
            Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
            screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
        } else if (words[0].equals("photo")) {
            DevicePhotos.add(words[1], words[2]);
        } else if (words[0].equals("position")) {
            LocationClient.setPosition(Double.parseDouble(words[1]), Double.parseDouble(words[2]));
        } else if (words[0].equals("js")) {
            // the page's script calls the bridge that the screen added to its WebView under the name "android"
            View page = all(screen.getWindow().getDecorView(), new ArrayList<>()).stream().filter(WebView.class::isInstance)
                    .findFirst().orElseThrow(() -> new IllegalArgumentException("no web page on " + screen.getClass().getSimpleName()));
            Object bridge = shadowOf((WebView) page).getJavascriptInterface("android");
            String[] args = words.length > 2 ? words[2].split(" ") : new String[0];
            for (Method method : bridge.getClass().getMethods()) {
                if (method.getName().equals(words[1]) && method.getParameterCount() == args.length) {
                    method.invoke(bridge, (Object[]) args);
                    return true;
                }
            }
            throw new IllegalArgumentException("no bridge method " + words[1] + " with " + args.length + " arguments");
        } else if (words[0].equals("open")) {
            // as `am start` does: a registered screen, started by its class name in a new task
            String pkg = screen.getPackageName();
            for (ActivityInfo info : screen.getPackageManager().getPackageInfo(pkg, PackageManager.GET_ACTIVITIES).activities) {
                if (info.name.equals(words[1]) || info.name.endsWith("." + words[1])) {
                    screen.getApplication().startActivity(new Intent().setClassName(pkg, info.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    return true;
                }
            }
            throw new IllegalArgumentException("no registered screen " + words[1]);
        } else if (words[0].equals("relaunch")) {
            while (!screens.isEmpty()) {
                Host.close(screens.pop());
            }
            launch();
        } else if (words[0].equals("type")) {
            ((TextView) find(screen, words[1], 0)).setText(words.length > 2 ? words[2] : "");
        } else if (words[0].equals("swipe")) {
            ViewPager pager = (ViewPager) find(screen, words[1], 0);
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

    /** The n-th view (0 the first) with that id name or text, on an open dialog first, then on the screen. */
    private View find(Activity screen, String key, int n) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<View> found = dialog != null && dialog.isShowing() ? find(dialog.getWindow().getDecorView(), key) : new ArrayList<>();
        found = !found.isEmpty() ? found : find(screen.getWindow().getDecorView(), key);
        if (found.size() <= n) {
            throw new IllegalArgumentException("no view " + (n > 0 ? n + " " : "") + key + " on " + screen.getClass().getSimpleName());
        }
        return found.get(n);
    }

    /** The views with that id name in layout order, else those showing the text, whole-text ones first. */
    private static List<View> find(View root, String key) {
        int id = root.getResources().getIdentifier(key, "id", root.getContext().getPackageName());
        List<View> found = new ArrayList<>();
        for (View view : all(root, new ArrayList<>())) {
            if (id != 0 && view.getId() == id) {
                found.add(view);
            }
        }
        if (found.isEmpty()) {
            ArrayList<View> texts = new ArrayList<>();
            root.findViewsWithText(texts, key, View.FIND_VIEWS_WITH_TEXT);
            for (View view : texts) {
                if (view instanceof TextView && ((TextView) view).getText().toString().equals(key)) {
                    found.add(view);
                }
            }
            for (View view : texts) {
                if (!found.contains(view)) {
                    found.add(view);
                }
            }
        }
        return found;
    }

    /** The view and all views inside it, in layout order. */
    private static List<View> all(View view, List<View> into) {
        into.add(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all(((ViewGroup) view).getChildAt(i), into);
        }
        return into;
    }

    /** A finger drags across the middle of the view, up (way 1: the list moves on) or down (-1), and lifts. */
    private static void drag(View view, int way) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float from = at[1] + view.getHeight() * (0.5f + 0.3f * way);
        float to = at[1] + view.getHeight() * (0.5f - 0.3f * way);
        long down = SystemClock.uptimeMillis();
        touch(view, down, MotionEvent.ACTION_DOWN, x, from);
        for (int step = 1; step <= 10; step++) {
            Host.pump(20);
            touch(view, down, MotionEvent.ACTION_MOVE, x, from + (to - from) * step / 10);
        }
        touch(view, down, MotionEvent.ACTION_UP, x, to);
        Host.pump(600);
    }

    private static void touch(View view, long down, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        view.getRootView().dispatchTouchEvent(event);
        event.recycle();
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
            Host.close(done);
            Host.pump(1000);
        }
        // a finished screen is destroyed; one that closed itself beneath the screen it opened leaves the stack
        for (Activity done : new ArrayList<>(screens)) {
            if (done.isFinishing()) {
                Host.close(done);
                if (done != screens.peek()) {
                    screens.remove(done);
                }
            }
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

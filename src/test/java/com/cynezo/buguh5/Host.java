package com.cynezo.buguh5;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cynezo.buguh5.entiity.NewUserInfo;
import com.cynezo.buguh5.helper.PrefsStore;
import com.cynezo.buguh5.util.AppUtils;
import com.google.gson.Gson;

import butterknife.internal.DebouncingOnClickListener;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import server.BackendServer;

/**
 * The app's host under Robolectric, for tests and the start command: the backend stand-in, the main
 * looper pumped while background calls finish, and the activities the app starts brought up in turn.
 */
public final class Host {
    private static BackendServer server;
    /** The screens brought up for the application of the running test or run, to close them later. */
    private static final Map<Activity, ActivityController<?>> controllers = new HashMap<>();
    private static Application app;

    private Host() { }

    /**
     * Starts the backend stand-in once and points the app's base URL setting at it on each call. Each
     * Robolectric sandbox (one per SDK and graphics mode) loads its own Host and app, so each starts its own.
     */
    public static BackendServer server() {
        String url = System.getProperty("bugu.api");
        if (url == null || url.equals(System.getProperty("bugu.api.host"))) {
            if (server == null) {
                server = BackendServer.start(0);
            }
            // another sandbox's host may have pointed the app at its own server meanwhile
            System.setProperty("bugu.api", server.baseUrl());
            System.setProperty("bugu.api.host", server.baseUrl());
        }
        return server;
    }

    /** Signs a phone in at the backend stand-in, as the login screen does, and stores the user. */
    public static NewUserInfo signIn(String phone) throws Exception {
        String pf = new JSONObject(call("u/getpf?pno=" + phone)).optString("info");
        call("u/getvpc?pno=" + phone + "&pf=" + pf);
        String body = call("u/getuli?su=1&pno=" + phone + "&vc=" + server().lastSmsCode(phone));
        NewUserInfo user = new Gson().fromJson(new JSONObject(body).optString("info"), NewUserInfo.class);
        PrefsStore.saveUserInfo(AppUtils.convertUserInfo(user));
        PrefsStore.saveUserId(user.getId());
        return user;
    }

    /** The host's MediaPlayer plays every song that the backend stand-in serves, as a phone plays what it fetches. */
    public static void songs() throws Exception {
        JSONArray songs = new JSONObject(call("t/gettml?pageNum=0&pageSize=1000")).getJSONObject("info").getJSONArray("musicMobList");
        for (int i = 0; i < songs.length(); i++) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(songs.getJSONObject(i).getString("path")), new ShadowMediaPlayer.MediaInfo(30000, 200));
        }
    }

    /** Posts to an endpoint of the backend stand-in and returns the body. */
    public static String call(String endpoint) throws IOException {
        HttpURLConnection http = (HttpURLConnection) new URL(server().baseUrl() + "bugu/a/action/" + endpoint).openConnection();
        http.setRequestMethod("POST");
        try (Scanner in = new Scanner(http.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            return in.hasNext() ? in.next() : "";
        }
    }

    /** Lets background work finish for about ms of real time while the main clock moves with it. */
    public static void pump(long ms) {
        clicksOn();
        long end = System.currentTimeMillis() + ms;
        do {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        } while (System.currentTimeMillis() < end);
    }

    /**
     * ButterKnife takes no clicks until the main looper has run once after a click. Robolectric drops the
     * queue at the end of a test, so a test ending right after a click would leave clicks off for the
     * tests after it in the same sandbox; running the looper switches them on, as on a device.
     */
    private static void clicksOn() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Brings a screen up, as the system does: created, started, resumed, shown, and given window focus. */
    public static <A extends Activity> A launch(Class<A> type, Intent intent) {
        ActivityController<A> controller = Robolectric.buildActivity(type, intent).setup().windowFocusChanged(true);
        if (app != RuntimeEnvironment.getApplication()) {
            app = RuntimeEnvironment.getApplication();
            controllers.clear();
        }
        controllers.put(controller.get(), controller);
        return controller.get();
    }

    /** Closes a screen, as the system does once it has finished or its task is swept away: finished, then destroyed. */
    public static void close(Activity activity) {
        ActivityController<?> controller = controllers.remove(activity);
        if (controller != null) {
            activity.finish();
            controller.pause().stop().destroy();
        }
    }

    /** Brings up the activity that `from` (or the application) started last, or returns null. */
    @SuppressWarnings("unchecked")
    public static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            intent = shadowOf(from.getApplication()).getNextStartedActivity();
        }
        if (intent == null || intent.getComponent() == null) {
            return null;
        }
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return launch(type, intent);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The texts a person sees on the screen, in layout order. */
    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() == 0) {
                text = ((TextView) view).getHint();
            }
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        } else if (view.isClickable() && view.getId() > 0) {
            texts.add("[" + view.getResources().getResourceEntryName(view.getId()) + "]");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}

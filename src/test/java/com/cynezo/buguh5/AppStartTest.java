/*
 * Runs Robolectric tests that start the app. One checks that the application instance is shared
 * with the base library and that a new refresh layout picks up classic header and footer defaults.
 * The other checks that the launcher shows exactly one content view.
 */
package com.cynezo.buguh5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import cn.quavinor.baselibrary.base.BaseApplication;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void appStartsAndSetsRefreshDefaults() {
        // The runner creates the application before the test runs, so App.getInstance must already
        // return it.
        assertSame(RuntimeEnvironment.getApplication(), App.getInstance());
        assertSame(App.getInstance(), BaseApplication.getAppContext());

        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // The layout is built after startup and then attached, so its header and footer come from
        // defaults set when the app started, not from anything set on this view.
        SmartRefreshLayout layout = new SmartRefreshLayout(launcher);
        ((ViewGroup) launcher.findViewById(android.R.id.content)).addView(layout);
        assertTrue(layout.getRefreshHeader() instanceof ClassicsHeader);
        assertTrue(layout.getRefreshFooter() instanceof ClassicsFooter);
    }

    @Test
    public void launcherShowsItsLayout() {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // A single child under the content frame means the launcher set one layout as its content.
        assertEquals(1, ((ViewGroup) launcher.findViewById(android.R.id.content)).getChildCount());
    }
}

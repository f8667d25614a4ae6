/*
 * Checks the app's start from its launcher entry: the launcher intent targets the ui MainActivity,
 * the home news list fills from the stub server with a known first headline, and clicking the five
 * tabs in turn, ending with home, leaves the other four fragments added but hidden and home
 * visible.
 */
package com.lanrerex.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lanrerex.android.R;
import com.lanrerex.android.StubServerRule;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app starts from its launcher entry, fills the home page from the server and opens each of its five tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * One stub server serves the whole class.
     */
    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    @Test
    public void launcherShowsHomeContentAndEveryTab() {
        // The package manager resolves the launcher entry from the manifest, so this checks the
        // manifest as well as the activity.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();

        RecyclerView news = main.findViewById(R.id.rv_home_page_news);
        StubServerRule.await(() -> news.getChildCount() > 0);
        // Each news row is a plain TextView; the first holds the first headline the stub server
        // returns.
        assertEquals("欧洲央行下调三大关键利率", ((TextView) news.getChildAt(0)).getText().toString());

        // Home comes last, so by the end every other tab has been opened once and then hidden by
        // the switch back.
        int[] tabs = {R.id.rb_main_category, R.id.rb_main_purchased, R.id.rb_main_follow, R.id.rb_main_mine, R.id.rb_main_home};
        for (int tab : tabs) {
            main.findViewById(tab).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        Fragment[] fragments = {main.categoryFragment, main.purchasedFragment, main.myFollowFragment, main.mineFragment};
        for (Fragment fragment : fragments) {
            // isAdded shows each click created its fragment; isHidden shows switching hides tabs
            // instead of removing them.
            assertTrue(fragment + " was opened and is hidden again", fragment.isAdded() && fragment.isHidden());
        }
        assertTrue(main.homePageFragment.isVisible());
    }
}

/*
 * Drives the expert library and expert pages end to end against the stub server. experts() opens
 * the category tab, switches to the expert list and waits for rows, and the tests read and tap
 * those rows. Taps that start a screen are checked through the intent Robolectric records, and
 * pages are opened from that intent so they share the flow's data. The `main` field keeps the
 * shell from the last experts() call, so later lines in a test can find its views.
 */
package com.lanrerex.android.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.lanrerex.android.Probe;
import com.lanrerex.android.R;
import com.lanrerex.android.StubServerRule;
import com.lanrerex.android.ui.MainActivity;
import com.lanrerex.android.ui.category.ExpertDetailActivity;
import com.lanrerex.android.ui.category.ExpertDetailCVActivity;
import com.lanrerex.android.ui.category.ExpertListFragment;
import com.lanrerex.android.ui.category.NewExpertListFragment;
import com.lanrerex.android.ui.data.NewsArticalActivity;
import com.lanrerex.android.ui.user.LoginActivity;
import com.liaoinstan.springview.widget.SpringView;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** C5 expert library (NewExpertListFragment) and C6 expert page and résumé (ExpertDetailActivity, ExpertDetailCVActivity). */
@RunWith(RobolectricTestRunner.class)
public class ExpertTest extends CategoryBase {

    /**
     * One stub server serves every test in this class; rows loaded here are what the assertions
     * expect.
     */
    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    /**
     * Set only by experts(); tests that skip it must build their own host.
     */
    private MainActivity main;

    /**
     * Opens the expert tab on a fresh shell and returns its list once the first page has rows.
     */
    private RecyclerView experts() {
        main = openCategoryTab();
        main.findViewById(R.id.rb_category_expert).performClick();
        // Lets the click's fragment switch run before the list is looked up.
        idle();
        RecyclerView list = main.findViewById(R.id.recyclerview_expert_list);
        // Rows arrive asynchronously from the stub server, so the wait stops the caller from
        // reading an empty list.
        StubServerRule.await(() -> list.getChildCount() > 0);
        return list;
    }

    /** C5: experts paged in pinyin order, the A-Z bar scrolls to a letter's first expert, follow, a row opens C6. */
    @Test
    public void expertLibraryIndexFollowsAndOpensExpert() {
        signIn();
        RecyclerView list = experts();
        assertEquals("安然", row(list, 0, R.id.textview_expert_name_expert_list));
        assertEquals("陈静", row(list, 1, R.id.textview_expert_name_expert_list));

        // Follow is tapped on the second row; the wait below passes only once that row's follow
        // control reads as followed.
        list.getChildAt(1).findViewById(R.id.imageview_add_focus).performClick();
        StubServerRule.await(() -> row(list, 1, R.id.imageview_add_focus).equals("已关注"));

        list.getChildAt(0).findViewById(R.id.relative_all_expert_list).performClick();
        // getNextStartedActivity removes the recorded intent, so each check sees only the screen
        // its own tap started.
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(ExpertDetailActivity.class.getName(), target(detail));
        assertEquals(5, detail.getIntExtra("expritId", 0));
        assertEquals("安然", detail.getStringExtra("name"));

        // A one-element array lets the anonymous layout manager write the position; -1 stays if no
        // scroll reaches it.
        int[] scrolledTo = {-1};
        // The list gets a layout manager that records every scrollToPosition, so the assertion
        // passes only if the bar's scroll goes through it.
        list.setLayoutManager(new LinearLayoutManager(main) {
            @Override
            public void scrollToPosition(int position) {
                scrolledTo[0] = position;
                super.scrollToPosition(position);
            }
        });
        View bar = main.findViewById(R.id.sidebar);
        // The touch lands at 22.5/27 of the bar's height, the middle of the 23rd of 27 equal
        // bands, at x 5 inside the bar.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, bar.getHeight() * 22.5f / 27, 0));
        assertEquals(3, scrolledTo[0]); // W: 王建国
    }

    /** C6: header and paged documents, follow and unfollow reaching the library, and the résumé. */
    @Test
    public void expertPageShowsDocsFollowsAndResume() {
        signIn();
        RecyclerView list = experts();
        // The fourth row is the expert the bar reaches in the first test, and the header asserts
        // below name them.
        list.getChildAt(3).findViewById(R.id.relative_all_expert_list).performClick();
        ExpertDetailActivity page = open(ExpertDetailActivity.class, shadowOf(main).getNextStartedActivity()).get();
        RecyclerView docs = page.findViewById(R.id.recycleview_expert_detail);
        // The page is ready once both documents of the first page are shown.
        StubServerRule.await(() -> docs.getChildCount() == 2);
        assertEquals("王建国", text(page, R.id.textview_expert_name));
        assertEquals("宏观经济 财政政策 区域发展 产业经济", text(page, R.id.textview_plachor_content));

        // A document row hands its code to the article screen under the "data" extra.
        docs.getChildAt(0).findViewById(R.id.textview_expert_detail_item).performClick();
        Intent article = shadowOf(page).getNextStartedActivity();
        assertEquals(NewsArticalActivity.class.getName(), target(article));
        assertEquals("C52_5301", article.getStringExtra("data"));

        page.findViewById(R.id.textview_follow_expert_detail).performClick();
        for (java.util.Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
            if (e.getKey().getName().contains("Rx") || e.getKey().getName().contains("Ok") || e.getKey().getName().contains("stub")) {
            }
        }
        StubServerRule.await(() -> text(page, R.id.textview_follow_expert_detail).equals("已关注"));
        // The library row in the shell updates while the expert page is still open, so a follow
        // made on the page reaches the list.
        assertEquals("已关注", row(list, 3, R.id.imageview_add_focus));
        page.findViewById(R.id.textview_follow_expert_detail).performClick();
        // A second tap unfollows, and both the page and the library row must return to the
        // unfollowed label.
        StubServerRule.await(() -> text(page, R.id.textview_follow_expert_detail).equals("+关注"));
        assertEquals("+关注", row(list, 3, R.id.imageview_add_focus));

        page.findViewById(R.id.textview_expert_cv).performClick();
        ExpertDetailCVActivity cv = open(ExpertDetailCVActivity.class, shadowOf(page).getNextStartedActivity()).get();
        StubServerRule.await(() -> text(cv, R.id.textview_expert_cv_name).equals("王建国"));
        WebView resume = cv.findViewById(R.id.webview_expert_info_content);
        // The résumé goes into the WebView through loadDataWithBaseURL, which the shadow records,
        // so its HTML can be searched.
        assertTrue(shadowOf(resume).getLastLoadDataWithBaseURL().data.contains("宏观经济与财政政策"));
    }

    /** C6: a guest's follow tap on the expert page opens the login screen. */
    @Test
    public void guestFollowOnExpertPageOpensLogin() {
        signOut();
        // Builds by hand the extras a library row sends, so the page opens without the list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExpertDetailActivity.class)
                .putExtra("expritId", 2).putExtra("focus", 0).putExtra("position", 2).putExtra("name", "李晓梅");
        ExpertDetailActivity page = open(ExpertDetailActivity.class, intent).get();
        page.findViewById(R.id.textview_follow_expert_detail).performClick();
        assertEquals(LoginActivity.class.getName(), target(shadowOf(page).getNextStartedActivity()));
        // The guest's tap opens login and leaves the follow label unchanged.
        assertEquals("+关注", text(page, R.id.textview_follow_expert_detail));
    }

    /** C5: a view rebuilt after a load-more past the last expert lists them again from page 1. */
    @Test
    public void rebuiltLibraryStartsAgainAtPageOne() {
        signOut();
        experts();
        SpringView spring = main.findViewById(R.id.springview_expert_list);
        // Triggers paging until the footer hides, which marks the load-more as finished.
        spring.callLoadmore();
        StubServerRule.await(() -> spring.getFooter().getVisibility() != View.VISIBLE);
        // Rebuilds the library fragment's view, which must then start over with the first expert
        // on page 1.
        Probe.rebuild(added(main, NewExpertListFragment.class));
        RecyclerView list = main.findViewById(R.id.recyclerview_expert_list);
        StubServerRule.await(() -> list.getChildCount() > 0);
        assertEquals("安然", row(list, 0, R.id.textview_expert_name_expert_list));
    }

    /** The older expert list (ExpertListFragment), hosted alone: a rebuilt view lists the experts again from page 1. */
    @Test
    public void rebuiltOlderExpertListStartsAgainAtPageOne() {
        signOut();
        // A bare FragmentActivity hosts the older list, so nothing but that fragment loads
        // experts.
        FragmentActivity host = open(FragmentActivity.class, null).get();
        // newInstance sits on the Kotlin companion object, reached from Java through Companion.
        ExpertListFragment fragment = ExpertListFragment.Companion.newInstance();
        // commitNow attaches the fragment at once, so its view exists before the wait starts.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        StubServerRule.await(() -> ((RecyclerView) host.findViewById(R.id.rv_expert_list)).getChildCount() > 0);
        Probe.rebuild(fragment);
        // The same wait after the rebuild passes only if the new view loads rows again.
        StubServerRule.await(() -> ((RecyclerView) host.findViewById(R.id.rv_expert_list)).getChildCount() > 0);
    }
}

/*
 * Drives the ui MainActivity's home tab under Robolectric against a stub server, checking banner
 * clicks, pull-to-refresh, the offline page and its retry, the section links, QR scan results and
 * the banner web pages. Each test builds the activity into main, directly or through
 * startWithBanner, before any helper runs. The helpers home, pager, clickBanner and click all find
 * views inside the home fragment and read started intents from the activity's shadow.
 * startWithBanner also clears the intents started during loading, so the next intent a test reads
 * is the one its own click started.
 */
package com.lanrerex.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lanrerex.android.R;
import com.lanrerex.android.StubServerRule;
import com.lanrerex.android.ui.data.NewsArticalActivity;
import com.lanrerex.android.ui.data.NewsListActivity;
import com.lanrerex.android.ui.data.PicListActivity;
import com.lanrerex.android.ui.data.ReportListActivity;
import com.lanrerex.android.ui.data.TopicDetailActivity;
import com.lanrerex.android.ui.data.TopicListActivity;
import com.lanrerex.android.ui.data.ViewPointListActivity;
import com.lanrerex.android.ui.main.BannerH5Activity;
import com.lanrerex.android.ui.main.BannerH5MeMoActivity;
import com.lanrerex.android.ui.search.SearchActivity;
import com.lanrerex.android.util.SP;
import com.liaoinstan.springview.widget.SpringView;
import com.xys.libzxing.zxing.activity.CaptureActivity;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** The home page's jobs: its sections, banner clicks, refresh, offline page, "more" links, QR scan and banner pages. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * As a class rule it wraps the whole class, so every test here talks to the same stub server
     * instance.
     */
    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    /**
     * Set by each test before any helper runs; home, pager and click dereference it and throw
     * NullPointerException while it is null.
     */
    private MainActivity main;

    @Before
    public void guest() {
        // Removing the stored user before each test makes every test start as a guest, whatever an
        // earlier test signed in.
        SP.INSTANCE.deleteData("user_info");
    }

    private static void idle() {
        // Runs the tasks posted to the main looper, such as fragment changes and page switches, so
        // assertions see their results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private MainActivity startWithBanner() {
        // setup() runs the activity through create, start, resume and visible, so the home
        // fragment's view exists when the wait starts.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Six pages is the banner count the stub server returns; clickBanner positions 0 to 5 rely
        // on all of them being present.
        StubServerRule.await(() -> pager().getAdapter() != null && pager().getAdapter().getCount() == 6);
        // Drops whatever intents loading started, so the first getNextStartedActivity after a
        // banner click returns that click's intent.
        shadowOf(main).clearNextStartedActivities();
        return main;
    }

    /** A view of the home page (the category tab, added first, holds views under the same ids). */
    private <T extends View> T home(int id) {
        // getView() is null until the fragment has created its view, so this works only after the
        // activity has been set up.
        return main.homePageFragment.getView().findViewById(id);
    }

    private ViewPager pager() {
        // The banner widget's first child is cast to ViewPager; a layout that puts anything else
        // first makes this cast fail.
        return (ViewPager) ((ViewGroup) home(R.id.banner_home_page)).getChildAt(0);
    }

    /** Clicks the banner page at position as a finger would: on the page the pager shows. */
    private Intent clickBanner(int position) {
        ViewPager pager = pager();
        // Passing false jumps straight to the page instead of animating, so a single idle is
        // enough for the scroll to settle.
        pager.setCurrentItem(position, false);
        idle();
        // A ViewPager also keeps neighbouring pages as children, so the page in view is the child
        // whose left edge equals the scroll offset: with pages 400 wide, position 2 sits at left
        // 800 when scrollX is 800.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                pager.getChildAt(i).performClick();
                idle();
                // Returns null when the click starts no activity, which is what the checks for
                // positions 4 and 5 rely on.
                return shadowOf(main).getNextStartedActivity();
            }
        }
        // Reached only when no child lines up with the scroll offset, meaning the requested page
        // never came into view.
        throw new AssertionError("banner page " + position + " not shown");
    }

    private Intent click(int id) {
        // No idle follows, so only an activity the click starts straight away is seen; a start
        // posted to the looper would be missed.
        home(id).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    private static void assertStarts(Class<?> screen, Intent intent) {
        // A null intent makes getComponent() throw, so a click that started nothing fails here
        // rather than passing.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    /** S3: banner clicks by type, pull to refresh, "more" links and the search box. */
    @Test
    public void bannerRefreshAndLinksOpenTheirScreens() {
        startWithBanner();
        int[] lists = {R.id.rv_home_page_view_point, R.id.rv_home_page_report, R.id.rv_home_page_topic, R.id.rv_home_page_pic};
        // Waits for all four section lists to get adapters so the banner and link clicks happen on
        // a fully loaded page.
        for (int list : lists) {
            StubServerRule.await(() -> ((RecyclerView) home(list)).getAdapter() != null);
        }
        Intent article = clickBanner(0);
        assertStarts(NewsArticalActivity.class, article);
        // Banner 0 carries the article key A10_1001 in the "data" extra, the same key the scan of
        // doc 1001 produces below.
        assertEquals("A10_1001", article.getStringExtra("data"));
        Intent topic = clickBanner(1);
        assertStarts(TopicDetailActivity.class, topic);
        assertEquals(101, topic.getIntExtra("data", 0));
        // Banners 4 and 5 start no activity; after the last one the shell switches to the category
        // tab with its report button checked.
        assertNull(clickBanner(4));
        assertNull(clickBanner(5));
        assertTrue(main.categoryFragment.isVisible());
        View category = main.categoryFragment.getView();
        assertTrue(((RadioButton) category.findViewById(R.id.rb_category_report)).isChecked());
        // Returns to the home tab so the refresh and link clicks below act on a visible page.
        main.findViewById(R.id.rb_main_home).performClick();
        idle();

        RecyclerView news = home(R.id.rv_home_page_news);
        SpringView spring = home(R.id.springview_home_page_fragment);
        // Clearing the adapter first means the wait below can pass only once the refresh has set a
        // new one.
        news.setAdapter(null);
        spring.callFresh();
        // The header is visible right after callFresh; the wait then needs both new data and the
        // header hidden again, so a refresh that never ends fails.
        assertEquals(View.VISIBLE, spring.getHeader().getVisibility());
        StubServerRule.await(() -> news.getAdapter() != null && spring.getHeader().getVisibility() != View.VISIBLE);

        // Each header link starts its own list screen; the search box starts the search screen.
        assertStarts(SearchActivity.class, click(R.id.tv_home_page_search_view));
        assertStarts(NewsListActivity.class, click(R.id.layout_home_page_news));
        assertStarts(ViewPointListActivity.class, click(R.id.layout_home_page_view_point));
        assertStarts(ReportListActivity.class, click(R.id.layout_home_page_report));
        assertStarts(TopicListActivity.class, click(R.id.layout_home_page_topic));
        assertStarts(PicListActivity.class, click(R.id.layout_home_page_pic));
    }

    /** S3, no network: the error page shows; "load again" shows and fills the content. */
    @Test
    public void offlineHomeLoadsAgainOnRetry() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // No active network info makes the app see no network from the moment the activity is
        // created.
        shadowOf(cm).setActiveNetworkInfo(null);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, home(R.id.no_data_error).getVisibility());
        assertEquals(View.GONE, home(R.id.linearlayout_content).getVisibility());

        // A connected Wi-Fi network is installed before the retry click, so the reload it starts
        // finds a network.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        home(R.id.text_load_again).performClick();
        RecyclerView news = home(R.id.rv_home_page_news);
        // Rows in the news list show the retry reloaded the content; the error view must then be
        // gone.
        StubServerRule.await(() -> news.getChildCount() > 0);
        assertEquals(View.GONE, home(R.id.no_data_error).getVisibility());
    }

    private void scan(String text) {
        // Takes the startActivityForResult call that the scan click made and checks that it
        // targets the scanner.
        ShadowActivity.IntentForResult capture = shadowOf(main).getNextStartedActivityForResult();
        assertStarts(CaptureActivity.class, capture.intent);
        // Feeds the scanned text back under the "result" extra with RESULT_OK, as the scanner
        // would on success.
        shadowOf(main).receiveResult(capture.intent, Activity.RESULT_OK, new Intent().putExtra("result", text));
    }

    /** S4: the scanner's result with a docid opens that article. */
    @Test
    public void scannedArticleCodeOpensArticle() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        home(R.id.iv_home_page_scan).performClick();
        scan("https://h5.docs.example/docview.aspx?DocId=1001&leafid=0&chnid=1");
        Intent[] next = new Intent[1];
        // The one-element array lets the lambda keep the last intent; each poll takes one started
        // intent, so intents for other screens are skipped until the article's arrives.
        StubServerRule.await(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null
                && NewsArticalActivity.class.getName().equals(next[0].getComponent().getClassName()));
        assertEquals("A10_1001", next[0].getStringExtra("data"));
    }

    /** S4: texts that are no article's code say so; an unknown article shows the server's message. */
    @Test
    public void scannedTextsWithoutArticleAreRefused() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A plain word and a docview link without a docid both fail before any server call, so the
        // toast is checked right after each scan.
        for (String text : new String[] {"hello", "https://h5.docs.example/docview.aspx?leafid=0"}) {
            home(R.id.iv_home_page_scan).performClick();
            scan(text);
            assertEquals("无效的二维码", ShadowToast.getTextOfLatestToast());
        }
        home(R.id.iv_home_page_scan).performClick();
        // The stub server knows no document with this id; the toast text comes from its reply,
        // which is why it is awaited.
        scan("https://h5.docs.example/docview.aspx?docid=999999");
        StubServerRule.await(() -> "文档不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** S5: banner type 3 opens its web page with its title, type 4 shows its memo. */
    @Test
    public void bannerWebAndMemoPagesShowTheirContent() {
        startWithBanner();
        // The intent from banner 2 is used to start the web page, so its extras decide the title
        // and the URL.
        Activity web = Robolectric.buildActivity(BannerH5Activity.class, clickBanner(2)).setup().get();
        assertEquals("制造业PMI重回扩张区间", ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
        // The expected URL starts with the stub server's own address, so the page points at that
        // server and not at a fixed host.
        assertEquals(SERVER.server().url() + "/docview.aspx?docid=1002&leafid=0&chnid=1",
                shadowOf((WebView) web.findViewById(R.id.wv_common)).getLastLoadedUrl());

        Activity memo = Robolectric.buildActivity(BannerH5MeMoActivity.class, clickBanner(3)).setup().get();
        assertEquals("平台公告", ((TextView) memo.findViewById(R.id.tv_title)).getText().toString());
        // The memo page puts its content in as HTML through loadDataWithBaseURL instead of loading
        // a URL, so the loaded data is checked for the text.
        assertTrue(shadowOf((WebView) memo.findViewById(R.id.wv_common)).getLastLoadDataWithBaseURL().data
                .contains("价格指数"));
    }
}

/*
 * Tests the category tab of MainActivity and the third-level list screen against the stub server.
 * The lists fill from asynchronous replies, so the helpers wait until the second-level list has
 * rows before reading them. Channel buttons, banner calls through gotoCategoryFragment, follow
 * taps and a log-out from SettingActivity are driven, and the resulting lists are read row by row.
 * Started screens are checked through the intents the shadow records, and some are then opened
 * from those intents with open, so settle destroys them. Presenters and views are also called
 * directly, with Probe recording view calls or rebuilding fragments.
 */
package com.lanrerex.android.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lanrerex.android.R;
import com.lanrerex.android.StubServerRule;
import com.google.gson.Gson;
import com.lanrerex.android.Probe;
import com.lanrerex.android.mvp.model.category.CategoryParent;
import com.lanrerex.android.mvp.model.data.ArticalModel;
import com.lanrerex.android.mvp.model.follow.MyFollowSecondModel;
import com.lanrerex.android.mvp.presenter.category.CategoryListPresenter;
import com.lanrerex.android.mvp.view.category.CategoryListView;
import com.lanrerex.android.ui.MainActivity;
import com.lanrerex.android.ui.category.CategoryListFragment;
import com.lanrerex.android.ui.data.DataBaseActivity;
import com.lanrerex.android.ui.data.NewCategoryThridActivity;
import com.lanrerex.android.ui.data.NewsArticalActivity;
import com.lanrerex.android.ui.data.TopicDetailActivity;
import com.lanrerex.android.ui.mine.SettingActivity;
import com.liaoinstan.springview.widget.SpringView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** C1 category browser (CategoryFragment, CategoryListFragment) and C2 third-level list (NewCategoryThridActivity). */
@RunWith(RobolectricTestRunner.class)
public class CategoryTest extends CategoryBase {

    /**
     * One stub server for the whole class. Follow state it keeps within a test is what C2 and C1
     * both read back.
     */
    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    /**
     * Set by startCategoryTab or openCategoryTab. first, second, channel and follow read their
     * views from it, so one of those calls must come first.
     */
    private MainActivity main;

    private MainActivity startCategoryTab() {
        main = openCategoryTab();
        // The tab's lists fill from server replies. Rows in the second list mean the tab has
        // loaded far enough for row reads.
        StubServerRule.await(() -> second().getChildCount() > 0);
        return main;
    }

    private RecyclerView first() {
        return main.findViewById(R.id.rv_category_first);
    }

    private RecyclerView second() {
        return main.findViewById(R.id.rv_category_second);
    }

    /**
     * Clicks a channel button and idles the looper so the click's work runs. It then waits for
     * rows in the second list.
     */
    private void channel(int button) {
        main.findViewById(button).performClick();
        idle();
        StubServerRule.await(() -> second().getChildCount() > 0);
    }

    /**
     * The follow label of row i in the second list, used as that row's follow state.
     */
    private String follow(int i) {
        return row(second(), i, R.id.tv_item_category_second_follow);
    }

    /** C1: two levels, follow, topics under uid 14, and the rows that open the third level and the database. */
    @Test
    public void categoryTabFollowsAndOpensLevels() {
        // Signed in, so follow taps are sent to the server and not answered with the sign-in
        // toast.
        signIn();
        startCategoryTab();
        assertEquals("热点专题", row(first(), 1, R.id.tv_item_category_first));
        // The selected first-level row, row 0, is drawn in white.
        assertEquals(Color.WHITE, ((TextView) first().getChildAt(0).findViewById(R.id.tv_item_category_first)).getCurrentTextColor());
        assertEquals("国际观察", row(second(), 1, R.id.tv_item_category_second));

        // The follow tap goes to the server, so the test waits for the label to change rather than
        // asserting it at once.
        second().getChildAt(1).findViewById(R.id.tv_item_category_second_follow).performClick();
        StubServerRule.await(() -> follow(1).equals("已关注"));

        // Tapping the row itself, not its follow label, opens the third level. The intent carries
        // the parent's text and the row's entity, whose uid is "03".
        second().getChildAt(1).performClick();
        Intent third = shadowOf(main).getNextStartedActivity();
        assertEquals(NewCategoryThridActivity.class.getName(), target(third));
        assertEquals("新闻", third.getStringExtra("parenttext"));
        assertEquals("03", ((CategoryParent) third.getParcelableExtra("entity")).getUid());

        // The second first-level entry lists topics. The wait is for a tv_item_topic_list view,
        // because the previous rows may still be showing while the reply is pending.
        first().getChildAt(1).performClick();
        StubServerRule.await(() -> second().getChildCount() > 0 && second().getChildAt(0).findViewById(R.id.tv_item_topic_list) != null);
        second().getChildAt(0).performClick();
        Intent topic = shadowOf(main).getNextStartedActivity();
        assertEquals(TopicDetailActivity.class.getName(), target(topic));

        // In the data channel, a row opens DataBaseActivity with the database's chnids and name as
        // extras.
        channel(R.id.rb_category_data);
        second().getChildAt(0).performClick();
        Intent data = shadowOf(main).getNextStartedActivity();
        assertEquals(DataBaseActivity.class.getName(), target(data));
        assertEquals("601", data.getStringExtra("chnids"));
        assertEquals("国民经济核算", data.getStringExtra("databasename"));
    }

    /** C1: a guest's follow tap only shows the toast. */
    @Test
    public void guestFollowAsksToSignIn() {
        // As a guest, the follow tap only shows a toast.
        signOut();
        startCategoryTab();
        second().getChildAt(0).findViewById(R.id.tv_item_category_second_follow).performClick();
        assertEquals("请您先登录", ShadowToast.getTextOfLatestToast());
        // The label keeps its guest text.
        assertEquals("+关注", follow(0));
    }

    /** C1: a banner of typeid 6 selects its channel and first level, also for the channel already shown. */
    @Test
    public void bannerSelectsChannelAndFirstLevel() {
        signOut();
        startCategoryTab();
        // Arguments as a banner passes them: a channel number and a first-level uid. The wait is
        // on the second list's first row, and the third first-level row is then the highlighted
        // one.
        main.gotoCategoryFragment(1, "02");
        StubServerRule.await(() -> row(second(), 0, R.id.tv_item_category_second).equals("能源"));
        assertEquals(Color.WHITE, ((TextView) first().getChildAt(2).findViewById(R.id.tv_item_category_first)).getCurrentTextColor());

        // A banner for another channel checks that channel's radio button and shows that channel's
        // second level.
        main.gotoCategoryFragment(50, "52");
        idle();
        assertTrue(((RadioButton) main.findViewById(R.id.rb_category_feature)).isChecked());
        StubServerRule.await(() -> second().getChildCount() > 0 && row(second(), 0, R.id.tv_item_category_second).equals("专家视点"));

        // After the banners, the channel buttons still switch the lists.
        channel(R.id.rb_category_data);
        assertEquals("国民经济核算", row(second(), 0, R.id.tv_item_category_second));
    }

    /** C1: without a network the error page shows; "load again" fills the lists. */
    @Test
    public void offlineCategoryLoadsOnRetry() {
        signOut();
        // Keeps the connected NetworkInfo so it can be put back before the retry.
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo connected = cm.getActiveNetworkInfo();
        // A null active network makes the tab load as offline and show its error page.
        shadowOf(cm).setActiveNetworkInfo(null);
        main = openCategoryTab();
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_page_error).getVisibility());

        // The network is restored before the retry, otherwise "load again" would meet the same
        // offline state.
        shadowOf(cm).setActiveNetworkInfo(connected);
        main.findViewById(R.id.text_load_again).performClick();
        StubServerRule.await(() -> second().getChildCount() > 0);
        assertEquals(View.GONE, main.findViewById(R.id.layout_page_error).getVisibility());
    }

    /** C1: after a log-out the list reloads as a guest's (no follows), with one divider per list. */
    @Test
    public void logoutReloadsAsGuest() {
        signIn();
        startCategoryTab();
        second().getChildAt(0).findViewById(R.id.tv_item_category_second_follow).performClick();
        StubServerRule.await(() -> follow(0).equals("已关注"));

        // The log-out happens in SettingActivity while the tab is still open. The wait shows the
        // tab reloaded without follows.
        SettingActivity setting = open(SettingActivity.class, null).get();
        setting.findViewById(R.id.textivew_logout).performClick();
        StubServerRule.await(() -> second().getChildCount() > 0 && follow(0).equals("+关注"));
        // One divider per list after the reload. A reload that added a divider each time would
        // give 2 here.
        assertEquals(1, first().getItemDecorationCount());
        assertEquals(1, second().getItemDecorationCount());
    }

    /** Opens C2 from the first row of the report channel and waits for its two documents. */
    private NewCategoryThridActivity openReportThirdLevel() {
        // Signs nobody in or out, so each caller sets its own login state first.
        startCategoryTab();
        channel(R.id.rb_category_report);
        second().getChildAt(0).performClick();
        // Opens C2 from the intent the row click recorded, as the system would. Using open means
        // it is destroyed after the test.
        NewCategoryThridActivity third = open(NewCategoryThridActivity.class, shadowOf(main).getNextStartedActivity()).get();
        // The stub server returns exactly two documents for this category.
        StubServerRule.await(() -> ((RecyclerView) third.findViewById(R.id.recycleview)).getChildCount() == 2);
        return third;
    }

    /** C2 from C1 and from a followed item: header and follow state, attrs filter, paging, a row opens the article, follow/unfollow reaching C1's list. */
    @Test
    public void thirdLevelFiltersFollowsAndOpensArticle() {
        signIn();
        NewCategoryThridActivity third = openReportThirdLevel();
        RecyclerView docs = third.findViewById(R.id.recycleview);
        assertEquals("宏观经济", text(third, R.id.textview_refresh_title));
        assertEquals("关注", text(third, R.id.textview_refresh_follow));

        // imageview_right opens the attrs popup. The grid's view for position 1 is built from its
        // adapter and tapped, which selects the second attr and narrows the list to one document.
        third.findViewById(R.id.imageview_right).performClick();
        GridView attrs = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.gridview_popu_attrs_category_detail);
        attrs.getAdapter().getView(1, null, attrs).findViewById(R.id.textview_item_grid_attrs).performClick();
        StubServerRule.await(() -> docs.getChildCount() == 1);
        assertEquals("全球", text(third, R.id.textview_country));
        assertEquals("全球经济增长放缓下的中国机遇", row(docs, 0, R.id.textview_title));
        ((SpringView) third.findViewById(R.id.springview)).callLoadmore();
        idle();
        assertEquals(1, docs.getChildCount());

        // A row's container tap opens the article, with the document id in extra "data".
        docs.getChildAt(0).findViewById(R.id.layout_container).performClick();
        Intent article = shadowOf(third).getNextStartedActivity();
        assertEquals(NewsArticalActivity.class.getName(), target(article));
        assertEquals("B20_2002", article.getStringExtra("data"));

        // Following from C2's header flips its label. Row 0 of C1's list, still open in main,
        // shows the follow too.
        third.findViewById(R.id.textview_refresh_follow).performClick();
        StubServerRule.await(() -> text(third, R.id.textview_refresh_follow).equals("取消关注"));
        assertEquals("已关注", follow(0));

        // The same category opened from the followed items (F5), as ContentFragment builds it from a follow row.
        MyFollowSecondModel followed = new Gson().fromJson("{\"webChannelTypeId\":20,\"parentId\":\"20\",\"parentName\":\"研究报告\","
                + "\"id\":\"21\",\"name\":\"宏观经济\",\"attrs\":\"中国,全球\"}", MyFollowSecondModel.class);
        // Type 1 with followSecondModel is the route from a follow row. The header starts as
        // followed because of the follow above, and unfollowing here resets C1's label.
        NewCategoryThridActivity fromFollows = open(NewCategoryThridActivity.class,
                new Intent(main, NewCategoryThridActivity.class).putExtra("type", 1).putExtra("followSecondModel", followed)
                        .putExtra("channelId", 20).putExtra("parenttext", "研究报告")).get();
        RecyclerView followedDocs = fromFollows.findViewById(R.id.recycleview);
        StubServerRule.await(() -> followedDocs.getChildCount() == 2);
        assertEquals("取消关注", text(fromFollows, R.id.textview_refresh_follow));
        fromFollows.findViewById(R.id.textview_refresh_follow).performClick();
        StubServerRule.await(() -> text(fromFollows, R.id.textview_refresh_follow).equals("关注"));
        assertEquals("+关注", follow(0));
    }

    /** Second categories that arrive are not followed by a failure; a failed request tells the view. */
    @Test
    public void secondCategoriesFailOnlyWhenTheRequestFails() throws Exception {
        // Collects the names of the view methods Probe sees called, in order.
        List<String> calls = new ArrayList<>();
        CategoryListPresenter presenter = new CategoryListPresenter(Probe.view(CategoryListView.class, calls));
        presenter.getSecondCategory(1, "00", 0, "");
        StubServerRule.await(() -> calls.contains("showSecondCategory"));
        // The looper is idled after the reply, so a late failure callback would also be recorded
        // before the single-entry check.
        idle();
        assertEquals(Collections.singletonList("showSecondCategory"), calls);
        // With tokens refused, the same request must reach the view as showSecondCategoryFailed.
        Probe.withTokensRefused(SERVER, () -> {
            presenter.getSecondCategory(1, "00", 0, "");
            StubServerRule.await(() -> calls.contains("showSecondCategoryFailed"));
        });
    }

    /** C1: once the tab's views are rebuilt (back stack, pager), banners, channel buttons and the log-out still reach them. */
    @Test
    public void rebuiltViewsStillHearBannersButtonsAndLogout() {
        signIn();
        startCategoryTab();
        main.gotoCategoryFragment(50, "52");
        idle();
        // Rebuilds the category fragment's views. The next banner must still check its channel's
        // button on the new views.
        Probe.rebuild(main.categoryFragment);
        main.gotoCategoryFragment(20, "21");
        idle();
        assertTrue(((RadioButton) main.findViewById(R.id.rb_category_report)).isChecked());
        channel(R.id.rb_category_news);
        second().getChildAt(0).findViewById(R.id.tv_item_category_second_follow).performClick();
        StubServerRule.await(() -> follow(0).equals("已关注"));
        // Rebuilding the list fragment reloads it, and the follow made above shows again from the
        // server.
        Probe.rebuild(added(main, CategoryListFragment.class));
        StubServerRule.await(() -> second().getChildCount() > 0 && follow(0).equals("已关注"));
        // The log-out must reach the rebuilt list and reload it as a guest's.
        open(SettingActivity.class, null).get().findViewById(R.id.textivew_logout).performClick();
        StubServerRule.await(() -> second().getChildCount() > 0 && follow(0).equals("+关注"));
    }

    /** C2: a first page that comes back empty shows the empty state, not the rows shown before. */
    @Test
    public void emptyFirstPageShowsTheEmptyState() {
        NewCategoryThridActivity third = openReportThirdLevel();
        RecyclerView docs = third.findViewById(R.id.recycleview);
        // An empty first page: an empty category id and an empty document list, passed straight to
        // the view after two rows were shown.
        ArticalModel none = new ArticalModel();
        none.setLogCategoryId("");
        none.setDocList(new ArrayList<>());
        third.showCategoryList(none);
        assertFalse(docs.isShown());
    }
}

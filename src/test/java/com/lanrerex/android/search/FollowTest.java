/*
 * Exercises the follow tab of MainActivity for signed-in users and guests. Each test seeds its
 * state straight through the app's Retrofit APIs (follows, saved searches, data customizations, a
 * phone registration), checking every reply with ok, then opens a fresh shell through followTab,
 * picks a page by tab name with page(), and checks list contents, the Intents that taps start, and
 * cancels. followTab also stores the shell in the static main, so reads of started Intents through
 * main must come after it in each test. SERVER is a class rule, so one server serves every test of
 * the class.
 */
package com.lanrerex.android.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.lanrerex.android.Probe;
import com.lanrerex.android.R;
import com.lanrerex.android.StubServerRule;
import com.lanrerex.android.mvp.model.data.AdvanceSearchParam;
import com.lanrerex.android.mvp.model.data.DataCustomParam;
import com.lanrerex.android.mvp.model.search.SavedParam;
import com.lanrerex.android.net.base.ApiUtil;
import com.lanrerex.android.net.base.CommonResponse;
import com.lanrerex.android.net.data.DataApi;
import com.lanrerex.android.net.search.SearchApi;
import com.lanrerex.android.net.user.UserApi;
import com.lanrerex.android.ui.MainActivity;
import com.lanrerex.android.ui.category.ExpertDetailActivity;
import com.lanrerex.android.ui.data.DataBaseActivity;
import com.lanrerex.android.ui.data.DataStructureDetailActivity;
import com.lanrerex.android.ui.data.NewCategoryThridActivity;
import com.lanrerex.android.ui.data.TopicDetailActivity;
import com.lanrerex.android.ui.follow.MyFollowFragment;
import com.lanrerex.android.ui.follow.MyCustomizationSearchFragment;
import com.lanrerex.android.ui.mine.SettingActivity;
import com.lanrerex.android.ui.search.SearchResultActivity;
import com.lanrerex.android.util.SP;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** F5 followed channel items, F6 followed experts, F7 saved searches, F8 saved data customizations. */
@RunWith(RobolectricTestRunner.class)
public class FollowTest extends AreaTest {

    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    private static <T> T api(Class<T> type) {
        // Builds each API from the app's own Retrofit instance, so seed requests go through the
        // same setup as the screens' requests.
        return ApiUtil.Companion.getINSTANCE().getApiRetrofit().create(type);
    }

    private static void ok(CommonResponse reply) {
        // A code of 0 counts as success; the reply's message becomes the failure text, so a
        // rejected seed step shows the server's reason.
        assertEquals(reply.getMessage(), 0, reply.getCode());
    }

    /** Follows as the category and expert screens do (UserApi.userFocus). */
    private static void follow(int channel, String parentId, String parentName, String id, String name) {
        // blockingFirst waits for the reply, so the follow is stored before any screen loads; the
        // user id is the one the last signIn left in the session.
        ok(api(UserApi.class).userFocus(SP.INSTANCE.getUserId(), channel, parentId, parentName, id, name, "").blockingFirst());
    }

    /**
     * Reassigned by each followTab call, so it always refers to the shell opened last.
     */
    private static MainActivity main;

    /** The follow tab of a freshly started shell, once its tabs have arrived. */
    private static MyFollowFragment followTab(String... tabs) {
        main = PurchasedTest.openMain();
        PurchasedTest.tab(main, R.id.rb_main_follow);
        MyFollowFragment follow = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Keeps the last MyFollowFragment in the list; if none is attached, follow stays null
            // and getView below throws.
            follow = f instanceof MyFollowFragment ? (MyFollowFragment) f : follow;
        }
        TabLayout layout = follow.getView().findViewById(R.id.tablayout);
        // containsAll lets the tab strip hold more names than those asked for, so followTab("定制")
        // passes whatever other tabs the user's follows add.
        StubServerRule.await(() -> tabNames(layout).containsAll(Arrays.asList(tabs)));
        return follow;
    }

    private static List<String> tabNames(TabLayout layout) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < layout.getTabCount(); i++) {
            names.add(String.valueOf(layout.getTabAt(i).getText()));
        }
        return names;
    }

    /** Selects a tab by name and returns its page's view. */
    private static View page(MyFollowFragment follow, String name) {
        TabLayout layout = follow.getView().findViewById(R.id.tablayout);
        // An unknown name gives index -1, so the lookup finds no tab and the select call fails
        // there.
        int index = tabNames(layout).indexOf(name);
        layout.getTabAt(index).select();
        // Idling lets the pager switch and the chosen page create its view before it is read.
        idle();
        ViewPager pager = follow.getView().findViewById(R.id.viewpager);
        // The page's fragment is asked for by the tab's index; its view can still be null, which
        // is why the expert check in the first test retries page() inside await.
        return ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(index).getView();
    }

    @Test
    public void followedItemsShowByChannelAndParentOpenTheirPagesAndCancel() {
        signIn("demo");
        // Two follows share parent "00" and one sits under parent "14", so the news page should
        // list two parents, the first with two items.
        follow(1, "00", "新闻", "01", "最新资讯");
        follow(1, "00", "新闻", "03", "国际观察");
        follow(1, "14", "热点专题", "101", "碳中和");
        // A data follow, which the "数据" page lists later.
        follow(60, "60", "宏观数据库", "601", "国民经济核算");
        MyFollowFragment follow = followTab("资讯", "数据", "定制");
        View news = page(follow, "资讯");
        ListView parents = news.findViewById(R.id.listivew_second);
        ListView items = news.findViewById(R.id.listivew_third);
        // The page opens with the first parent selected, so its two items fill the item list.
        StubServerRule.await(() -> items.getChildCount() == 2);
        assertEquals(Arrays.asList("新闻", "热点专题"), texts(parents));
        // Each item row shows its name and then its cancel label, so two items give four texts.
        assertEquals(Arrays.asList("最新资讯", "取消关注", "国际观察", "取消关注"), texts(items));
        // Tapping the second item opens NewCategoryThridActivity with type 1 and the item's own
        // name as parenttext.
        items.getChildAt(1).findViewById(R.id.layout_myfollow_second).performClick();
        Intent third = shadowOf(main).getNextStartedActivity();
        assertEquals(NewCategoryThridActivity.class.getName(), third.getComponent().getClassName());
        assertEquals(1, third.getIntExtra("type", 0));
        assertEquals("国际观察", third.getStringExtra("parenttext"));
        // Cancelling the first item must drop the list to one row and toast "取消成功".
        items.getChildAt(0).findViewById(R.id.tv_item_category_second_follow_cancel).performClick();
        StubServerRule.await(() -> items.getChildCount() == 1);
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("国际观察", "取消关注"), texts(items));

        // Selects the second parent, whose one item is the topic followed with id "101".
        parents.performItemClick(parents.getChildAt(1), 1, 1);
        StubServerRule.await(() -> texts(items).contains("碳中和"));
        items.getChildAt(0).findViewById(R.id.layout_myfollow_second).performClick();
        // The topic screen gets the followed id as the int extra "data".
        assertEquals(101, next(main, TopicDetailActivity.class).getIntent().getIntExtra("data", 0));

        View data = page(follow, "数据");
        ListView tables = data.findViewById(R.id.listivew_third);
        StubServerRule.await(() -> tables.getChildCount() == 1);
        tables.getChildAt(0).findViewById(R.id.layout_myfollow_second).performClick();
        // A data item opens DataBaseActivity with its id as the String extra "chnids".
        assertEquals("601", next(main, DataBaseActivity.class).getIntent().getStringExtra("chnids"));

        // a follow made elsewhere shows when the tab is shown again
        follow(70, "0", "", "3", "张伟");
        // Switching to home and back shows the follow tab again, which must reload and pick up the
        // expert followed just before.
        PurchasedTest.tab(main, R.id.rb_main_home);
        PurchasedTest.tab(main, R.id.rb_main_follow);
        // page() runs inside await, since the expert page may be built later and its view may
        // still be null.
        StubServerRule.await(() -> {
            View experts = page(follow, "专家");
            return experts != null && ((RecyclerView) experts.findViewById(R.id.recycleview_my_follow_expert)).getChildCount() == 1;
        });
    }

    @Test
    public void followedExpertsAreListedOpenedAndUnfollowed() {
        // The expert follows are made under the org account.
        signIn("org");
        follow(70, "0", "", "1", "王建国");
        follow(70, "0", "", "2", "李晓梅");
        View experts = page(followTab("专家"), "专家");
        RecyclerView list = experts.findViewById(R.id.recycleview_my_follow_expert);
        StubServerRule.await(() -> list.getChildCount() == 2);
        assertEquals("王建国", text(list.getChildAt(0), R.id.tv_item_expert_list_name_my_follow));
        // Tapping row 1 passes that expert's id 2 and focus 1.
        list.getChildAt(1).findViewById(R.id.relative_my_follow_expert).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(ExpertDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(2, detail.getIntExtra("expritId", 0));
        assertEquals(1, detail.getIntExtra("focus", 0));
        // Unfollowing from row 0 removes that row, leaving the other expert as the only one.
        list.getChildAt(0).findViewById(R.id.tv_item_expert_list_follow_my_follow).performClick();
        StubServerRule.await(() -> list.getChildCount() == 1);
        assertEquals("李晓梅", text(list.getChildAt(0), R.id.tv_item_expert_list_name_my_follow));
    }

    @Test
    public void savedSearchesAndDataCustomizationsAreListedOpenedAndCancelled() {
        signIn("demo");
        AdvanceSearchParam query = new AdvanceSearchParam();
        query.setLisQuery(new ArrayList<>());
        SavedParam search = new SavedParam();
        search.setCustomizationName("空查询");
        // The saved query is JSON with a start time and one title condition.
        search.setQueryParam("{\"startTime\":\"2024-01-01\",\"lisQuery\":[{\"queryItem\":\"title\",\"queryString\":\"图\","
                + "\"queryOperator\":1,\"queryBoolType\":1}]}");
        search.setUserId(SP.INSTANCE.getUserId());
        ok(api(SearchApi.class).saveCustomize(search).blockingFirst());
        DataCustomParam data = new DataCustomParam();
        data.setCustomizationName("地区GDP");
        data.setStructureid(6012);
        data.setUserId(SP.INSTANCE.getUserId());
        ok(api(DataApi.class).addDataCustom(data).blockingFirst());
        follow(50, "50", "图说", "51", "图片故事");

        View custom = page(followTab("定制"), "定制");
        RecyclerView searches = custom.findViewById(R.id.recycleview_my_customization_search);
        StubServerRule.await(() -> searches.getChildCount() == 1);
        assertEquals("空查询", text(searches.getChildAt(0), R.id.textview_customization_name));
        searches.getChildAt(0).findViewById(R.id.relative_customization_search).performClick();
        Intent results = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), results.getComponent().getClassName());
        // The results screen gets the saved JSON back as a Parcelable AdvanceSearchParam under
        // "entity", with the start time that was saved.
        assertEquals("2024-01-01", ((AdvanceSearchParam) results.getParcelableExtra("entity")).getStartTime());
        searches.getChildAt(0).findViewById(R.id.textview_cancel_customization).performClick();
        StubServerRule.await(() -> "取消定制成功".equals(ShadowToast.getTextOfLatestToast()));
        // After the cancel toast the adapter holds no saved searches.
        assertEquals(0, searches.getAdapter().getItemCount());

        // Switches the page to its data customization pane; the wait below also needs that list to
        // be shown.
        custom.findViewById(R.id.textivew_mycustomization_data).performClick();
        idle();
        RecyclerView tables = custom.findViewById(R.id.recyvleview_my_customization_data);
        StubServerRule.await(() -> tables.getChildCount() == 1 && tables.isShown());
        tables.getChildAt(0).findViewById(R.id.relative_customization_data).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(DataStructureDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The table row passes its customization name and type 1 to the detail screen.
        assertEquals("地区GDP", detail.getStringExtra("customizationName"));
        assertEquals(1, detail.getIntExtra("type", 0));
        tables.getChildAt(0).findViewById(R.id.textview_cancel_customization).performClick();
        // Cancelling the only table leaves the adapter empty.
        StubServerRule.await(() -> tables.getAdapter().getItemCount() == 0);
    }

    @Test
    public void aNewUserWhoFollowsNothingOpensASavedSearchFromCustomization() {
        // Registers a fresh phone user: a code is requested, then read from the server's store and
        // used to register.
        ok(api(UserApi.class).phoneCode("13900000017", 1).blockingFirst());
        ok(api(UserApi.class).registerByPhone("13900000017", SERVER.server().store().smsCode("13900000017"), "123456").blockingFirst());
        signIn("13900000017");
        SavedParam search = new SavedParam();
        search.setCustomizationName("图的标题");
        search.setQueryParam("{\"lisQuery\":[{\"queryItem\":\"title\",\"queryString\":\"图\",\"queryOperator\":1,\"queryBoolType\":1}]}");
        search.setUserId(SP.INSTANCE.getUserId());
        ok(api(SearchApi.class).saveCustomize(search).blockingFirst());

        // Only "定制" is required, so the tab opens for a user who follows nothing.
        View custom = page(followTab("定制"), "定制");
        // The search pane is chosen explicitly here before its list is read.
        custom.findViewById(R.id.textivew_mycustomization_search).performClick();
        RecyclerView searches = custom.findViewById(R.id.recycleview_my_customization_search);
        StubServerRule.await(() -> searches.getChildCount() == 1 && searches.isShown());
        assertEquals("图的标题", text(searches.getChildAt(0), R.id.textview_customization_name));
        searches.getChildAt(0).findViewById(R.id.relative_customization_search).performClick();
        RecyclerView rows = next(main, SearchResultActivity.class).findViewById(R.id.rv_search_result);
        StubServerRule.await(() -> rows.getChildCount() > 0);
        // The first result's title contains the queried character, so the saved title condition
        // reached the search.
        assertTrue(text(rows.getChildAt(0), R.id.tv_item_search_result_title).contains("图"));
    }

    @Test
    public void theTabShowsTheLoginPromptToGuestsAndTheFollowsAfterALogin() {
        signIn("demo");
        follow(50, "50", "图说", "51", "图片故事");
        // The follow stays stored while the shell is opened as a guest.
        signOut();
        MainActivity guest = PurchasedTest.openMain();
        View page = PurchasedTest.tab(guest, R.id.rb_main_follow);
        // Guests see the login prompt on the follow tab.
        assertEquals(View.VISIBLE, page.findViewById(R.id.relative_no_login).getVisibility());
        logInFromPrompt(guest, page);
        // The guest shell finishes after the login, so followTab opens a new shell, where the
        // follows load.
        StubServerRule.await(guest::isFinishing);
        MyFollowFragment follow = followTab("特色", "定制");
        assertEquals(View.VISIBLE, follow.getView().findViewById(R.id.linearlayout_have_data).getVisibility());
        assertEquals(View.GONE, follow.getView().findViewById(R.id.relative_no_login).getVisibility());

        // Logs out from settings while the follow fragment stays alive.
        SettingActivity settings = start(SettingActivity.class, new Intent(main, SettingActivity.class));
        settings.findViewById(R.id.textivew_logout).performClick();
        StubServerRule.await(settings::isFinishing);
        // The same fragment switches back to the login prompt after logout without being opened
        // again.
        assertEquals(View.VISIBLE, follow.getView().findViewById(R.id.relative_no_login).getVisibility());
        assertEquals(View.GONE, follow.getView().findViewById(R.id.linearlayout_have_data).getVisibility());
    }

    private static int count(FragmentManager manager, Class<?> type) {
        // Counts fragments of the type in this manager and, recursively, in every child manager,
        // so pages nested in the pager are included.
        int n = 0;
        for (Fragment f : manager.getFragments()) {
            n += (type.isInstance(f) ? 1 : 0) + count(f.getChildFragmentManager(), type);
        }
        return n;
    }

    @Test
    public void aLoginWithoutRestartShowsTheFollowsWhenTheTabIsShownAgain() {
        signOut();
        MainActivity guest = PurchasedTest.openMain();
        View page = PurchasedTest.tab(guest, R.id.rb_main_follow);
        // The login happens while the guest shell is alive, with no restart.
        signIn("demo");
        PurchasedTest.tab(guest, R.id.rb_main_home);
        PurchasedTest.tab(guest, R.id.rb_main_follow);
        // Showing the tab again must swap the prompt for the data layout on the same page view.
        assertEquals(View.VISIBLE, page.findViewById(R.id.linearlayout_have_data).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.relative_no_login).getVisibility());

        Probe.rebuild(guest.myFollowFragment);
        SettingActivity settings = start(SettingActivity.class, new Intent(guest, SettingActivity.class));
        settings.findViewById(R.id.textivew_logout).performClick();
        StubServerRule.await(settings::isFinishing);
        // The fragment is read again through guest.myFollowFragment after Probe.rebuild, and its
        // view must show the prompt after logout.
        assertEquals(View.VISIBLE, guest.myFollowFragment.getView().findViewById(R.id.relative_no_login).getVisibility());
    }

    @Test
    public void theTabShownAgainKeepsItsPagesAndOneCustomizationPane() {
        signIn("demo");
        MyFollowFragment follow = followTab("定制");
        page(follow, "定制");
        ViewPager pager = follow.getView().findViewById(R.id.viewpager);
        Object shown = pager.getAdapter();
        PurchasedTest.tab(main, R.id.rb_main_home);
        PurchasedTest.tab(main, R.id.rb_main_follow);
        // Showing the tab again installs a new pager adapter; the test waits for that before
        // checking the fragments.
        StubServerRule.await(() -> pager.getAdapter() != shown);
        page(follow, "定制");
        // Exactly one customization search pane must exist in the whole fragment tree, so the old
        // adapter's pages are not kept alongside the new ones.
        assertEquals(1, count(main.getSupportFragmentManager(), MyCustomizationSearchFragment.class));
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // At the top level no follow-package fragment may remain besides the tab itself.
            assertTrue(f.toString(), f == follow || !f.getClass().getName().contains(".follow."));
        }
    }

    @Test
    public void aRebuiltExpertPageStillHearsAFollowFromTheExpertPage() {
        signIn("city-lib");
        // One expert is followed first, so the page starts with a single row.
        follow(70, "0", "", "4", "");
        MyFollowFragment follow = followTab("专家");
        page(follow, "专家");
        ViewPager pager = follow.getView().findViewById(R.id.viewpager);
        Fragment experts = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        // The expert page is rebuilt through Probe.rebuild, and its list is then read from the
        // rebuilt view.
        Probe.rebuild(experts);
        RecyclerView list = experts.getView().findViewById(R.id.recycleview_my_follow_expert);
        StubServerRule.await(() -> list.getChildCount() == 1);
        // Extras as the expert list passes them: id 5, focus 0, position and name.
        Intent intent = new Intent(main, ExpertDetailActivity.class).putExtra("expritId", 5).putExtra("focus", 0)
                .putExtra("position", 0).putExtra("name", "安然");
        start(ExpertDetailActivity.class, intent).findViewById(R.id.textview_follow_expert_detail).performClick();
        // Following from the detail screen must add a second row to the rebuilt page's list.
        StubServerRule.await(() -> list.getChildCount() == 2);
    }
}

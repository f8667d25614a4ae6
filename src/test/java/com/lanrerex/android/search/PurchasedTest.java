/*
 * Robolectric tests of the purchased tab in MainActivity, run against a stub server. Each test
 * first sets the sign-in it needs and may buy documents with blocking order and payment calls. It
 * then opens MainActivity, switches to the purchased tab and polls with StubServerRule.await until
 * the stub replies have filled the views. A personal account gets a RecyclerView of purchases, and
 * the organisation account gets a TabLayout whose pages hold two ListViews of catalogue levels.
 * PurchaseSucceedEvent posted on the default EventBus drives reloads, and logout from
 * SettingActivity must turn the tab back into the login prompt.
 */
package com.lanrerex.android.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrerex.android.Probe;
import com.lanrerex.android.R;
import com.lanrerex.android.StubServerRule;
import com.lanrerex.android.mvp.event.PurchaseSucceedEvent;
import com.lanrerex.android.mvp.model.data.CreateOrderModel;
import com.lanrerex.android.mvp.model.purchased.OrgizationPurchasedThridModelNew;
import com.lanrerex.android.net.base.ApiUtil;
import com.lanrerex.android.net.base.CommonResponse;
import com.lanrerex.android.net.order.OrderApi;
import com.lanrerex.android.net.user.UserApi;
import com.lanrerex.android.ui.MainActivity;
import com.lanrerex.android.ui.data.DataBaseActivity;
import com.lanrerex.android.ui.data.NewCategoryThridActivity;
import com.lanrerex.android.ui.data.NewsArticalActivity;
import com.lanrerex.android.ui.mine.SettingActivity;
import com.lanrerex.android.ui.purchased.PurchaseOrgizationSecondAdapter;
import com.lanrerex.android.ui.purchased.PurchasedFragment;
import com.lanrerex.android.ui.user.LoginActivity;
import com.lanrerex.android.util.SP;
import com.liaoinstan.springview.widget.SpringView;

import java.util.Arrays;
import java.util.ArrayList;
import java.util.Collections;

import org.greenrobot.eventbus.EventBus;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** F4 my purchases: guest, personal list, organisation catalogue, login and logout. */
@RunWith(RobolectricTestRunner.class)
public class PurchasedTest extends AreaTest {

    /**
     * As a class rule it wraps the whole class, so every test here talks to the same stub server
     * instance.
     */
    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    /**
     * Tests open a new MainActivity after a sign-in change because the guest one finishes once
     * login succeeds.
     */
    static MainActivity openMain() {
        return start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    /**
     * Clicks the bottom-bar button and runs pending work so the tab's fragment is attached, then
     * returns the container that holds it; callers look up the tab's views inside that container.
     */
    static View tab(MainActivity main, int button) {
        main.findViewById(button).performClick();
        idle();
        return main.findViewById(R.id.fl_main_container);
    }

    /** Buys a document for points as the signed-in user, through the app's order and points calls. */
    private static void buy(long docId, double price) {
        // Builds a one-line order of quantity 1 for the current user, creates it, then pays it
        // with the order id that comes back in the create reply's data.
        CreateOrderModel order = new CreateOrderModel();
        int userId = SP.INSTANCE.getUserId();
        order.setUserId(userId);
        order.setPayTypeId(5);
        CreateOrderModel.DetailsBean line = new CreateOrderModel.DetailsBean();
        line.setDocId(docId);
        line.setPrice(price);
        line.setQuantity(1);
        order.setDetails(Collections.singletonList(line));
        // blockingFirst makes both calls finish before the test goes on, so the purchase already
        // exists on the stub when a screen loads it. The order must be created first because
        // feePay takes its id.
        CommonResponse created = ApiUtil.Companion.getINSTANCE().getApiRetrofit().create(OrderApi.class)
                .CreateOrder(userId, order).blockingFirst();
        CommonResponse paid = ApiUtil.Companion.getINSTANCE().getApiRetrofit().create(UserApi.class)
                .feePay(created.getData().getAsInt(), userId).blockingFirst();
        // Code 0 is the paid case; the reply's message is the assertion text, so a failure shows
        // the server's reason.
        assertEquals(paid.getMessage(), 0, paid.getCode());
    }

    @Test
    public void aGuestSignsInFromTheTabAndThenSeesWhatItBought() {
        // The purchase is made while signed in and then the user signs out, so the guest sees the
        // prompt although the server already holds a purchase.
        signIn("demo");
        buy(2001, 12);
        signOut();
        MainActivity guest = openMain();
        View page = tab(guest, R.id.rb_main_purchased);
        assertEquals(View.VISIBLE, page.findViewById(R.id.relative_no_login).getVisibility());
        LoginActivity login = logInFromPrompt(guest, page);
        // Login either starts the next screen or just finishes; either outcome ends the wait,
        // after which the guest MainActivity must be finishing too.
        StubServerRule.await(() -> shadowOf(login).getNextStartedActivity() != null || login.isFinishing());
        assertTrue(guest.isFinishing());

        MainActivity main = openMain();
        View mine = tab(main, R.id.rb_main_purchased);
        RecyclerView list = mine.findViewById(R.id.recycleview_has_purchased);
        StubServerRule.await(() -> texts(list).contains("2024年宏观经济形势分析与展望"));
        assertEquals(View.GONE, mine.findViewById(R.id.relative_no_login).getVisibility());
        // texts yields three strings per row, so a title at index 3 lies in row 1 and at index 0
        // in row 0.
        int row = texts(list).indexOf("2024年宏观经济形势分析与展望") / 3; // title, source, date
        list.getChildAt(row).findViewById(R.id.layout_user_purchase).performClick();
        // The article's data extra ends in an underscore plus the doc id bought above, tying the
        // tapped row to that purchase.
        assertTrue(next(main, NewsArticalActivity.class).getIntent().getStringExtra("data").endsWith("_2001"));
    }

    @Test
    public void thePersonalListRefreshesAfterAPurchaseAndGivesWayToTheLoginPromptAfterLogout() {
        signIn("demo");
        MainActivity main = openMain();
        View mine = tab(main, R.id.rb_main_purchased);
        RecyclerView list = mine.findViewById(R.id.recycleview_has_purchased);
        // The adapter is still null before the first reply, which counts as zero rows.
        int before = list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
        buy(5303, 3);
        // Posting the event is what triggers the reload, and exactly one more child must appear
        // for the document just bought.
        EventBus.getDefault().post(new PurchaseSucceedEvent());
        StubServerRule.await(() -> list.getChildCount() == before + 1);
        assertTrue(texts(list).contains("陈静：乡村产业振兴要因地制宜"));

        // The logout runs in a separate SettingActivity, while the purchased tab that was already
        // shown must react by swapping its list for the prompt.
        SettingActivity settings = start(SettingActivity.class, new Intent(main, SettingActivity.class));
        settings.findViewById(R.id.textivew_logout).performClick();
        StubServerRule.await(settings::isFinishing);
        assertEquals(View.VISIBLE, mine.findViewById(R.id.relative_no_login).getVisibility());
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void anOrganisationSeesItsCataloguesByLevelAndOpensThem() {
        signIn("org");
        MainActivity main = openMain();
        View page = tab(main, R.id.rb_main_purchased);
        TabLayout tabs = page.findViewById(R.id.tablayout_origzation_purchased);
        // The organisation layout exists only after the stub's catalogue reply, so the test waits
        // for its two tabs.
        StubServerRule.await(() -> tabs.getTabCount() == 2);
        assertEquals("报告", tabs.getTabAt(0).getText().toString());
        ListView second = page.findViewById(R.id.listivew_second);
        ListView third = page.findViewById(R.id.listivew_third);
        // The third-level list fills after the second-level one, so waiting on it covers both.
        StubServerRule.await(() -> third.getChildCount() > 0);
        assertEquals(Arrays.asList("研究报告"), texts(second));
        assertEquals(Arrays.asList("宏观经济", "金融研究"), texts(third));
        third.getChildAt(0).findViewById(R.id.layout_orgizationpurhcase_second).performClick();
        Intent thrid = shadowOf(main).getNextStartedActivity();
        assertEquals(NewCategoryThridActivity.class.getName(), thrid.getComponent().getClassName());
        // type and channelId come from the stub's catalogue row; 0 is only the default that
        // getIntExtra falls back to.
        assertEquals(2, thrid.getIntExtra("type", 0));
        assertEquals(20, thrid.getIntExtra("channelId", 0));

        // the data catalogue opens the database; a purchase elsewhere leaves this layout as it is
        EventBus.getDefault().post(new PurchaseSucceedEvent());
        // Selecting the second tab and running pending work lets the pager set up the data
        // catalogue page.
        tabs.getTabAt(1).select();
        idle();
        ViewPager pager = page.findViewById(R.id.viewpager_origzation_purchased);
        View data = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(1).getView();
        // Both pages reuse the same list ids, so lookups are scoped to the data page's view rather
        // than to page.
        ListView dataSecond = data.findViewById(R.id.listivew_second);
        ListView dataThird = data.findViewById(R.id.listivew_third);
        StubServerRule.await(() -> dataThird.getChildCount() > 0);
        assertEquals(Arrays.asList("宏观数据库"), texts(dataSecond));
        assertEquals(Arrays.asList("国民经济核算"), texts(dataThird));
        dataThird.getChildAt(0).findViewById(R.id.layout_orgizationpurhcase_second).performClick();
        DataBaseActivity database = next(main, DataBaseActivity.class);
        // A data catalogue row opens DataBaseActivity with its channel ids as a string extra, not
        // NewCategoryThridActivity.
        assertEquals("601", database.getIntent().getStringExtra("chnids"));
    }

    @Test
    public void aPurchaseHeardOnTheGuestsPromptFailsNothing() {
        signOut();
        tab(openMain(), R.id.rb_main_purchased);
        EventBus.getDefault().post(new PurchaseSucceedEvent());
        // EventBus logs subscriber exceptions at error level under its own tag, so zero such
        // entries means the guest layout handled the event without throwing.
        assertEquals(0, ShadowLog.getLogsForTag("EventBus").stream().filter(l -> l.type == Log.ERROR).count());
    }

    @Test
    public void aPurchaseAfterLoadingPastTheLastPageListsThePurchasesFromTheTop() {
        signIn("demo");
        buy(2002, 8);
        View mine = tab(openMain(), R.id.rb_main_purchased);
        RecyclerView list = mine.findViewById(R.id.recycleview_has_purchased);
        StubServerRule.await(() -> list.getChildCount() > 0);
        // The count after the first page is the baseline that the reload must return to.
        int shown = list.getAdapter().getItemCount();
        SpringView spring = mine.findViewById(R.id.spring_user_purchase);
        spring.callLoadmore();
        // The footer hides once the load-more request has finished, here with nothing past the
        // last page.
        StubServerRule.await(() -> spring.getFooter().getVisibility() != View.VISIBLE);
        EventBus.getDefault().post(new PurchaseSucceedEvent());
        // After the event the list is loaded again from the first page, so its size equals the
        // first load instead of growing.
        StubServerRule.await(() -> list.getAdapter().getItemCount() == shown);
    }

    @Test
    public void theSelectedCatalogueRowIsHighlighted() {
        ArrayList<OrgizationPurchasedThridModelNew> rows = new ArrayList<>(Arrays.asList(new OrgizationPurchasedThridModelNew(), new OrgizationPurchasedThridModelNew()));
        PurchaseOrgizationSecondAdapter adapter = new PurchaseOrgizationSecondAdapter(RuntimeEnvironment.getApplication(), rows);
        // The row is inflated once before selection and then rebound through the convertView path,
        // as a scrolled list would reuse it.
        View row = adapter.getView(1, null, null);
        adapter.setSelectItem(1);
        TextView text = adapter.getView(1, row, null).findViewById(R.id.tv_item_orgization_purchase_second);
        // Only a change from black is checked, not a particular highlight colour.
        assertTrue(text.getCurrentTextColor() != Color.BLACK);
    }

    @Test
    public void aRebuiltOrganisationTabStillHearsTheLogout() {
        signIn("org");
        MainActivity main = openMain();
        tab(main, R.id.rb_main_purchased);
        PurchasedFragment purchased = main.purchasedFragment;
        // The test keeps the same fragment reference across the rebuild and waits for its
        // organisation tabs to come back; the later logout must still reach this instance.
        Probe.rebuild(purchased);
        StubServerRule.await(() -> ((TabLayout) purchased.getView().findViewById(R.id.tablayout_origzation_purchased)).getTabCount() == 2);
        SettingActivity settings = start(SettingActivity.class, new Intent(main, SettingActivity.class));
        settings.findViewById(R.id.textivew_logout).performClick();
        StubServerRule.await(settings::isFinishing);
        assertEquals(View.VISIBLE, purchased.getView().findViewById(R.id.relative_no_login).getVisibility());
    }
}

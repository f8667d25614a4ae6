/*
 * Fills the user's comment, collection, like, footprint and order lists by using the app's own
 * article, comment and purchase screens, then checks each "mine" list against the stub server. A
 * @Before method stores a signed-in user for every test, which one test replaces with another
 * account. read() opens an article and taps its buttons, rows() waits for a list,
 * buyCardWithPoints() runs the purchase screen, and day() finds a calendar cell. Newest entries
 * are expected first in each list, ahead of rows the server already had.
 */
package com.lanrerex.android.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrerex.android.CalendarRunner;
import com.lanrerex.android.R;
import com.lanrerex.android.StubServerRule;
import com.lanrerex.android.mvp.model.user.UserInfo;
import com.lanrerex.android.ui.data.CommentActivity;
import com.lanrerex.android.ui.data.NewsArticalActivity;
import com.lanrerex.android.ui.data.PurchaseVipActivity;
import com.lanrerex.android.ui.mine.MyCollectionActivity;
import com.lanrerex.android.ui.mine.MyCommonActivity;
import com.lanrerex.android.ui.mine.MyDocLogActivity;
import com.lanrerex.android.ui.mine.MyFavoriteActivity;
import com.lanrerex.android.ui.mine.MyOrderActivity;
import com.lanrerex.android.util.SP;
import com.liaoinstan.springview.widget.SpringView;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Date;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** M2-M6: my comments, collection, likes and footprint, with data the app wrote through the article screens. */
@RunWith(CalendarRunner.class)
public class MyListsTest {

    /**
     * One stub server serves the class, so entries written in one test can still be on the server
     * in another.
     */
    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    /**
     * Runs before each test, so every test starts signed in as this user unless it stores another.
     */
    @Before
    public void signIn() {
        SP.INSTANCE.putBean("user_info", new UserInfo(null, "demo", null, 0, "演示用户", 1, null, 0, ""));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Creates, starts and resumes the screen and returns it typed.
     */
    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Opens an article as a list row does and, once it shows, taps the given buttons (collect, like). */
    private static void read(String code, int... buttons) {
        NewsArticalActivity article = start(NewsArticalActivity.class, new Intent().putExtra("data", code));
        TextView title = article.findViewById(R.id.textview_aritcal_title);
        // A non-empty title shows the article has loaded before any button is tapped.
        StubServerRule.await(() -> title.getText().length() > 0);
        for (int button : buttons) {
            View view = article.findViewById(button);
            view.performClick();
            // A tapped button that stops being clickable counts as done, so taps don't overlap.
            StubServerRule.await(() -> !view.isClickable());
        }
    }

    /** Waits for a list's rows and returns it. */
    private static RecyclerView rows(Activity screen, int list, int count) {
        RecyclerView rows = screen.findViewById(list);
        StubServerRule.await(() -> rows.getChildCount() >= count);
        return rows;
    }

    private static String text(ViewGroup row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void myCommentsListWhatThisUserWrote() {
        CommentActivity comment = start(CommentActivity.class, new Intent().putExtra("code", "A10_1002").putExtra("leafId", 0));
        ((TextView) comment.findViewById(R.id.edt_common)).setText("PMI 回升值得关注");
        comment.findViewById(R.id.tv_send_common).performClick();
        // The input empties once the comment is sent, which is the signal the server has it.
        StubServerRule.await(() -> ((TextView) comment.findViewById(R.id.edt_common)).length() == 0);

        MyCommonActivity mine = start(MyCommonActivity.class, new Intent());
        RecyclerView list = rows(mine, R.id.recycleview_my_common, 2);
        // The comment just written is expected above the older one the server holds.
        ViewGroup newest = (ViewGroup) list.getChildAt(0);
        assertEquals("PMI 回升值得关注", text(newest, R.id.textview_commn_content));
        assertEquals("制造业PMI重回扩张区间", text(newest, R.id.textveiw_common_doc_title));
        assertEquals("演示用户", text(newest, R.id.textview_commn_user_name));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), text(newest, R.id.textview_commn_create_at));
        assertEquals("数据很有参考价值。", text((ViewGroup) list.getChildAt(1), R.id.textview_commn_content));
        assertEquals("2024-01-18", text((ViewGroup) list.getChildAt(1), R.id.textview_commn_create_at));
    }

    @Test
    public void myCommentsLoadTheNextPageOnPullUp() {
        CommentActivity comment = start(CommentActivity.class, new Intent().putExtra("code", "A10_1005").putExtra("leafId", 0));
        TextView input = comment.findViewById(R.id.edt_common);
        // Ten comments are written, so with the older ones there are more than fit in the first
        // page.
        for (int i = 1; i <= 10; i++) {
            input.setText("第" + i + "条");
            comment.findViewById(R.id.tv_send_common).performClick();
            StubServerRule.await(() -> input.length() == 0);
        }

        MyCommonActivity mine = start(MyCommonActivity.class, new Intent());
        RecyclerView list = mine.findViewById(R.id.recycleview_my_common);
        // Exactly 10 rows on the first load, so the older comment must come from the next page.
        StubServerRule.await(() -> list.getAdapter().getItemCount() == 10);
        ((SpringView) mine.findViewById(R.id.springview_my_common)).callLoadmore();
        StubServerRule.await(() -> list.getAdapter().getItemCount() > 10);
        // Scrolling to the last item and idling lays out its row, without which the holder lookup
        // returns null.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ViewGroup oldest = (ViewGroup) list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1).itemView;
        assertEquals("数据很有参考价值。", text(oldest, R.id.textview_commn_content));
    }

    @Test
    public void myCollectionListsDeletesAndOpens() {
        read("A10_1001", R.id.relative_collection);
        // Two articles are collected; the later one shows first in the list.
        read("A10_1003", R.id.relative_collection);

        MyCollectionActivity mine = start(MyCollectionActivity.class, new Intent());
        RecyclerView list = rows(mine, R.id.rectcleview_my_collection, 2);
        ViewGroup newest = (ViewGroup) list.getChildAt(0);
        assertEquals("碳排放权交易市场扩容在即", text(newest, R.id.textview_content_my_collection));
        assertTrue(text(newest, R.id.textview_colleciton_time).startsWith("收藏于:" + new SimpleDateFormat("yyyy-MM-dd").format(new Date())));

        // The row's delete button removes it from the server and the list.
        newest.findViewById(R.id.tv_swipe_delete).performClick();
        StubServerRule.await(() -> list.getAdapter().getItemCount() == 1);
        // Idle so the list lays out again before its first row is read.
        idle();
        ViewGroup left = (ViewGroup) list.getChildAt(0);
        assertEquals("GDP同比增长5.2%，经济运行总体回升", text(left, R.id.textview_content_my_collection));
        left.findViewById(R.id.relative_content_collection).performClick();
        Intent open = shadowOf(mine).getNextStartedActivity();
        assertEquals(NewsArticalActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("A10_1001", open.getStringExtra("data"));

        // A fresh screen reloads from the server, so one row here shows the delete reached it.
        RecyclerView again = rows(start(MyCollectionActivity.class, new Intent()), R.id.rectcleview_my_collection, 1);
        idle();
        assertEquals("the server forgot the deleted one", 1, again.getAdapter().getItemCount());
    }

    @Test
    public void aUserWithoutFavouritesSeesTheEmptyNotice() {
        // Replaces the signed-in user with an account whose collection is empty.
        SP.INSTANCE.putBean("user_info", new UserInfo(null, "wx_user", null, 1, "微信用户", 3, null, 0, ""));
        MyCollectionActivity mine = start(MyCollectionActivity.class, new Intent());
        View list = mine.findViewById(R.id.rectcleview_my_collection);
        StubServerRule.await(() -> !list.isShown());
        // The notice is the third child of the loading view, read by position.
        TextView notice = (TextView) ((ViewGroup) mine.findViewById(R.id.progressLoading)).getChildAt(2);
        assertTrue(notice.isShown());
        assertEquals("暂无数据", notice.getText().toString());
    }

    @Test
    public void myLikesListAndOpen() {
        read("A10_1004", R.id.relative_favorite);

        MyFavoriteActivity mine = start(MyFavoriteActivity.class, new Intent());
        ViewGroup row = (ViewGroup) rows(mine, R.id.rectcleview_my_favorite, 1).getChildAt(0);
        assertEquals("美联储维持利率不变", text(row, R.id.textview_my_favorite_content));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), text(row, R.id.textview_my_favorite_time));
        row.performClick();
        Intent open = shadowOf(mine).getNextStartedActivity();
        assertEquals(NewsArticalActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("A10_1004", open.getStringExtra("data"));
    }

    @Test
    public void footprintListsWhatWasReadOnTheTappedDay() {
        // Opening an article with no taps still records the visit.
        read("C50_5001");

        MyDocLogActivity mine = start(MyDocLogActivity.class, new Intent());
        RecyclerView list = rows(mine, R.id.recycleview_my_doc_log, 1);
        ViewGroup row = (ViewGroup) list.getChildAt(0);
        assertEquals("图说：一图读懂政府工作报告", text(row, R.id.textivew_my_doc_log_title));
        assertTrue(text(row, R.id.textview_my_doc_log_time).matches("\\d\\d:\\d\\d:\\d\\d"));
        assertEquals("已浏览过的文章", ((TextView) mine.findViewById(R.id.textview_clip_read)).getText().toString());

        Calendar other = Calendar.getInstance();
        // On Sunday it steps a day forward, on any other day one back; for a week starting on
        // Sunday both days then share the week day() searches.
        other.add(Calendar.DAY_OF_MONTH, other.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY ? 1 : -1);
        day(mine, other).performClick();
        // The list hides for a day with no reads, and the date label shows that day with month and
        // day not zero-padded.
        StubServerRule.await(() -> !list.isShown());
        assertEquals(other.get(Calendar.YEAR) + "-" + (other.get(Calendar.MONTH) + 1) + "-" + other.get(Calendar.DAY_OF_MONTH),
                ((TextView) mine.findViewById(R.id.textview_date)).getText().toString());

        day(mine, Calendar.getInstance()).performClick();
        // Tapping today again brings the list back with the article read.
        StubServerRule.await(list::isShown);
        assertEquals("图说：一图读懂政府工作报告", text((ViewGroup) list.getChildAt(0), R.id.textivew_my_doc_log_title));
    }

    @Test
    public void myOrdersShowNumberAmountTimeAndState() {
        // Row 0 is bought with points; row 2 is refused and raises a toast, which the wait below
        // checks.
        buyCardWithPoints(0);
        buyCardWithPoints(2);
        StubServerRule.await(() -> "积分不足".equals(ShadowToast.getTextOfLatestToast()));

        MyOrderActivity orders = start(MyOrderActivity.class, new Intent());
        RecyclerView list = rows(orders, R.id.recycleview_my_order, 2);
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // The refused order is newest and sits first, with the paid one after it.
        ViewGroup refused = (ViewGroup) list.getChildAt(0);
        ViewGroup paid = (ViewGroup) list.getChildAt(1);
        assertEquals("200.0", text(refused, R.id.textview_pay_number_content));
        assertEquals(R.drawable.ordercancel, icon(refused));
        assertEquals("20.0", text(paid, R.id.textview_pay_number_content));
        assertEquals(R.drawable.ordercomplete, icon(paid));
        assertTrue(text(paid, R.id.textview_order_create_time).startsWith(today));
        // The order number starts with today's date in yyyyMMdd form followed by digits.
        assertTrue(text(paid, R.id.textview_order_number_content).matches(today.replace("-", "") + "\\d+"));
        // The left action button closes the screen.
        orders.findViewById(R.id.imageviewActionLeft).performClick();
        idle();
        assertTrue(orders.isFinishing());
    }

    /** Buys the card of the given row on the purchase screen with points: 100 pay for the month card, not the year card. */
    private static void buyCardWithPoints(int row) {
        PurchaseVipActivity buy = start(PurchaseVipActivity.class, new Intent());
        RecyclerView cards = buy.findViewById(R.id.recycleview_purchase_vip);
        View points = buy.findViewById(R.id.relative_pay_vip);
        // The row must exist in the adapter and the points option be shown before the card is
        // picked.
        StubServerRule.await(() -> cards.getAdapter().getItemCount() > row && points.isShown());
        cards.scrollToPosition(row);
        // Idling after the scroll lays out the row so its holder can be found and tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        cards.findViewHolderForAdapterPosition(row).itemView.performClick();
        points.performClick();
        idle();
        buy.findViewById(R.id.textview_go_pay).performClick();
        idle();
        // Only the accepted purchase closes the screen; the refused one leaves it open, so waiting
        // there would time out.
        if (row == 0) {
            StubServerRule.await(buy::isFinishing);
        }
    }

    /**
     * Returns the resource id the order state icon was created from.
     */
    private static int icon(ViewGroup row) {
        return shadowOf(((ImageView) row.findViewById(R.id.imagv_is_complete)).getDrawable()).getCreatedFromResId();
    }

    /** The calendar's cell of a day in the week it shows. */
    private static View day(Activity screen, Calendar day) {
        // The calendar's third child holds the shown week as its first child; each cell is a
        // TextView with the day number.
        ViewGroup week = (ViewGroup) ((ViewGroup) ((ViewGroup) screen.findViewById(R.id.calendar_exp)).getChildAt(2)).getChildAt(0);
        for (int i = 0; i < week.getChildCount(); i++) {
            if (((TextView) week.getChildAt(i)).getText().toString().equals(String.valueOf(day.get(Calendar.DAY_OF_MONTH)))) {
                return week.getChildAt(i);
            }
        }
        // No cell means the day is outside the shown week, and the test fails naming it.
        throw new AssertionError("no cell for " + day.getTime());
    }
}

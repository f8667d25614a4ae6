/*
 * Drives the VIP card route for a locked article. Each test signs in as demo, buys cards where it
 * needs them through buyCard, opens the article's pay popup and enters VIPPayActivity. It then
 * checks the server's card counts and whether the article reads. Counts are read from the server
 * before acting rather than assumed, and the paging tests top the user up to seven cards so the
 * list spans two pages.
 */
package com.lanrerex.android.paying;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanrerex.android.R;
import com.lanrerex.android.StubServerRule;
import com.lanrerex.android.ui.data.NewsArticalActivity;
import com.lanrerex.android.ui.data.VIPPayActivity;
import com.liaoinstan.springview.widget.SpringView;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** P1: pay for a locked article with an owned VIP card (VIPPayActivity, from the article's pay popup). */
@RunWith(RobolectricTestRunner.class)
public class VipCardPayTest extends PayingTestBase {

    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    @Test
    public void anOwnedCardPaysForTheArticleWhichThenOpens() {
        int userId = signIn("demo");
        buyCard(userId, 4); // 体验卡: 2 documents
        // Baselines read before the article opens: the card count bounds the first page of rows,
        // and left is what the popup text and the final check compare against.
        int cards = cards(userId).getAsJsonArray().size();
        int left = documentsLeft(userId);
        NewsArticalActivity article = openLocked("B20_2002");
        PopupWindow payChoices = popup();
        View share = article.findViewById(R.id.linearlayout_collection_share_size);
        assertEquals(View.GONE, share.getVisibility());
        // The popup's count line embeds left as the server reports it, so a user who can still buy
        // 2 documents sees 2 in that line.
        assertEquals("您的VIP卡可购买" + left + "篇", text(popup().getContentView(), R.id.textview_pay_num));

        VIPPayActivity pay = choose(article, R.id.textview_vip_pay, VIPPayActivity.class);
        RecyclerView list = pay.findViewById(R.id.recycleview_use_vip_card);
        // The first page holds at most five rows; with three cards owned, it waits for three.
        awaitRows(list, Math.min(cards, 5));
        assertEquals("体验卡", text(list.getChildAt(0), R.id.textview_vip_name));
        assertEquals("可下载2篇/年专业文档", text(list.getChildAt(0), R.id.textview_vip_title));

        // No row is tapped before confirming, so the screen's own selection pays.
        click(pay, R.id.tv_vip_big_bottom_check);
        StubServerRule.await(pay::isFinishing);
        // One document fewer: left 2 before must read 1 after.
        assertEquals(left - 1, documentsLeft(userId));
        assertTrue(readable(2002, "B20", userId));
        // PurchaseSuccessEvent reaches the article, which reloads unlocked and drops its pay popup
        StubServerRule.await(() -> share.getVisibility() == View.VISIBLE);
        assertFalse(payChoices.isShowing());
    }

    @Test
    public void loadingMoreAppendsTheNextPageOfCards() {
        int userId = signIn("demo");
        int owned = cards(userId).getAsJsonArray().size();
        // Tops the user up to seven cards, enough for a full first page of five plus two more on
        // the next page.
        for (int i = owned; i < 7; i++) {
            buyCard(userId, 4);
        }
        VIPPayActivity pay = choose(openLocked("B20_2001"), R.id.textview_vip_pay, VIPPayActivity.class);
        RecyclerView list = pay.findViewById(R.id.recycleview_use_vip_card);
        awaitRows(list, 5);
        // The pull-up loads the second page, which appends its two rows to the first five.
        pullUp(pay);
        awaitRows(list, 7);

        // a pull-up past the last page keeps the cards, which can still be chosen to pay
        int left = documentsLeft(userId);
        pullUp(pay);
        assertTrue(list.isShown());
        awaitRows(list, 7);
        // Row 6 is the last card and came from the appended page, so paying with it shows that
        // appended rows can be chosen.
        list.getChildAt(6).performClick();
        click(pay, R.id.tv_vip_big_bottom_check);
        StubServerRule.await(pay::isFinishing);
        assertEquals(left - 1, documentsLeft(userId));
    }

    @Test
    public void aCardTappedBeforeLoadingMoreIsTheOneThatPays() {
        int userId = signIn("demo");
        for (int i = cards(userId).getAsJsonArray().size(); i < 7; i++) {
            buyCard(userId, 4);
        }
        int owned = cards(userId).getAsJsonArray().size();
        // Index 4 in the server's list is taken to be the card shown in row 4 of the first page,
        // so the test relies on both lists using the same order.
        JsonObject tapped = cards(userId).getAsJsonArray().get(4).getAsJsonObject();
        VIPPayActivity pay = choose(openLocked("C52_5303"), R.id.textview_vip_pay, VIPPayActivity.class);
        RecyclerView list = pay.findViewById(R.id.recycleview_use_vip_card);
        awaitRows(list, 5);
        // The tap comes before loading more, so the appended page must not reset which card is
        // chosen.
        list.getChildAt(4).performClick();
        pullUp(pay);
        // Two pages of five show at most ten rows, fewer if fewer cards are owned.
        awaitRows(list, Math.min(owned, 10));

        click(pay, R.id.tv_vip_big_bottom_check);
        StubServerRule.await(pay::isFinishing);
        // -1 stays if the tapped card is missing from the list afterwards, which fails the check
        // below.
        int remainder = -1;
        for (JsonElement card : cards(userId).getAsJsonArray()) {
            if (card.getAsJsonObject().get("userCardId").equals(tapped.get("userCardId"))) {
                remainder = card.getAsJsonObject().get("remainder").getAsInt();
            }
        }
        // Only the tapped card loses one document; a remainder of 2 before must read 1.
        assertEquals(tapped.get("remainder").getAsInt() - 1, remainder);
        assertTrue(readable(5303, "C52", userId));
    }

    /** Pulls the card list up and waits until the page's answer releases the spring view. */
    private static void pullUp(VIPPayActivity pay) {
        SpringView spring = pay.findViewById(R.id.springview_use_vip_card);
        spring.callLoadmore();
        // The footer hides once the page request has answered, so the row checks that follow see
        // the loaded page.
        StubServerRule.await(() -> spring.getFooter().getVisibility() != View.VISIBLE);
    }
}

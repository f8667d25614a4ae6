/*
 * Buys VIP cards in PurchaseVipActivity against the StubServerRule server, using helpers inherited
 * from PayingTestBase to sign in, open screens and read account and order values before and after
 * each checkout. Paying by points finishes the shop, takes points and posts one purchase. Alipay
 * without a shadow and WeChat Pay leave the order at orderStatus 0 with nothing posted. A missing
 * method or too few points stop checkout with a toast. One test swaps in the AlipayPaid shadow
 * through @Config so the confirmed-payment path runs.
 */
package com.lanrerex.android.paying;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.lanrerex.android.R;
import com.lanrerex.android.StubServerRule;
import com.lanrerex.android.ui.data.NewsArticalActivity;
import com.lanrerex.android.ui.data.PurchaseVipActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** P2: buy a VIP card (PurchaseVipActivity, from a locked article's pay popup) with points, Alipay or WeChat Pay. */
@RunWith(RobolectricTestRunner.class)
public class BuyVipCardTest extends PayingTestBase {

    /**
     * A single server instance is shared by every test in the class.
     */
    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    /** The card shop as the article's popup starts it (no extras), with its cards shown. */
    private PurchaseVipActivity openShop() {
        // A plain intent with no extras is used, and four card rows are awaited before any click,
        // so tests never act on an empty list.
        PurchaseVipActivity shop = start(PurchaseVipActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PurchaseVipActivity.class));
        awaitRows(shop.findViewById(R.id.recycleview_purchase_vip), 4);
        return shop;
    }

    private void payWith(PurchaseVipActivity shop, int method) {
        // The payment method is selected before the go-pay button is clicked. Clicking go-pay
        // first gives the "请您选择支付方式" toast instead.
        click(shop, method);
        click(shop, R.id.textview_go_pay);
    }

    @Test
    public void pointsBuyTheFirstCardAndTheArticleHearsOfIt() {
        int userId = signIn("demo");
        double before = points(userId);
        NewsArticalActivity article = openLocked("B20_2001");
        PopupWindow payChoices = popup();
        // Before the purchase, the article's pay popup reports that no VIP card is available.
        assertEquals("您暂无可用的VIP卡", text(payChoices.getContentView(), R.id.textview_pay_num));

        PurchaseVipActivity shop = choose(article, R.id.textview_vip_pay, PurchaseVipActivity.class);
        RecyclerView list = shop.findViewById(R.id.recycleview_purchase_vip);
        awaitRows(list, 4);
        assertEquals("月卡", text(list.getChildAt(0), R.id.textview_vip_name));
        View byPoints = shop.findViewById(R.id.relative_pay_vip);
        // The points row only becomes visible at some point after the screen opens, so clicking it
        // earlier would act on a hidden view.
        StubServerRule.await(() -> byPoints.getVisibility() == View.VISIBLE);

        payWith(shop, R.id.relative_pay_vip);
        StubServerRule.await(shop::isFinishing);
        // Buying the first card takes exactly 20 points (delta 0) and leaves 10 documents.
        assertEquals(before - 20, points(userId), 0);
        assertEquals(10, documentsLeft(userId));
        assertEquals(1, purchases.posted.size());
        // the article got the event: its pay choices close while it reloads
        assertFalse(payChoices.isShowing());
    }

    @Test
    public void alipayLeavesTheOrderUnpaidAndTheCardNotOwned() {
        int userId = signIn("demo");
        int left = documentsLeft(userId);
        PurchaseVipActivity shop = openShop();
        // Without the AlipayPaid shadow the payment is not confirmed, so a failure toast appears
        // and the order stays unpaid.
        payWith(shop, R.id.relative_pay_zhifubao);
        awaitToast("支付失败");
        JsonObject order = lastOrder(userId);
        // Alipay orders carry payTypeId 6, while the WeChat test expects 7.
        assertEquals(6, order.get("payTypeId").getAsInt());
        assertEquals(0, order.get("orderStatus").getAsInt());
        assertEquals(left, documentsLeft(userId));
        assertTrue(purchases.posted.isEmpty());
        // The progress dialog is closed, and the shop stays open after the failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(shop.isFinishing());
    }

    @Test
    @Config(shadows = AlipayPaid.class, instrumentedPackages = "com.alipay.sdk.app")
    public void alipayConfirmingThePaymentPostsPurchaseSucceeded() {
        signIn("demo");
        PurchaseVipActivity shop = openShop();
        // With the shadow in place, PayTask confirms the payment, so the shop finishes and one
        // purchase is posted.
        payWith(shop, R.id.relative_pay_zhifubao);
        StubServerRule.await(shop::isFinishing);
        assertEquals(1, purchases.posted.size());
        // what PayTask got is the back end's signed request
        assertTrue(AlipayPaid.orderInfo, AlipayPaid.orderInfo.matches("app_id=STUB_ALIPAY_APP_ID&.*&sign=[^&]+"));
    }

    @Test
    public void weChatPayGetsThePrepayOrderAndLeavesItUnpaid() {
        int userId = signIn("demo");
        int left = documentsLeft(userId);
        PurchaseVipActivity shop = openShop();
        payWith(shop, R.id.relative_pay_weixin);
        // Unlike a failed Alipay payment, the shop finishes here even though the order stays
        // unpaid and nothing is posted.
        StubServerRule.await(shop::isFinishing);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        JsonObject order = lastOrder(userId);
        assertEquals(7, order.get("payTypeId").getAsInt());
        assertEquals(0, order.get("orderStatus").getAsInt());
        assertEquals(left, documentsLeft(userId));
        assertTrue(purchases.posted.isEmpty());
    }

    @Test
    public void checkoutWantsAMethodAndEnoughPoints() {
        int userId = signIn("demo");
        int orders = orderCount(userId);
        double points = points(userId);
        PurchaseVipActivity shop = openShop();
        // With no method selected, go-pay only shows a toast, and the unchanged order count shows
        // that no order was created.
        click(shop, R.id.textview_go_pay);
        awaitToast("请您选择支付方式");
        assertEquals(orders, orderCount(userId));

        View byPoints = shop.findViewById(R.id.relative_pay_vip);
        StubServerRule.await(() -> byPoints.getVisibility() == View.VISIBLE);
        RecyclerView list = shop.findViewById(R.id.recycleview_purchase_vip);
        awaitRows(list, 4);
        // Selecting row 2, "年卡", makes the points balance too low, so checkout stops with "积分不足"
        // and the points stay the same.
        list.getChildAt(2).performClick();
        assertEquals("年卡", text(list.getChildAt(2), R.id.textview_vip_name));
        payWith(shop, R.id.relative_pay_vip);
        awaitToast("积分不足");
        assertEquals(points, points(userId), 0);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(shop.isFinishing());
    }

    @Test
    public void aRefusedOrderSaysWhy() {
        signIn("demo");
        PurchaseVipActivity shop = openShop();
        // Calling the failure callback directly shows the message as given in a toast, and the
        // code does not appear in it.
        shop.CreateOderFailed(1, "订单明细无效");
        assertEquals("订单明细无效", ShadowToast.getTextOfLatestToast());
    }
}

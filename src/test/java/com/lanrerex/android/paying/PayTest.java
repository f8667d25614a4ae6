/*
 * Exercises the pay-now route for a locked article and the WeChat Pay answer that follows it. Each
 * test signs in, opens a locked article, takes the pay-now choice into PayActivity, picks a method
 * and confirms. It then reads the outcome back from the server (points, order type and status,
 * whether the article reads) and from the PurchaseSucceedEvents that the Purchases subscriber of
 * PayingTestBase collects. For WeChat, PayActivity only hands off and finishes, and weChatAnswers
 * then plays the WeChat app's reply so WXPayEntryActivity can be checked on its own.
 */
package com.lanrerex.android.paying;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.lanrerex.android.R;
import com.lanrerex.android.StubServerRule;
import com.lanrerex.android.ui.data.NewsArticalActivity;
import com.lanrerex.android.ui.data.PayActivity;
import com.lanrerex.android.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** P3: pay now for one article (PayActivity, from the article's pay popup); P4: WeChat Pay's answer (WXPayEntryActivity). */
@RunWith(RobolectricTestRunner.class)
public class PayTest extends PayingTestBase {

    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    /**
     * Selects a method row, then confirms; both taps go through click, which idles the main looper
     * after each one.
     */
    private void payWith(PayActivity pay, int method) {
        click(pay, method);
        click(pay, R.id.textview_pay_confirm);
    }

    /** Plays the WeChat app answering a payment: the intent its SDK (MMessageActV2) sends to the app's WXPayEntryActivity. */
    private WXPayEntryActivity weChatAnswers(int errCode) {
        // Only errCode is set on the response, and PayResp.toBundle writes it into the bundle, so
        // the entry activity sees ERR_OK or ERR_USER_CANCEL exactly as passed.
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        Application app = RuntimeEnvironment.getApplication();
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.content = "weixin://sendresp?errcode=" + errCode;
        args.flags = MMessageActV2.Args.INVALID_FLAGS;
        args.bundle = bundle;
        // send must accept the args, or no intent reaches the shadow application; the intent it
        // started is then launched through start so it is torn down after the test.
        assertTrue(MMessageActV2.send(app, args));
        return start(WXPayEntryActivity.class, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void pointsPayForTheArticleWhichThenOpens() {
        int userId = signIn("demo");
        double before = points(userId);
        NewsArticalActivity article = openLocked("C52_5303");
        // Kept now because popup() returns the latest popup window, and the final check must look
        // at this one.
        PopupWindow payChoices = popup();
        PayActivity pay = choose(article, R.id.textivew_now_pay, PayActivity.class);
        assertEquals("陈静：乡村产业振兴要因地制宜", text(pay.getWindow().getDecorView(), R.id.textview_pay_doc_name));
        assertEquals("应付金额：3元", text(pay.getWindow().getDecorView(), R.id.textview_pay_price));
        View byPoints = pay.findViewById(R.id.relative_pay_point);
        // Waits for the points row to show before tapping it, so the tap lands on a loaded screen.
        StubServerRule.await(() -> byPoints.getVisibility() == View.VISIBLE);

        payWith(pay, R.id.relative_pay_point);
        StubServerRule.await(pay::isFinishing);
        // The delta of 0 demands an exact drop of 3, the price shown above: 100 points before must
        // read 97 after.
        assertEquals(before - 3, points(userId), 0);
        assertTrue(readable(5303, "C52", userId));
        // Exactly one PurchaseSucceedEvent reaches the subscriber that the base class registered.
        assertEquals(1, purchases.posted.size());
        View share = article.findViewById(R.id.linearlayout_collection_share_size);
        // The share row turns visible once the article reloads as unlocked; the popup captured
        // earlier must by then be closed.
        StubServerRule.await(() -> share.getVisibility() == View.VISIBLE);
        assertFalse(payChoices.isShowing());
    }

    @Test
    public void alipayLeavesTheArticleUnpaid() {
        int userId = signIn("demo");
        PayActivity pay = choose(openLocked("B20_2001"), R.id.textivew_now_pay, PayActivity.class);
        payWith(pay, R.id.relative_pay_alipay);
        awaitToast("支付失败");
        JsonObject order = lastOrder(userId);
        // The Alipay choice still creates an order, with payTypeId 6, but its orderStatus stays 0.
        assertEquals(6, order.get("payTypeId").getAsInt());
        assertEquals(0, order.get("orderStatus").getAsInt());
        assertFalse(readable(2001, "B20", userId));
        assertTrue(purchases.posted.isEmpty());
        // PayActivity stays open after the failure toast, unlike the points and WeChat routes,
        // which finish it.
        assertFalse(pay.isFinishing());
    }

    @Test
    public void weChatSayingPaidPostsPurchaseSucceededAndReturnsToTheArticle() {
        int userId = signIn("demo");
        NewsArticalActivity article = openLocked("B20_2002");
        PayActivity pay = choose(article, R.id.textivew_now_pay, PayActivity.class);
        payWith(pay, R.id.relative_pay_wechat);
        StubServerRule.await(pay::isFinishing);
        // PayActivity finishes once it hands off to WeChat, and the order it created carries
        // payTypeId 7.
        assertEquals(7, lastOrder(userId).get("payTypeId").getAsInt());

        // ERR_OK makes the entry activity close itself, post one purchase event and start the
        // article screen again.
        WXPayEntryActivity callback = weChatAnswers(BaseResp.ErrCode.ERR_OK);
        assertTrue(callback.isFinishing());
        assertEquals(1, purchases.posted.size());
        Intent back = shadowOf(callback).getNextStartedActivity();
        assertEquals(NewsArticalActivity.class.getName(), back.getComponent().getClassName());
        // no billing service tells the back end here, so the order itself stays unpaid
        assertEquals(0, lastOrder(userId).get("orderStatus").getAsInt());
    }

    @Test
    public void weChatSayingCancelledLeavesTheOrderUnpaid() {
        int userId = signIn("demo");
        PayActivity pay = choose(openLocked("B20_2002"), R.id.textivew_now_pay, PayActivity.class);
        payWith(pay, R.id.relative_pay_wechat);
        StubServerRule.await(pay::isFinishing);

        WXPayEntryActivity callback = weChatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL);
        assertTrue(callback.isFinishing());
        // On cancel the entry activity still closes, but it posts no event and the article stays
        // locked.
        assertTrue(purchases.posted.isEmpty());
        assertEquals(0, lastOrder(userId).get("orderStatus").getAsInt());
        assertFalse(readable(2002, "B20", userId));
    }
}

/*
 * Buys a card with points, spends one use of it on a document, then checks the account screen's
 * counts and its ring. The purchase and pay screens run in order, each awaited until it finishes,
 * so the server holds both changes before MyAccountActivity loads. The ring is checked by drawing
 * it onto a Canvas and reading the calls ShadowCanvas recorded.
 */
package com.lanrerex.android.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lanrerex.android.R;
import com.lanrerex.android.StubServerRule;
import com.lanrerex.android.mvp.model.user.UserInfo;
import com.lanrerex.android.ui.data.PurchaseVipActivity;
import com.lanrerex.android.ui.data.VIPPayActivity;
import com.lanrerex.android.ui.mine.MyAccountActivity;
import com.lanrerex.android.util.SP;

import java.time.Duration;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCanvas;

/** M7: my account counts the document card bought and used through the app's paying screens (its own server). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class MyAccountTest {

    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    /**
     * Runs all posted main-looper work, so a click's handlers finish before the next step.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Activity start(Class<? extends Activity> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        idle();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void myAccountShowsUsedUnusedTotalAndRing() {
        SP.INSTANCE.putBean("user_info", new UserInfo(null, "demo", null, 0, "演示用户", 1, null, 0, ""));
        Activity buy = start(PurchaseVipActivity.class, new Intent());
        RecyclerView cards = buy.findViewById(R.id.recycleview_purchase_vip);
        View points = buy.findViewById(R.id.relative_pay_vip);
        // Both the card list and the points option must show before the option can be picked.
        StubServerRule.await(() -> cards.getChildCount() > 0 && points.isShown());
        click(buy, R.id.relative_pay_vip);
        click(buy, R.id.textview_go_pay);
        // The purchase screen closes itself once the payment succeeds.
        StubServerRule.await(buy::isFinishing);

        // The price goes as a String and the id as a long extra.
        Activity pay = start(VIPPayActivity.class, new Intent().putExtra("docId", 2001L)
                .putExtra("docname", "2024年宏观经济形势分析与展望").putExtra("price", "12"));
        RecyclerView mine = pay.findViewById(R.id.recycleview_use_vip_card);
        StubServerRule.await(() -> mine.getChildCount() > 0);
        // Paying with the card closes the pay screen once the use is recorded.
        click(pay, R.id.tv_vip_big_bottom_check);
        StubServerRule.await(pay::isFinishing);

        Activity account = start(MyAccountActivity.class, new Intent());
        // The counts arrive from the server, so the wait is on the total, after which used and
        // unused are read directly.
        StubServerRule.await(() -> text(account, R.id.tv_total_my_accout).equals("总共10次"));
        assertEquals("已下载1次", text(account, R.id.tv_has_xiazai_my_account));
        assertEquals("未下载9次", text(account, R.id.tv_weixiazai_my_accout));
        // Two seconds of looper time let the ring's animation reach its end before it is drawn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Canvas canvas = new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888));
        account.findViewById(R.id.circle_bar).draw(canvas);
        ShadowCanvas drawn = shadowOf(canvas);
        // With 1 of 10 uses spent, the first drawn text is 1/10 = 10%.
        assertEquals("10%", drawn.getDrawnTextEvent(0).text);
        // The second arc sweeps 10% of 360 degrees, 36.
        assertEquals(36f, drawn.getDrawnArc(1).sweepAngle, 0.01f);
    }
}

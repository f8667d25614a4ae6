/*
 * Drives the article detail screen and the comment screen the way the app's lists start them, then
 * checks what the screens show and what the StubServerRule server recorded. The read helper starts
 * NewsArticalActivity with a "data" code and waits for a title. The small helpers read the title,
 * the HTML last loaded into the WebView and the resource behind an icon, so assertions compare
 * plain strings and R.drawable ids. The locked-article tests inspect the latest popup for the pay
 * or login choices, and the comment tests start CommentActivity directly with a code.
 */
package com.lanrerex.android.reading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.lanrerex.android.R;
import com.lanrerex.android.StubServerRule;
import com.lanrerex.android.ui.data.CommentActivity;
import com.lanrerex.android.ui.data.NewsArticalActivity;
import com.lanrerex.android.ui.data.PayActivity;
import com.lanrerex.android.ui.data.PurchaseVipActivity;
import com.lanrerex.android.ui.data.VIPPayActivity;
import com.lanrerex.android.ui.user.LoginActivity;
import com.liaoinstan.springview.widget.SpringView;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** R7 article detail (NewsArticalActivity) and R8 comments (CommentActivity), started as the lists start them. */
public class ArticleTest extends ReadingTestBase {

    /** Opens an article as a list row does and waits until it shows. */
    private static NewsArticalActivity read(String code) {
        NewsArticalActivity article = start(NewsArticalActivity.class, new Intent().putExtra("data", code));
        // A non-empty title is the sign that the article's data has arrived and been bound to the
        // screen.
        StubServerRule.await(() -> text(article.getWindow().getDecorView(), R.id.textview_aritcal_title).length() > 0);
        return article;
    }

    private static String title(NewsArticalActivity article) {
        return text(article.getWindow().getDecorView(), R.id.textview_aritcal_title);
    }

    private static String html(NewsArticalActivity article) {
        // Reads the data string of the last loadDataWithBaseURL call on the WebView's shadow,
        // which holds the article body.
        return shadowOf((WebView) article.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data;
    }

    private static int icon(NewsArticalActivity article, int image) {
        // The shadow drawable remembers which resource it was built from, so icon states compare
        // as R.drawable ids.
        return shadowOf(((ImageView) article.findViewById(image)).getDrawable()).getCreatedFromResId();
    }

    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void articleShowsAndARelatedTapReloadsItForTheLaterActions() {
        signInDemo();
        NewsArticalActivity article = read("A10_1001");
        View page = article.getWindow().getDecorView();
        // The first article must show its title, its date, 12 likes and a known sentence of its
        // body.
        assertEquals("GDP同比增长5.2%，经济运行总体回升", title(article));
        assertEquals("2024-01-17", text(page, R.id.textview_date));
        assertEquals("共有12赞", text(page, R.id.textview_focus));
        assertTrue(html(article).contains("消费对经济增长的贡献率明显提高"));
        View collect = article.findViewById(R.id.relative_collection);
        // Collecting the first article shows the success toast and leaves the collect button
        // unclickable.
        click(collect);
        awaitToast("收藏成功");
        assertFalse(collect.isClickable());

        ListView related = article.findViewById(R.id.lv_article_relative);
        // The related list counts only once its adapter is set and holds five items.
        StubServerRule.await(() -> related.getAdapter() != null && related.getAdapter().getCount() == 5);
        // getView builds row 0 straight from the adapter, so its title view can be reached without
        // a layout pass.
        View first = related.getAdapter().getView(0, null, related);
        assertEquals("制造业PMI重回扩张区间", text(first, R.id.textview_relted_artical));
        click(first.findViewById(R.id.textview_relted_artical));
        // Both conditions wait for the reload: the title switches, and the collect icon resets to
        // the uncollected one for the new article.
        StubServerRule.await(() -> "制造业PMI重回扩张区间".equals(title(article))
                && icon(article, R.id.iamgv_collection) == R.drawable.shoucang);
        // The related article carries its own like count of 5.
        assertEquals("共有5赞", text(page, R.id.textview_focus));

        // Collect, like and comment now act on the related article (§6 19).
        assertTrue(collect.isClickable());
        click(collect);
        StubServerRule.await(() -> icon(article, R.id.iamgv_collection) == R.drawable.hascollection);
        click(article.findViewById(R.id.relative_favorite));
        awaitToast("点赞成功");
        // Liking raises the related article's count from 5 to 6.
        assertEquals("共有6赞", text(page, R.id.textview_focus));
        click(article.findViewById(R.id.imagv_pinglun));
        // The comment screen opens with the related article's code, A10_1002, not the first
        // article's.
        assertEquals("A10_1002", opened(article, CommentActivity.class).getStringExtra("code"));

        // The server kept each for its own article.
        NewsArticalActivity again = read("A10_1002");
        // Reopening A10_1002 shows the collected icon, 6 likes, the liked icon and a like button
        // that can no longer be clicked.
        StubServerRule.await(() -> icon(again, R.id.iamgv_collection) == R.drawable.hascollection);
        assertEquals("共有6赞", text(again.getWindow().getDecorView(), R.id.textview_focus));
        assertEquals(R.drawable.hasfavorite, icon(again, R.id.imagv_title_zan));
        assertFalse(again.findViewById(R.id.relative_favorite).isClickable());
        NewsArticalActivity before = read("A10_1001");
        StubServerRule.await(() -> icon(before, R.id.iamgv_collection) == R.drawable.hascollection);
        // A10_1001 keeps the collection made at the start of the test, but still has 12 likes and
        // the unliked icon, since the like went to the related article.
        assertEquals("共有12赞", text(before.getWindow().getDecorView(), R.id.textview_focus));
        assertEquals(R.drawable.zan, icon(before, R.id.imagv_title_zan));
    }

    @Test
    public void fontSizeDialogChangesTheTextSize() {
        NewsArticalActivity article = read("A10_1004");
        click(article.findViewById(R.id.imagve_ziti));
        // The font-size dialog stays open while its options are tapped, and each tap sets the
        // WebView's text size at once.
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.linearlayout_oversize_size));
        WebSettings settings = ((WebView) article.findViewById(R.id.webview)).getSettings();
        assertEquals(WebSettings.TextSize.LARGEST, settings.getTextSize());
        click(dialog.findViewById(R.id.linearlayout_small_size));
        assertEquals(WebSettings.TextSize.SMALLER, settings.getTextSize());
        // Only the confirm button closes the dialog.
        click(dialog.findViewById(R.id.textview_change_size));
        assertFalse(dialog.isShowing());
    }

    /** Plays an installed WeChat: a package com.tencent.mm signed as the SDK expects. */
    private static void installWeChat() throws ReflectiveOperationException {
        // The expected signature is read from the SDK's own field through reflection, so the
        // installed package matches what the SDK compares against; setAccessible lets it be read
        // from outside its class.
        Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        signature.setAccessible(true);
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.signatures = new Signature[]{new Signature((String) signature.get(null))};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
    }

    @Test
    public void shareHandsAWebPageRequestToWeChat() throws ReflectiveOperationException {
        installWeChat();
        NewsArticalActivity article = read("A10_1003");
        click(article.findViewById(R.id.relative_share));
        // The share popup's WeChat option builds the request, which is read back from the intent
        // the article starts.
        click(popup().getContentView().findViewById(R.id.relative_share_wx_schame));

        Intent toWeChat = shadowOf(article).getNextStartedActivity();
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        // The request is rebuilt from the intent extras with the SDK's own Req constructor, so
        // scene, title and web page can be read.
        SendMessageToWX.Req request = new SendMessageToWX.Req(toWeChat.getExtras());
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, request.scene);
        assertEquals("碳排放权交易市场扩容在即", request.message.title);
        // The shared URL is the server's base URL plus the docview path for document 1003.
        assertEquals(SERVER.server().url() + "/docview.aspx?docid=1003&leafid=1011&chnid=1",
                ((WXWebpageObject) request.message.mediaObject).webpageUrl);
    }

    @Test
    public void downloadSavesTheFileFromTheServer() throws Exception {
        NewsArticalActivity article = read("B21_2003");
        View download = article.findViewById(R.id.imagv_xiazai);
        // The download icon shows for this article, while the guest test below expects it hidden
        // on a locked one.
        assertEquals(View.VISIBLE, download.getVisibility());
        click(download);
        // The file lands in the app's external Downloads directory under the name F2003, and the
        // toast shows its absolute path.
        File saved = new File(article.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "F2003");
        awaitToast("下载完成：" + saved.getAbsolutePath());
        // The saved bytes, decoded as UTF-8, must equal the server's body exactly, trailing
        // newline included.
        assertEquals("全文……\n", new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void aLockedArticleSendsAGuestToLogin() {
        signOut();
        NewsArticalActivity article = read("B20_2001");
        // A guest still gets the article body in the WebView while the popup offers the login
        // route.
        assertTrue(html(article).contains("报告分析了全年宏观经济运行态势"));
        assertEquals(View.GONE, article.findViewById(R.id.imagv_xiazai).getVisibility());
        click(popup().getContentView().findViewById(R.id.textview_go_login_popu_pay));
        opened(article, LoginActivity.class);
    }

    @Test
    public void aLockedArticleOffersToBuyACardOrPayNow() {
        signInDemo();
        NewsArticalActivity article = read("B20_2001");
        // Waits until the popup carries the VIP choice, not just until some popup exists.
        StubServerRule.await(() -> popup() != null && popup().getContentView().findViewById(R.id.textview_vip_pay) != null);
        View choices = popup().getContentView();
        assertEquals("购买VIP卡", text(choices, R.id.textview_vip_pay));
        assertEquals("您暂无可用的VIP卡", text(choices, R.id.textview_pay_num));
        assertEquals("应付金额：12元", text(choices, R.id.textview_pay_number));

        // Both choices are tapped on the same popup: the first opens the card purchase screen, the
        // second opens PayActivity.
        click(choices.findViewById(R.id.textview_vip_pay));
        opened(article, PurchaseVipActivity.class);
        click(choices.findViewById(R.id.textivew_now_pay));
        Intent pay = opened(article, PayActivity.class);
        // The pay intent carries docId as a Long, the document name and the price as the string
        // "12".
        assertEquals(Long.valueOf(2001), pay.getSerializableExtra("docId"));
        assertEquals("2024年宏观经济形势分析与展望", pay.getStringExtra("docname"));
        assertEquals("12", pay.getStringExtra("price"));
    }

    @Test
    public void afterBuyingACardTheLockedArticleOffersToUseIt() {
        signInDemo();
        NewsArticalActivity article = read("B20_2002");
        StubServerRule.await(() -> popup() != null && popup().getContentView().findViewById(R.id.textview_vip_pay) != null);
        click(popup().getContentView().findViewById(R.id.textview_vip_pay));
        PurchaseVipActivity buy = next(article, PurchaseVipActivity.class);
        View points = buy.findViewById(R.id.relative_pay_vip);
        // The purchase screen must list four card rows and show the points row before that row is
        // chosen.
        rows(buy, R.id.recycleview_purchase_vip, 4);
        StubServerRule.await(() -> points.getVisibility() == View.VISIBLE);
        click(points);
        click(buy.findViewById(R.id.textview_go_pay));
        StubServerRule.await(buy::isFinishing);

        // PurchaseSucceedEvent: the article reloads and asks again how many articles the cards can buy.
        StubServerRule.await(() -> popup().isShowing() && "使用VIP卡".equals(text(popup().getContentView(), R.id.textview_vip_pay)));
        // After the purchase, the popup reports 10 articles, and its card choice reads as using a
        // card instead of buying one.
        assertEquals("您的VIP卡可购买10篇", text(popup().getContentView(), R.id.textview_pay_num));
        click(popup().getContentView().findViewById(R.id.textview_vip_pay));
        Intent useCard = opened(article, VIPPayActivity.class);
        assertEquals(Long.valueOf(2002), useCard.getSerializableExtra("docId"));
        // This article's price reaches VIPPayActivity as the string "8".
        assertEquals("8", useCard.getStringExtra("price"));
    }

    @Test
    public void anOrganisationWithoutTheCatalogueGetsAPlainNotice() {
        signInOrg();
        NewsArticalActivity article = read("C52_5303");
        // For an organisation account, the popup's login button carries a notice instead, and
        // tapping it starts nothing.
        assertEquals("您使用的机构未购买该文章", text(popup().getContentView(), R.id.textview_go_login_popu_pay));
        click(popup().getContentView().findViewById(R.id.textview_go_login_popu_pay));
        assertEquals(null, shadowOf(article).getNextStartedActivity());
    }

    @Test
    public void leavingTheArticleClosesItsReadingLog() {
        signInDemo();
        // Built directly so the test holds the controller and can run pause, stop and destroy
        // itself.
        ActivityController<NewsArticalActivity> page = Robolectric.buildActivity(NewsArticalActivity.class,
                new Intent().putExtra("data", "C50_5001")).setup();
        StubServerRule.await(() -> title(page.get()).length() > 0);
        page.pause().stop().destroy();
        // Only the newest reading log counts: it must be for document 5001 and user 1 and must
        // carry a leaveTime once the screen is destroyed.
        StubServerRule.await(() -> {
            List<JsonObject> logs = SERVER.server().store().readingLogs();
            JsonObject last = logs.get(logs.size() - 1);
            return last.get("docId").getAsLong() == 5001 && last.get("userId").getAsInt() == 1 && last.has("leaveTime");
        });
    }

    /**
     * Starts the comment screen with the article code and a leafId of 0.
     */
    private static CommentActivity comments(String code) {
        // As NewsArticalActivity's comment button starts it.
        return start(CommentActivity.class, new Intent().putExtra("code", code).putExtra("leafId", 0));
    }

    @Test
    public void commentsListAndAnAddedCommentShowsAfterRefresh() {
        signInDemo();
        CommentActivity screen = comments("A10_1001");
        // The article starts with two comments, and the header count matches them.
        RecyclerView list = rows(screen, R.id.recycleview_common_content, 2);
        assertEquals("评论（2条）", text(screen.getWindow().getDecorView(), R.id.tv_comnon_num));
        View mine = list.getChildAt(1);
        assertEquals("数据很有参考价值。", text(mine, R.id.textview_commn_content));
        assertEquals("演示用户", text(mine, R.id.textview_commn_user_name));
        // Row 1 is the demo user's own comment, and its avatar is a BitmapDrawable; row 0 has no
        // head image, so its drawable is not.
        assertTrue("the round avatar", ((ImageView) mine.findViewById(R.id.imagv_head)).getDrawable() instanceof BitmapDrawable);
        assertFalse("no head image", ((ImageView) list.getChildAt(0).findViewById(R.id.imagv_head)).getDrawable() instanceof BitmapDrawable);

        ((android.widget.EditText) screen.findViewById(R.id.edt_common)).setText("  期待季度数据  ");
        // The text is padded with spaces, and after sending, the input clears.
        click(screen.findViewById(R.id.tv_send_common));
        awaitToast("评论已提交");
        assertEquals("", text(screen.getWindow().getDecorView(), R.id.edt_common));
        ((SpringView) screen.findViewById(R.id.springview_common)).callFresh();
        // The refresh reloads the list: there are now three rows, and the new comment comes first
        // with its padding trimmed, so "  期待季度数据  " shows as "期待季度数据".
        rows(list, 3);
        assertEquals("评论（3条）", text(screen.getWindow().getDecorView(), R.id.tv_comnon_num));
        assertEquals("期待季度数据", text(list.getChildAt(0), R.id.textview_commn_content));
    }

    @Test
    public void aGuestIsSentToLoginAndAnEmptyCommentIsRefused() {
        signInDemo();
        CommentActivity screen = comments("A10_1002");
        // While signed in, an empty send is refused with a toast, so the refusal does not come
        // from being signed out.
        click(screen.findViewById(R.id.tv_send_common));
        awaitToast("请您输入评论内容");

        signOut();
        ((android.widget.EditText) screen.findViewById(R.id.edt_common)).setText("游客评论");
        // Once signed out, sending real text opens LoginActivity instead of posting the comment.
        click(screen.findViewById(R.id.tv_send_common));
        opened(screen, LoginActivity.class);
    }
}

package com.lanrerex.android.paying;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;


import com.google.gson.JsonElement;
import com.lanrerex.android.StubServerRule;
import com.lanrerex.android.mvp.base.AppDevicePresenter;
import com.lanrerex.android.mvp.event.PurchaseSucceedEvent;
import com.lanrerex.android.mvp.model.data.CreateOrderModel;
import com.lanrerex.android.net.base.ApiUtil;
import com.lanrerex.android.net.base.CommonResponse;
import com.lanrerex.android.net.data.DataApi;
import com.lanrerex.android.net.order.OrderApi;
import com.lanrerex.android.net.user.UserApi;
import com.lanrerex.android.ui.data.NewsArticalActivity;
import com.lanrerex.android.util.SP;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Shared steps of the paying tests: sign in as the app does, open a locked article and take one of its pay choices,
 * and read what the stand-in server holds through the app's own API interfaces.
 */
public abstract class PayingTestBase {

    private final List<ActivityController<?>> started = new ArrayList<>();

    /** The PurchaseSucceedEvents posted while the test runs. */
    final Purchases purchases = new Purchases();

    public static final class Purchases {
        final List<PurchaseSucceedEvent> posted = new CopyOnWriteArrayList<>();

        @Subscribe
        public void on(PurchaseSucceedEvent event) {
            posted.add(event);
        }
    }

    @Before
    public void listenForPurchases() {
        EventBus.getDefault().register(purchases);
    }

    /** Destroys what the test started, so no screen stays registered for the next test's purchase events. */
    @After
    public void destroyStarted() {
        EventBus.getDefault().unregister(purchases);
        for (int i = started.size() - 1; i >= 0; i--) {
            started.get(i).pause().stop().destroy();
        }
        idle();
    }

    <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Signs in through AppDevicePresenter.login, which stores the account and the user info. */
    static int signIn(String loginId) {
        SP.INSTANCE.deleteData("user_info");
        new AppDevicePresenter().login(loginId, "123456");
        StubServerRule.await(() -> SP.INSTANCE.getUserId() != null);
        return SP.INSTANCE.getUserId();
    }

    /** Opens an article as the lists do ("data" = categoryCode_docId) and waits for its pay popup. */
    NewsArticalActivity openLocked(String code) {
        NewsArticalActivity article = start(NewsArticalActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewsArticalActivity.class).putExtra("data", code));
        StubServerRule.await(() -> popup() != null && popup().isShowing());
        return article;
    }

    static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Taps a choice of the article's pay popup and starts what it asks for, as the system would. */
    <T extends Activity> T choose(NewsArticalActivity article, int choice, Class<T> expected) {
        popup().getContentView().findViewById(choice).performClick();
        Intent next = shadowOf(article).getNextStartedActivity();
        if (next == null || !expected.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to start, got " + next);
        }
        return start(expected, next);
    }

    /** Clicks and idles, so ButterKnife's click debounce is re-enabled before the next click. */
    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void awaitRows(RecyclerView list, int rows) {
        StubServerRule.await(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 1080, 4000);
            return list.getChildCount() == rows;
        });
    }

    static void awaitToast(String text) {
        StubServerRule.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static UserApi user() {
        return ApiUtil.Companion.getINSTANCE().getApiRetrofit().create(UserApi.class);
    }

    static OrderApi orders() {
        return ApiUtil.Companion.getINSTANCE().getApiRetrofit().create(OrderApi.class);
    }

    static JsonElement data(CommonResponse response) {
        assertEquals(response.getMessage(), 0, response.getCode());
        return response.getData();
    }

    static double points(int userId) {
        return data(user().getUserFee(userId).blockingFirst()).getAsJsonObject().get("money").getAsDouble();
    }

    /** The user's usable cards as the server lists them. */
    static JsonElement cards(int userId) {
        return data(user().getCardAppUseList(userId, 1, 100).blockingFirst());
    }

    /** How many documents the user's usable cards can still pay for. */
    static int documentsLeft(int userId) {
        return data(user().IsCanByCardNum(userId).blockingFirst()).getAsInt();
    }

    static boolean readable(long docId, String categoryCode, int userId) {
        return data(ApiUtil.Companion.getINSTANCE().getApiRetrofit().create(DataApi.class)
                .getArticle(docId, categoryCode, userId, "test").blockingFirst()).getAsJsonObject().get("lookFlag").getAsBoolean();
    }

    /** The user's newest order. */
    static com.google.gson.JsonObject lastOrder(int userId) {
        return data(orders().getMyOrderList(userId, 1, 1).blockingFirst()).getAsJsonArray().get(0).getAsJsonObject();
    }

    static int orderCount(int userId) {
        return data(orders().getMyOrderList(userId, 1, 1000).blockingFirst()).getAsJsonArray().size();
    }

    /** Buys a VIP card for points through the app's order and points calls. */
    static void buyCard(int userId, int priceId) {
        CreateOrderModel order = new CreateOrderModel();
        order.setUserId(userId);
        order.setPayTypeId(5);
        CreateOrderModel.DetailsBean line = new CreateOrderModel.DetailsBean();
        line.setDocId(0L);
        line.setPriceId(priceId);
        line.setQuantity(1);
        order.setDetails(Collections.singletonList(line));
        int orderId = data(orders().CreateOrder(userId, order).blockingFirst()).getAsInt();
        CommonResponse paid = user().feePay(orderId, userId).blockingFirst();
        assertEquals(paid.getMessage(), 0, paid.getCode());
    }
}

/*
 * Drives the card-purchase screen. It lists purchasable cards, creates an order, and prepares a
 * WeChat Pay order, an Alipay order string, or payment by the user's remaining points. Every
 * method follows the same path: build the OrderApi or UserApi service, send the call through
 * ApiUtil.request with a NormalHandle, and add the disposable to the presenter's composite.
 * Successful bodies are parsed with Gson into model types and then passed to the BuyCardView. Some
 * methods also route onLogicFailed to a dedicated view method.
 */
package com.lanrerex.android.mvp.presenter.mine;

import com.lanrerex.android.mvp.base.BasePresenter;
import com.lanrerex.android.mvp.model.data.CreateOrderModel;
import com.lanrerex.android.mvp.model.data.UserRemainPointModel;
import com.lanrerex.android.mvp.model.data.WXPreOrderIdModel;
import com.lanrerex.android.mvp.model.mine.CanBuyCard;
import com.lanrerex.android.mvp.view.mine.BuyCardView;
import com.lanrerex.android.net.base.ApiUtil;
import com.lanrerex.android.net.base.NormalHandle;
import com.lanrerex.android.net.order.OrderApi;
import com.lanrerex.android.net.user.UserApi;
import com.lanrerex.android.util.MapUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class BuyCardPresenter extends BasePresenter<BuyCardView> {
    public BuyCardPresenter(@NotNull BuyCardView buyCardView) {
        super(buyCardView);
    }


    @Override
    public void detach() {

    }

    /**
     * Both page and pageSize go to getCanBuyCardList unchanged. The view receives the whole page
     * as one list.
     */
    public void getCanBuyCardList(final int page, final int pageSize) {

        getCompositeDisposable().add(
                ApiUtil.Companion.getINSTANCE().request(
                        ApiUtil.Companion.getINSTANCE().getApiRetrofit()
                                .create(UserApi.class).getCanBuyCardList(page, pageSize),
                        new NormalHandle() {
                            @Override
                            public void onSuccess(@Nullable JsonElement result) {
                                // A TypeToken keeps the generic element type. An empty JSON array
                                // gives an empty list, and a null result gives null, which is
                                // passed on as is.
                                Gson gson = new Gson();
                                ArrayList<CanBuyCard> allDocList =
                                        gson.fromJson(result, new TypeToken<ArrayList<CanBuyCard>>() {
                                        }.getType());
                                getV().showCanBuyCardList(allDocList);
                            }
                        }));


    }

    /**
     * Sends the order model for user id and hands the view the new order's id as an int.
     */
    public void CreateOrder(int id, CreateOrderModel createOrderModel) {
        getCompositeDisposable().add(
                ApiUtil.Companion.getINSTANCE().request(
                        ApiUtil.Companion.getINSTANCE().getApiRetrofit()
                                .create(OrderApi.class).CreateOrder(id, createOrderModel),
                        new NormalHandle() {
                            @Override
                            public void onSuccess(@Nullable JsonElement result) {
                                JsonElement jsonElement = result;
                                // The body must be a bare JSON number. For a body of 4821,
                                // toString gives "4821" and parseInt gives 4821. A quoted string
                                // keeps its quotes and throws NumberFormatException, and a null
                                // result throws before parsing.
                                int orderId = Integer.parseInt(jsonElement.toString());
                                getV().CreateOrder(orderId);
                            }


                            @Override
                            public void onLogicFailed(int code, @Nullable String msg) {
                                // The base handling runs first, and then the view is told through
                                // CreateOderFailed.
                                super.onLogicFailed(code, msg);
                                getV().CreateOderFailed(code, msg);
                            }
                        }));
    }

    /**
     * Parses the body into WXPreOrderIdModel.DataBean, the inner data type, not the wrapper, and
     * gives it to the view.
     */
    public void createWXPayOrder(int id) {

        getCompositeDisposable().add(
                ApiUtil.Companion.getINSTANCE().request(
                        ApiUtil.Companion.getINSTANCE().getApiRetrofit()
                                .create(UserApi.class).createWXPayOrder(id),
                        new NormalHandle() {
                            @Override
                            public void onSuccess(@Nullable JsonElement result) {
                                WXPreOrderIdModel.DataBean wxPreOrderIdModel =
                                        new Gson().fromJson(result, new TypeToken<WXPreOrderIdModel.DataBean>() {
                                        }.getType());
                                getV().createWXPayOrder(wxPreOrderIdModel);

                            }
                        }));
    }

    /**
     * On success the body becomes a UserRemainPointModel for GetUserRemainPoint. A logic failure
     * goes to userNoPoint instead, so the view gets exactly one of the two per response.
     */
    public void getUserFee(int id) {

        getCompositeDisposable().add(
                ApiUtil.Companion.getINSTANCE().request(
                        ApiUtil.Companion.getINSTANCE().getApiRetrofit()
                                .create(UserApi.class).getUserFee(id),
                        new NormalHandle() {
                            @Override
                            public void onSuccess(@Nullable JsonElement result) {
                                UserRemainPointModel userRemainPointModel = new Gson().
                                        fromJson(result, new TypeToken<UserRemainPointModel>() {
                                        }.getType());

                                getV().GetUserRemainPoint(userRemainPointModel);

                            }

                            @Override
                            public void onLogicFailed(int code, @Nullable String msg) {
                                // The code and message are copied into locals and passed on
                                // unchanged.
                                int code1 = code;
                                String msg1 = msg;
                                getV().userNoPoint(code1, msg1);
                            }
                        }));

    }

    /**
     * Pays order orderNo for frientId with points. onSuccess is empty, so PayByPoint with the
     * handler's code and message is the only report the view receives.
     */
    public void feePay(int frientId, int orderNo) {
        getCompositeDisposable().add(
                ApiUtil.Companion.getINSTANCE().request(
                        ApiUtil.Companion.getINSTANCE().getApiRetrofit()
                                .create(UserApi.class).feePay(frientId, orderNo),
                        new NormalHandle() {
                            @Override
                            public void onSuccess(@Nullable JsonElement result) {
                            }

                            @Override
                            public void onLogicFailed(int code, @Nullable String msg) {
                                int code1 = code;
                                String msg1 = msg;
                                getV().PayByPoint(code1, msg1);
                            }
                        }));
    }

    /**
     * Builds an Alipay order for id; the view receives a string derived from the raw response
     * text.
     */
    public void createAilPayOrder(int id) {
        getCompositeDisposable().add(
                ApiUtil.Companion.getINSTANCE().request(
                        ApiUtil.Companion.getINSTANCE().getApiRetrofit()
                                .create(UserApi.class).createAilPayOrder(id),
                        new NormalHandle() {


                            @Override
                            public void onSuccess(@Nullable JsonElement result) {
                                String s = result.toString();
                                // The body's JSON text, quotes included for a string body, goes
                                // through MapUtils.getDeviceId. Whatever that returns is passed to
                                // createALiPayOrder. A null result throws here.
                                String orderXML = MapUtils.getDeviceId(result.toString());
                                getV().createALiPayOrder(orderXML);

                            }
                        }));
    }
}

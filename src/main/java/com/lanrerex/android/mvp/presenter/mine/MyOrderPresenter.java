/*
 * Loads one page of the user's orders for a MyOrderView. getMyOrderList sends page, pageSize and
 * tab to OrderApi through the ApiUtil singleton and registers the resulting disposable with the
 * presenter's composite disposable. On success it turns the JSON array into Order objects for
 * showMyOrderList.
 */
package com.lanrerex.android.mvp.presenter.mine;

import com.lanrerex.android.mvp.base.BasePresenter;
import com.lanrerex.android.mvp.model.mine.Order;
import com.lanrerex.android.mvp.view.mine.MyOrderView;
import com.lanrerex.android.net.base.ApiUtil;
import com.lanrerex.android.net.base.NormalHandle;
import com.lanrerex.android.net.order.OrderApi;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@SuppressWarnings("ALL")
public class MyOrderPresenter extends BasePresenter<MyOrderView> {

    public MyOrderPresenter(@NotNull MyOrderView view) {
        super(view);
    }

    /**
     * All three ints are forwarded without checks, so the allowed ranges and the page numbering
     * base are whatever OrderApi accepts.
     */
    public void getMyOrderList(int page, int pageSize, int tab) {
        getCompositeDisposable().add(
                ApiUtil.Companion.getINSTANCE().request(ApiUtil.Companion.getINSTANCE().getApiRetrofit().create(OrderApi.class)
                                .getMyOrderList(page, pageSize, tab),
                        new NormalHandle() {
                            @Override
                            public void onSuccess(@Nullable JsonElement data) {
                                // The TypeToken is what lets Gson recover ArrayList<Order> despite
                                // erasure; a null payload yields a null list for the view.
                                ArrayList<Order> list = new Gson().fromJson(data, new TypeToken<ArrayList<Order>>() {
                                }.getType());
                                getV().showMyOrderList(list);
                            }

                        }
                )
        );
    }


    @Override
    public void detach() {

    }
}

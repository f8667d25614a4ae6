/*
 * Asks the server for an order's payment status by order id, using two parallel UserApi endpoints,
 * one per payment channel. Both methods build the Retrofit call through the ApiUtil singleton,
 * wrap it with ApiUtil.request and a NormalHandle, and add the subscription to the base
 * presenter's composite disposable. The two calls are independent and need no order.
 */
package com.lanrerex.android.mvp.presenter.data;

import com.lanrerex.android.mvp.base.BasePresenter;
import com.lanrerex.android.mvp.view.data.OnlinePayView;
import com.lanrerex.android.net.base.ApiUtil;
import com.lanrerex.android.net.base.NormalHandle;
import com.lanrerex.android.net.user.UserApi;
import com.google.gson.JsonElement;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class OnlinePayPresenter extends BasePresenter<OnlinePayView> {


    public OnlinePayPresenter(@NotNull OnlinePayView view) {
        super(view);
    }

    public void getAilPayOrderStatus(int orderId){
        getCompositeDisposable().add(ApiUtil.Companion.getINSTANCE().request( ApiUtil.Companion.getINSTANCE().getApiRetrofit().create(UserApi.class).getAilPayOrderStatus(orderId), new NormalHandle() {
            @Override
            public void onSuccess(@Nullable JsonElement json) {
            }
        }));
    }

    /**
     * This has the same shape as the other status query, and only the endpoint differs.
     */
    public void getWXPayOrderStatus(int orderId){
        getCompositeDisposable().add(ApiUtil.Companion.getINSTANCE().request( ApiUtil.Companion.getINSTANCE().getApiRetrofit().create(UserApi.class).getWXPayOrderStatus(orderId), new NormalHandle() {
            @Override
            public void onSuccess(@Nullable JsonElement json) {
            }
        }));
    }

    @Override
    public void detach() {

    }
}

/*
 * Drives the order and payment steps for CreateOrderView. These steps are reading the user's
 * remaining points, paying with points, creating an order, and requesting WeChat and Alipay
 * pre-orders. Each method issues one call, to the shared ApiUtil Retrofit service for either
 * UserApi or OrderApi. Each adds the subscription to the presenter's composite disposable. Each
 * forwards the result to a matching view callback. The presenter imposes no call order; the view
 * decides the sequence.
 */
package com.lanrerex.android.mvp.presenter.data;

import com.lanrerex.android.mvp.base.BasePresenter;
import com.lanrerex.android.mvp.model.data.CreateOrderModel;
import com.lanrerex.android.mvp.model.data.UserRemainPointModel;
import com.lanrerex.android.mvp.model.data.WXPreOrderIdModel;
import com.lanrerex.android.mvp.view.data.CreateOrderView;
import com.lanrerex.android.net.base.ApiUtil;
import com.lanrerex.android.net.base.NormalHandle;
import com.lanrerex.android.net.order.OrderApi;
import com.lanrerex.android.net.user.UserApi;
import com.lanrerex.android.util.MapUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import javax.annotation.Nullable;

public class CreateOrderPresenter extends BasePresenter<CreateOrderView> {

    public CreateOrderPresenter(@Nullable CreateOrderView v) {
        super(v);
    }

    @Override
    public void detach() {

    }
    public void getUserFee(int userId ){
        getCompositeDisposable().add(ApiUtil.Companion.getINSTANCE().request(ApiUtil.Companion.getINSTANCE().getApiRetrofit().create(UserApi.class).getUserFee(userId), new NormalHandle() {
            @Override
            public void onSuccess(@org.jetbrains.annotations.Nullable JsonElement data) {
                UserRemainPointModel userRemainPointModel=new Gson().fromJson(data,new TypeToken<UserRemainPointModel>(){}.getType());
                getV().GetUserRemainPoint(userRemainPointModel);
            }
        }));
    }
    /**
     * A successful point payment does nothing here. The view's PayByPoint hears only from
     * onLogicFailed, with the server's code and message.
     */
    public void feePay(int userId,int totalPoint ){
        getCompositeDisposable().add(ApiUtil.Companion.getINSTANCE().request(ApiUtil.Companion.getINSTANCE().getApiRetrofit().create(UserApi.class).feePay(userId,totalPoint), new NormalHandle() {
            @Override
            public void onSuccess(@org.jetbrains.annotations.Nullable JsonElement data) {

            }

            @Override
            public void onLogicFailed(int code, @org.jetbrains.annotations.Nullable String message) {
                getV().PayByPoint(code,message);
            }
        }));
    }
    public void CreateOrder(int userId, CreateOrderModel formModel){
        getCompositeDisposable().add(ApiUtil.Companion.getINSTANCE().request(ApiUtil.Companion.getINSTANCE().getApiRetrofit().create(OrderApi.class).CreateOrder(userId,formModel), new NormalHandle() {
            @Override
            public void onSuccess(@org.jetbrains.annotations.Nullable JsonElement data) {
                // data.toString() yields the JSON text, so the response must be a bare JSON
                // integer. For example, 1234 gives "1234" and parses to 1234. A JSON string "1234"
                // would give text including its quotes, and parseInt would throw
                // NumberFormatException.
                getV().CreateOrder(Integer.parseInt(data.toString()));
            }

            @Override
            public void onLogicFailed(int code, @org.jetbrains.annotations.Nullable String message) {
                // The inherited logic-failure handling runs first. Only after that is the view
                // told through CreateOderFailed.
                super.onLogicFailed(code, message);
                    getV().CreateOderFailed(code,message);
            }
        }));

    }
    public void  createWXPayOrder(int userId){
        getCompositeDisposable().add(ApiUtil.Companion.getINSTANCE().request(ApiUtil.Companion.getINSTANCE().getApiRetrofit().create(UserApi.class).createWXPayOrder(userId), new NormalHandle() {
            @Override
            public void onSuccess(@org.jetbrains.annotations.Nullable JsonElement data) {
              // The payload is parsed straight into the nested DataBean type, so the response data
              // must already be that inner object rather than an outer WXPreOrderIdModel wrapper.
              WXPreOrderIdModel.DataBean dataBean=new Gson().fromJson(data,new TypeToken<WXPreOrderIdModel.DataBean>(){}.getType());
                getV().createWXPayOrder(dataBean);
            }
        }));
    }
    public void  createAilPayOrder(int userId){
        getCompositeDisposable().add(ApiUtil.Companion.getINSTANCE().request(ApiUtil.Companion.getINSTANCE().getApiRetrofit().create(UserApi.class).createAilPayOrder(userId), new NormalHandle() {
            @Override
            public void onSuccess(@org.jetbrains.annotations.Nullable JsonElement data) {
                   data.toString();
                     // The raw JSON text of the response is passed through MapUtils.getDeviceId.
                     // Its return value is what createALiPayOrder receives.
                     getV().createALiPayOrder(MapUtils.getDeviceId(data.toString()));
            }
        }));
    }

}

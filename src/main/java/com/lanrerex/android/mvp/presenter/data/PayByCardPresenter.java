/*
 * Drives a card purchase screen: paying with a card, creating an order, and listing cards from two
 * server sources. Each method builds a Retrofit call through the ApiUtil singleton and adds the
 * subscription to the base presenter's composite disposable. Most calls go through a NormalHandle,
 * which hands over only the data element. The card payment instead uses a raw RequestListener so
 * it sees the whole response. Results return to PayByCardView through getV().
 */
package com.lanrerex.android.mvp.presenter.data;

import com.lanrerex.android.mvp.base.BasePresenter;
import com.lanrerex.android.mvp.model.data.CreateOrderModel;
import com.lanrerex.android.mvp.model.mine.HasBuyCard;
import com.lanrerex.android.mvp.view.data.PayByCardView;
import com.lanrerex.android.net.base.ApiUtil;
import com.lanrerex.android.net.base.CommonResponse;
import com.lanrerex.android.net.base.NormalHandle;
import com.lanrerex.android.net.order.OrderApi;
import com.lanrerex.android.net.user.UserApi;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PayByCardPresenter extends BasePresenter<PayByCardView> {



    public PayByCardPresenter(@NotNull PayByCardView view) {
        super(view);
    }

    public void PayByVIP(int cardId, int buyTimes, int payType){
        // A raw RequestListener receives the whole CommonResponse, so onNext forwards the code and
        // message to the view for any code, success or not. The other callbacks do nothing.
        getCompositeDisposable().add(ApiUtil.Companion.getINSTANCE().request(ApiUtil.Companion.getINSTANCE().getApiRetrofit().create(OrderApi.class).PayByVIP(cardId,buyTimes,payType), new ApiUtil.RequestListener() {


            @Override
            public void onNext(@NotNull CommonResponse response) {

                getV().PayByCardSucceed(response.getCode(),response.getMessage());
            }


            @Override
            public void onSubscribe(@NotNull Disposable d) {

            }

            @Override
            public void onError(@NotNull Throwable t) {

            }

            @Override
            public void onComplete() {

            }
        }));

    }


    public void CreateOrder(int payType,CreateOrderModel orderModel){
        getCompositeDisposable().add(ApiUtil.Companion.getINSTANCE().request( ApiUtil.Companion.getINSTANCE().getApiRetrofit().create(OrderApi.class).CreateOrder(payType,orderModel), new NormalHandle() {
            @Override
            public void onSuccess(@Nullable JsonElement json) {
                // The data must be a bare JSON number: 1234 gives the string "1234" and the order
                // id 1234, while a quoted JSON string would keep its quotes in toString and make
                // parseInt throw.
                getV().CreateOrder(Integer.parseInt(json.toString()));

            }

            @Override
            public void onLogicFailed(int code, @Nullable String msg) {
                // Base handling runs first, and then the view is told about the failure with the
                // same code and message.
                super.onLogicFailed(code, msg);
                getV().CreateOderFailed(code,msg);
            }
        }));
    }

    public void getHasBuyCardList(int enterpriseId, int page, int pageSize){
        getCompositeDisposable().add(ApiUtil.Companion.getINSTANCE().request(ApiUtil.Companion.getINSTANCE().getApiRetrofit().create(UserApi.class).getHasBuyCardList(enterpriseId, page, pageSize), new NormalHandle() {



            @Override
            public void onSuccess(@Nullable JsonElement json) {
                // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
                // HasBuyCard objects instead of maps.
                ArrayList<HasBuyCard> hasBuyCards = new Gson().fromJson(json, new TypeToken<ArrayList<HasBuyCard>>() {
                }.getType());
                getV().showCanBuyCardList(hasBuyCards);

            }
        }));
    }

    public void getHasBuyCardAppUseList(int entepriseId,int page,int pageSize){
        getCompositeDisposable().add(ApiUtil.Companion.getINSTANCE().request(ApiUtil.Companion.getINSTANCE().getApiRetrofit().create(UserApi.class).getCardAppUseList(entepriseId, page, pageSize), new NormalHandle() {



            @Override
            public void onSuccess(@Nullable JsonElement json) {
                // This list goes to the same view method as getHasBuyCardList, so the view cannot
                // tell which source produced it.
                ArrayList<HasBuyCard> hasBuyCards = new Gson().fromJson(json, new TypeToken<ArrayList<HasBuyCard>>() {
                }.getType());
                getV().showCanBuyCardList(hasBuyCards);

            }
        }));
    }

    @Override
    public void detach() {

    }
}

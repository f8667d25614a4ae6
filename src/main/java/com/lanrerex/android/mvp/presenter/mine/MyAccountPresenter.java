/*
 * Loads a user's account data for a MyAccountView. The request is built from ApiUtil's Retrofit
 * instance, sent through ApiUtil.request with a NormalHandle, and its disposable added to the
 * presenter's composite. On success Gson parses the body into a MyAccountModel, which goes to
 * showMyAccount. Failures use NormalHandle's default handling, as no onLogicFailed is overridden.
 */
package com.lanrerex.android.mvp.presenter.mine;

import com.lanrerex.android.mvp.base.BasePresenter;
import com.lanrerex.android.mvp.base.BaseView;
import com.lanrerex.android.mvp.model.mine.MyAccountModel;
import com.lanrerex.android.net.base.ApiUtil;
import com.lanrerex.android.net.base.NormalHandle;
import com.lanrerex.android.net.user.UserApi;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class MyAccountPresenter extends BasePresenter<MyAccountPresenter.MyAccountView> {
    public MyAccountPresenter(@NotNull MyAccountView v) {
        super(v);
    }

    @Override
    public void detach() {

    }

    /**
     * The user id goes to UserApi.getMyAccount unchanged; nothing is cached between calls.
     */
    public void getMyAccount(int id) {
        getCompositeDisposable().add(
                ApiUtil.Companion.getINSTANCE().request(
                        ApiUtil.Companion.getINSTANCE().getApiRetrofit().
                                create(UserApi.class).getMyAccount(id),
                        new NormalHandle() {
                            @Override
                            public void onSuccess(@Nullable JsonElement result) {

                                Gson gson = new Gson();
                                // If the body's field names do not match MyAccountModel, those
                                // fields keep their defaults. A null result gives a null model.
                                MyAccountModel myAccountModel =
                                        gson.fromJson(result, new TypeToken<MyAccountModel>() {
                                        }.getType());

                                getV().showMyAccount(myAccountModel);
                            }


                        }
                )
        );

    }

    /**
     * The single callback receives the parsed account data.
     */
    public interface MyAccountView extends BaseView {
        void showMyAccount(MyAccountModel myAccountModel);
    }
}

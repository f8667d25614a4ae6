/*
 * Loads a user's profile for the main personal screen and gives it to a MinView. The request is
 * built from ApiUtil's Retrofit instance and sent through ApiUtil.request with a NormalHandle. Its
 * disposable is added to the presenter's composite. On success Gson parses the body into a
 * UserModel. Failures use NormalHandle's default handling, because onLogicFailed is not
 * overridden.
 */
package com.lanrerex.android.mvp.presenter.mine;

import com.lanrerex.android.mvp.base.BasePresenter;
import com.lanrerex.android.mvp.base.BaseView;
import com.lanrerex.android.mvp.model.mine.UserModel;
import com.lanrerex.android.net.base.ApiUtil;
import com.lanrerex.android.net.base.NormalHandle;
import com.lanrerex.android.net.user.UserApi;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class MinePresenter extends BasePresenter<MinePresenter.MinView> {

    public MinePresenter(@NotNull MinView minView) {
        super(minView);
    }

    @Override
    public void detach() {

    }


    /**
     * 用户信息
     *
     * @param id
     */


    public void getUserInfo(int id) {
        // This uses the same UserApi.getUserInfo call as ChangeUserInfoPresenter, but reports only
        // through showMinUserInfo.
        getCompositeDisposable().add(
                ApiUtil.Companion.getINSTANCE().request(
                        ApiUtil.Companion.getINSTANCE().getApiRetrofit().create(UserApi.class).getUserInfo(id),
                        new NormalHandle() {
                            @Override
                            public void onSuccess(@Nullable final JsonElement result) {
                                // A TypeToken with a plain class works the same as passing
                                // UserModel.class. A null result gives a null model for the view.
                                Gson gson = new Gson();
                                UserModel userModel =
                                        gson.fromJson(result, new TypeToken<UserModel>() {
                                        }.getType());
                                getV().showMinUserInfo(userModel);
                            }

                        })
        );
    }


    /**
     * The single callback receives the parsed profile.
     */
    public interface MinView extends BaseView {


        void showMinUserInfo(UserModel userModel);
    }
}

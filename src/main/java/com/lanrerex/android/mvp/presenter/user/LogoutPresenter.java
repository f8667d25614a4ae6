/*
 * Sends a logout request for a user id through the shared ApiUtil request helper and reports back
 * to the LogoutView passed to the constructor. Each call builds its request from a new UserApi
 * proxy on the shared Retrofit instance. The returned disposable joins the presenter's composite
 * disposable. Replies go to a NormalHandle whose onSuccess is empty and whose onLogicFailed passes
 * the code and message to logoutSucceed.
 */
package com.lanrerex.android.mvp.presenter.user;

import com.lanrerex.android.mvp.base.BasePresenter;
import com.lanrerex.android.mvp.base.BaseView;
import com.lanrerex.android.net.base.ApiUtil;
import com.lanrerex.android.net.base.NormalHandle;
import com.lanrerex.android.net.user.UserApi;
import com.google.gson.JsonElement;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * @class describe 退出登录
 */
public class LogoutPresenter extends BasePresenter<LogoutPresenter.LogoutView> {

    public LogoutPresenter(@NotNull LogoutView mView) {
        super(mView);
    }

    @Override
    public void detach() {

    }

    /**
     * userId goes straight into logoutApp. Adding the returned disposable to
     * getCompositeDisposable keeps the in-flight request with the presenter's other subscriptions.
     */
    public void logout(int userId) {
        getCompositeDisposable().add(
                ApiUtil.Companion.getINSTANCE().request(
                        ApiUtil.Companion.getINSTANCE().getApiRetrofit()
                                .create(UserApi.class).logoutApp(userId),
                        new NormalHandle() {
                            @Override
                            public void onSuccess(@Nullable JsonElement data) {
                            }

                            @Override
                            public void onLogicFailed(int code, @Nullable String msg) {
                                getV().logoutSucceed(code, msg);
                            }
                        }));


    }

    public interface LogoutView extends BaseView {
        void logoutSucceed(int code, String msg);
    }

}

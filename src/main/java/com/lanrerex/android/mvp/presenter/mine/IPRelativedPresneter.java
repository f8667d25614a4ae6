/*
 * Handles a user's related accounts: it fetches them, binds one, and cancels a binding, and
 * reports to an IpRelativedView. Each method creates a UserApi service, sends the call through
 * ApiUtil.request with a NormalHandle, and adds the disposable to the presenter's composite. The
 * fetch parses its body with Gson into an IPRelativedModel. The bind and cancel calls leave
 * onSuccess empty and report only from onLogicFailed with the code and message.
 */
package com.lanrerex.android.mvp.presenter.mine;

import android.support.annotation.Nullable;

import com.lanrerex.android.mvp.base.BasePresenter;
import com.lanrerex.android.mvp.base.BaseView;
import com.lanrerex.android.mvp.model.mine.IPRelativedModel;
import com.lanrerex.android.net.base.ApiUtil;
import com.lanrerex.android.net.base.NormalHandle;
import com.lanrerex.android.net.user.UserApi;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import org.jetbrains.annotations.NotNull;

public class IPRelativedPresneter extends BasePresenter<IPRelativedPresneter.IpRelativedView> {
    public IPRelativedPresneter(@NotNull IpRelativedView v) {
        super(v);
    }

    @Override
    public void detach() {

    }

    /**
     * The user id goes to getIpRelatived. Failures use NormalHandle's default handling, since no
     * onLogicFailed override exists.
     */
    public void IpRelatived(int id) {

        getCompositeDisposable().add(
                ApiUtil.Companion.getINSTANCE().request(
                        ApiUtil.Companion.getINSTANCE().getApiRetrofit().
                                create(UserApi.class).getIpRelatived(id),
                        new NormalHandle() {
                            @Override
                            public void onSuccess(@Nullable JsonElement result) {

                                // A null result gives a null model, which is passed on to showIp.
                                Gson gson = new Gson();
                                IPRelativedModel ipRelativedModel =
                                        gson.fromJson(result, new TypeToken<IPRelativedModel>() {
                                        }.getType());
                                getV().showIp(ipRelativedModel);
                            }
                        }
                )
        );
    }

    /**
     * showIp serves IpRelatived, showUserBinding serves userBinding, and cancelUserBinding serves
     * cancelBinding.
     */
    public interface IpRelativedView extends BaseView {
        void showIp(IPRelativedModel ipRelativedModel);

        void showUserBinding(int code, String msg);

        void cancelUserBinding(int code, String msg);
    }

    /**
     * Binds the account with accountConnectionId to user id. The view hears only through
     * showUserBinding on the failure path.
     */
    public void userBinding(int id, int accountConnectionId) {
        getCompositeDisposable().add(

                ApiUtil.Companion.getINSTANCE().request(
                        ApiUtil.Companion.getINSTANCE().getApiRetrofit().create(UserApi.class)
                                .getUserBinding(id, accountConnectionId),
                        new NormalHandle() {
                            @Override
                            public void onSuccess(@Nullable JsonElement result) {

                            }

                            @Override
                            public void onLogicFailed(int code, @org.jetbrains.annotations.Nullable String msg) {
                                getV().showUserBinding(code, msg);
                            }
                        })
        );
    }

    /**
     * This mirrors userBinding but calls cancelUserBinding with the same two ids.
     */
    public void cancelBinding(int id, int accountConnectionId) {
        getCompositeDisposable().add(

                ApiUtil.Companion.getINSTANCE().request(
                        ApiUtil.Companion.getINSTANCE().getApiRetrofit().create(UserApi.class)
                                .cancelUserBinding(id, accountConnectionId),
                        new NormalHandle() {
                            @Override
                            public void onSuccess(@Nullable JsonElement result) {

                            }

                            @Override
                            public void onLogicFailed(int code, @org.jetbrains.annotations.Nullable String msg) {
                                // This is the only report the view gets for a cancel; it carries
                                // the handler's code and message.
                                getV().cancelUserBinding(code, msg);
                            }
                        })
        );
    }
}

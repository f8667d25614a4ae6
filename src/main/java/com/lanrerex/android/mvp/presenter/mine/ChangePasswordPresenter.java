/*
 * Sends a password change for a user through the shared ApiUtil client and reports to a
 * ChangePasswordView. The view is told only from onLogicFailed, which forwards the code and
 * message unchanged; onSuccess is empty.
 */
package com.lanrerex.android.mvp.presenter.mine;

import com.lanrerex.android.mvp.base.BasePresenter;
import com.lanrerex.android.mvp.base.BaseView;
import com.lanrerex.android.net.base.ApiUtil;
import com.lanrerex.android.net.base.NormalHandle;
import com.lanrerex.android.net.user.UserApi;
import com.google.gson.JsonElement;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ChangePasswordPresenter extends BasePresenter<ChangePasswordPresenter.ChangePasswordView> {
    public ChangePasswordPresenter(@NotNull ChangePasswordView v) {
        super(v);
    }

    @Override
    public void detach() {

    }

    /**
     * The id, old password and new password go unchanged to UserApi.changePassword. The disposable
     * joins the presenter's composite.
     */
    public void changePassword(int id, String oldpassword, String newpassword) {

        getCompositeDisposable().add(
                ApiUtil.Companion.getINSTANCE().request(ApiUtil.Companion.getINSTANCE().
                                getApiRetrofit().create(UserApi.class).changePassword(id, oldpassword, newpassword),
                        new NormalHandle() {
                            @Override
                            public void onSuccess(@Nullable JsonElement result) {


                            }

                            @Override
                            public void onLogicFailed(int code, @Nullable String msg) {
                                // changePasswordSucceed is called only here, on the failure path,
                                // so the view must judge the outcome from code and msg.
                                getV().changePasswordSucceed(code, msg);
                            }
                        }));

    }

    /**
     * This is the one callback the presenter uses.
     */
    public interface ChangePasswordView extends BaseView {
        void changePasswordSucceed(int code, String msg);
    }
}

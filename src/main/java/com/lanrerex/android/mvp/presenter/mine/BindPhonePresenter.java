/*
 * Requests a phone verification code and binds a phone number to a user, and reports the outcome
 * to a BindPhoneView. Each method creates a UserApi service from ApiUtil's shared Retrofit
 * instance and passes the call to ApiUtil.request with a NormalHandle. It adds the returned
 * disposable to the presenter's composite. Both handlers leave onSuccess empty. The view hears
 * back only from onLogicFailed, which forwards the code and message unchanged.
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

public class BindPhonePresenter extends BasePresenter<BindPhonePresenter.BindPhoneView> {


    /**
     * The view is handed to BasePresenter and read back through getV() inside every callback, so
     * it must exist when a response arrives.
     */
    public BindPhonePresenter(@NotNull BindPhoneView v) {
        super(v);
    }

    @Override
    public void detach() {

    }


    /**
     * The phone and type values go to UserApi.phoneCode as given; nothing is validated here.
     */
    public void GetphoneCode(String phone, int type) {
        getCompositeDisposable().add(
                ApiUtil.Companion.getINSTANCE().request(ApiUtil.Companion.getINSTANCE().getApiRetrofit().create(UserApi.class).phoneCode(phone, type),
                        new NormalHandle() {
                            @Override
                            public void onSuccess(@Nullable JsonElement result) {

                            }

                            @Override
                            public void onLogicFailed(int code, @Nullable String msg) {
                                // This is the only place getPhoneCodeSuccess is called, so the
                                // view gets its code and message from the failure path.
                                getV().getPhoneCodeSuccess(code, msg);

                            }
                        })
        );

    }

    /**
     * The user id, phone and code are forwarded unchanged to UserApi.bindPhone.
     */
    public void BindPhone(int id, String phone, String code) {

        getCompositeDisposable().add(
                ApiUtil.Companion.getINSTANCE().request(
                        ApiUtil.Companion.getINSTANCE().getApiRetrofit().create(UserApi.class)
                                .bindPhone(id, phone, code),
                        new NormalHandle() {
                            @Override
                            public void onSuccess(@Nullable JsonElement result) {

                            }


                            @Override
                            public void onLogicFailed(int code, @Nullable String msg) {
                                // bindPhoneSuccess is reached only from onLogicFailed, with the
                                // handler's code and message.
                                getV().bindPhoneSuccess(code,msg);

                            }
                        })
        );
    }

    /**
     * These are the two callbacks the presenter invokes, each with a code and message, one per
     * request method.
     */
    public interface BindPhoneView extends BaseView {
        void getPhoneCodeSuccess(int code, String msg);

        void bindPhoneSuccess(int code, String msg);
    }
}

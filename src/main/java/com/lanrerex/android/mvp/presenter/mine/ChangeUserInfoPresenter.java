/*
 * Reads and updates a user's profile for a ChangeUserView, covering name, gender, personal
 * statement and avatar upload. Each method creates a UserApi service from ApiUtil's Retrofit
 * instance, sends the call through ApiUtil.request with a NormalHandle, and adds the disposable to
 * the presenter's composite. getUserInfo parses the body into a UserModel on success and reports
 * failures separately. The two update methods leave onSuccess empty and report only the code and
 * message from onLogicFailed.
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

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ChangeUserInfoPresenter extends BasePresenter<ChangeUserInfoPresenter.ChangeUserView> {
    public ChangeUserInfoPresenter(@NotNull ChangeUserView v) {
        super(v);
    }

    @Override
    public void detach() {

    }

    /**
     * 更新用户信息
     *
     * @param id
     * @param name
     * @param gender
     * @param personalStatement
     */

    public void setUserInfo(int id, String name, int gender, String personalStatement) {
        // All four fields go to setUserInfo as given, with gender as an int. The view hears back
        // only through setUserInfoSuccess on the failure path.
        getCompositeDisposable().add(
                ApiUtil.Companion.getINSTANCE().request(
                        ApiUtil.Companion.getINSTANCE().getApiRetrofit().create(UserApi.class)
                                .setUserInfo(id, name, gender, personalStatement),
                        new NormalHandle() {
                            @Override
                            public void onSuccess(@Nullable JsonElement result) {

                            }

                            @Override
                            public void onLogicFailed(int code, @Nullable String msg) {
                                getV().setUserInfoSuccess(code, msg);
                            }
                        })
        );

    }

    /**
     * 获取用户信息
     *
     * @param id
     */

    public void getUserInfo(int id) {
        getCompositeDisposable().add(
                ApiUtil.Companion.getINSTANCE().request(
                        ApiUtil.Companion.getINSTANCE().getApiRetrofit().create(UserApi.class).getUserInfo(id),
                        new NormalHandle() {
                            @Override
                            public void onSuccess(@Nullable final JsonElement result) {
                                // Gson maps the body onto UserModel. A null result gives a null
                                // model, which reaches showUserInfo as is.
                                Gson gson = new Gson();
                                UserModel userModel =
                                        gson.fromJson(result, new TypeToken<UserModel>() {
                                        }.getType());
                                getV().showUserInfo(userModel);
                            }

                            @Override
                            public void onLogicFailed(int code, @Nullable String msg) {
                                // The failure path has its own view method here, unlike the update
                                // calls.
                                getV().showUserInfoFaied(code, msg);
                            }
                        })
        );
    }

    /**
     * The caller builds the multipart pieces: requestFile and the file part body go to
     * changeUserHead together with id. This presenter does no encoding.
     */
    public void ChangeUserHead(int id, RequestBody requestFile, MultipartBody.Part body) {
        getCompositeDisposable().add(
                ApiUtil.Companion.getINSTANCE().request(
                        ApiUtil.Companion.getINSTANCE().getApiRetrofit().create(UserApi.class).changeUserHead(
                                id, requestFile, body),
                        new NormalHandle() {
                            @Override
                            public void onSuccess(@Nullable JsonElement result) {

                            }

                            @Override
                            public void onLogicFailed(int code, @Nullable String msg) {
                                // changeUserHead receives the code and message from onLogicFailed;
                                // onSuccess is empty.
                                getV().changeUserHead(code, msg);
                            }
                        })
        );


    }



    /**
     * There are four callbacks. showUserInfo and showUserInfoFaied come from getUserInfo, and the
     * other two come from the update methods.
     */
    public interface ChangeUserView extends BaseView {
        void showUserInfo(UserModel userModel);

        void showUserInfoFaied(int code, String msg);

        void setUserInfoSuccess(int code, String msg);

        void changeUserHead(int code, String msg);
    }

}

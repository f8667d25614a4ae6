/*
 * Sends user requests through ApiUtil.Companion.getINSTANCE() and UserApi, and keeps the results
 * in SP storage under string keys. onLoad stores a device id. login stores the account name,
 * parsed user info, a login time and a login_way value. The failure branch of getUserInfo deletes
 * user_info and, when login_way is 4, also user_account. That cleanup therefore depends on the
 * login_way value that login wrote earlier.
 */
package com.lanrerex.android.mvp.base;

import android.util.Base64;

import com.lanrerex.android.mvp.model.user.UserAccount;
import com.lanrerex.android.mvp.model.user.UserInfo;
import com.lanrerex.android.net.base.ApiUtil;
import com.lanrerex.android.net.base.CommonResponse;
import com.lanrerex.android.net.base.NormalHandle;
import com.lanrerex.android.net.user.UserApi;
import com.lanrerex.android.util.DateUtil;
import com.lanrerex.android.util.SP;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import io.reactivex.disposables.Disposable;

import java.text.ParseException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class AppDevicePresenter {

    /**
     * 获取设备号
     */
    public void onLoad() {
        // The response data is read as a plain string and stored under deviceId, replacing any
        // earlier value.
        ApiUtil.Companion.getINSTANCE().request(ApiUtil.Companion.getINSTANCE().getApiRetrofit().create(UserApi.class).getDeviceId(), new NormalHandle() {
            @Override
            public void onSuccess(@Nullable JsonElement data) {

                SP.INSTANCE.putString("deviceId", data.getAsString());

            }
        });
    }

    /**
     * 获取用户信息，失败时结束登录并删除保存的账号
     */
    public void getUserInfo(int userId) {
        // Success does nothing here; only a logic failure acts, by clearing saved login data.
        ApiUtil.Companion.getINSTANCE().request(ApiUtil.Companion.getINSTANCE().getApiRetrofit().create(UserApi.class).getUserInfo(userId), new NormalHandle() {

            @Override
            public void onSuccess(@Nullable JsonElement data) {

            }

            @Override
            public void onLogicFailed(int code, @Nullable String message) {
                // The bean lookup guards the delete, so user_info is removed only when something
                // was stored under it.
                if (SP.INSTANCE.getBean("user_info", UserInfo.class) != null) {
                    SP.INSTANCE.deleteData("user_info");
                }
                // The saved account is dropped only for login_way 4, the value login writes last.
                if (SP.INSTANCE.getInt("login_way") == 4) {
                    SP.INSTANCE.deleteData("user_account");
                }
            }
        });
    }

    public void login(final String userCode, final String userPwd) {
        // The password's bytes in the platform charset are Base64-encoded with Base64.DEFAULT
        // before sending; the third argument is an empty string.
        ApiUtil.Companion.getINSTANCE().request(ApiUtil.Companion.getINSTANCE().getApiRetrofit().create(UserApi.class).login(userCode, Base64.encodeToString(userPwd.getBytes(), Base64.DEFAULT), ""), new ApiUtil.RequestListener() {
            @Override
            public void onSubscribe(@NotNull Disposable d) {

            }

            @Override
            public void onNext(@NotNull CommonResponse data) {
                // Only code 0 stores anything; other codes and onError leave the saved login state
                // as it was.
                if (data.getCode() == 0) {
                    UserAccount userAccount = new UserAccount();
                    userAccount.setUserName(userCode);
                    SP.INSTANCE.putBean("user_account", userAccount);
                    Gson gson = new Gson();
                    // data.getData() is mapped to UserInfo by a new Gson instance and saved as
                    // user_info.
                    UserInfo userInfo = gson.fromJson(data.getData(), UserInfo.class);
                    SP.INSTANCE.putBean("user_info", userInfo);
                    // If longToString throws ParseException, loginTime stays null and null is
                    // stored under login_time.
                    String loginTime = null;
                    try {
                        loginTime = DateUtil.longToString(System.currentTimeMillis());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    SP.INSTANCE.putString("login_time", loginTime);
                    SP.INSTANCE.putInt("login_way", 3);
                    SP.INSTANCE.putInt("login_way", 4);
                }
            }

            @Override
            public void onError(@NotNull Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }


}

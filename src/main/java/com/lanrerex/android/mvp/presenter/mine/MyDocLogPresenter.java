/*
 * Fetches a page of document log entries for a MyDocLogView. getDocLog builds a UserApi call from
 * the ApiUtil singleton's Retrofit instance and passes it to ApiUtil's request along with a
 * NormalHandle callback. The returned disposable is added to the presenter's composite disposable.
 * On success, Gson turns the JSON payload into a list of MyDocLogModel that goes to the view;
 * failures are left to NormalHandle, since no failure method is overridden.
 */
package com.lanrerex.android.mvp.presenter.mine;

import com.lanrerex.android.mvp.base.BasePresenter;
import com.lanrerex.android.mvp.model.mine.MyDocLogModel;
import com.lanrerex.android.mvp.view.mine.MyDocLogView;
import com.lanrerex.android.net.base.ApiUtil;
import com.lanrerex.android.net.base.NormalHandle;
import com.lanrerex.android.net.user.UserApi;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@SuppressWarnings("ALL")
public class MyDocLogPresenter extends BasePresenter<MyDocLogView> {

    /**
     * The view is handed to BasePresenter, and the callbacks below reach it through getV().
     */
    public MyDocLogPresenter(@NotNull MyDocLogView view) {
        super(view);
    }

    /**
     * Requests one page of document log entries filtered by userId, deviceId and time. The request is added
     * to the composite disposable so it is tracked with the presenter's other subscriptions.
     */
    public void getDocLog(int userId, String deviceId, String time, int page, int pageSize) {
        getCompositeDisposable().add(
                ApiUtil.Companion.getINSTANCE().request(ApiUtil.Companion.getINSTANCE().getApiRetrofit().create(UserApi.class)
                                .getDocLog(userId, deviceId, time, page, pageSize),
                        new NormalHandle() {
                            @Override
                            public void onSuccess(@Nullable JsonElement data) {
                                // The anonymous TypeToken subclass keeps the generic element type,
                                // so Gson builds MyDocLogModel objects instead of generic maps; a
                                // null payload makes fromJson return null, and that null is passed
                                // to the view as is.
                                ArrayList<MyDocLogModel> list = new Gson().fromJson(data, new TypeToken<ArrayList<MyDocLogModel>>() {
                                }.getType());
                                getV().getMyDocSucceed(list);
                            }

                        }
                )
        );
    }


    @Override
    public void detach() {

    }


}

/*
 * Loads one page of a user's comments for a MyCommonView. The request is built from ApiUtil's
 * Retrofit instance, sent through ApiUtil.request with a NormalHandle, and its disposable added to
 * the presenter's composite. On success Gson parses the body into a list of MyCommonModel, which
 * goes to showMyCommon. Failures use NormalHandle's default handling.
 */
package com.lanrerex.android.mvp.presenter.mine;

import com.lanrerex.android.mvp.base.BasePresenter;
import com.lanrerex.android.mvp.base.BaseView;
import com.lanrerex.android.mvp.model.mine.MyCommonModel;
import com.lanrerex.android.net.base.ApiUtil;
import com.lanrerex.android.net.base.NormalHandle;
import com.lanrerex.android.net.user.UserApi;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class MyCommonPresenter extends BasePresenter<MyCommonPresenter.MyCommonView> {

    public MyCommonPresenter(@NotNull MyCommonView v) {
        super(v);
    }

    @Override
    public void detach() {

    }

    /**
     * 评论列表
     *
     * @param id
     * @param page
     * @param pageSize
     */


    public void getMyCommonList(int id, int page, int pageSize) {

        // The id, page and pageSize go to getCommentList in the same order they are received.
        getCompositeDisposable().add(
                ApiUtil.Companion.getINSTANCE().request(
                        ApiUtil.Companion.getINSTANCE().getApiRetrofit().create(UserApi.class).
                                getCommentList(id, page, pageSize),
                        new NormalHandle() {
                            @Override
                            public void onSuccess(@Nullable JsonElement result) {
                                Gson gson = new Gson();
                                // The TypeToken keeps the MyCommonModel element type. An empty
                                // array gives an empty list, and a null result gives null for the
                                // view.
                                ArrayList<MyCommonModel> myCommonModels = gson.fromJson(result,
                                        new TypeToken<ArrayList<MyCommonModel>>() {
                                        }.getType());
                                getV().showMyCommon(myCommonModels);
                            }

                        })
        );
    }

    /**
     * The single callback receives one page of comments.
     */
    public interface MyCommonView extends BaseView {
        void showMyCommon(ArrayList<MyCommonModel> commonModels);
    }
}

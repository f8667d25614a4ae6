/*
 * Loads one page of a user's doc-like list and passes it to a DocLikeView. The request goes
 * through ApiUtil.request with a NormalHandle, and its disposable is added to the presenter's
 * composite. onSuccess parses the body with Gson into a list of DocLike and hands it to the view.
 * Failures use NormalHandle's default handling.
 */
package com.lanrerex.android.mvp.presenter.mine;

import android.support.annotation.Nullable;

import com.lanrerex.android.mvp.base.BasePresenter;
import com.lanrerex.android.mvp.model.mine.DocLike;
import com.lanrerex.android.mvp.view.mine.DocLikeView;
import com.lanrerex.android.net.base.ApiUtil;
import com.lanrerex.android.net.base.NormalHandle;
import com.lanrerex.android.net.user.UserApi;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public class DocLikePresenter extends BasePresenter<DocLikeView> {


    public DocLikePresenter(@NotNull DocLikeView v) {
        super(v);
    }

    @Override
    public void detach() {

    }

    /**
     * The id, page and pageSize go to getDocLikeList unchanged. Each call fetches one page; this
     * presenter does not merge pages.
     */
    public void getDocLikeList(int id, int page, int pageSize) {
        getCompositeDisposable().add(
                ApiUtil.Companion.getINSTANCE().request(
                        ApiUtil.Companion.getINSTANCE().getApiRetrofit().create(UserApi.class).
                                getDocLikeList(id, page, pageSize),
                        new NormalHandle() {
                            @Override
                            public void onSuccess(@Nullable JsonElement result) {


                                Gson gson = new Gson();
                                // A TypeToken keeps the DocLike element type. An empty JSON array
                                // gives an empty list, while a null result gives null, and either
                                // is passed to showDocLikeList.
                                ArrayList<DocLike> docLikes = gson.fromJson(result,
                                        new TypeToken<ArrayList<DocLike>>() {
                                        }.getType());

                                getV().showDocLikeList(docLikes);

                            }
                        })
        );
    }

}

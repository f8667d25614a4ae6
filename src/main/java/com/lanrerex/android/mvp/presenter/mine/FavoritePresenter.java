/*
 * Lists a user's favorites page by page and deletes a single favorite, and reports to a
 * FavoriteView. Both methods send a UserApi call through ApiUtil.request with a NormalHandle and
 * add the disposable to the presenter's composite. The list body is parsed with Gson into a list
 * of Favorite. The delete reports only through onLogicFailed, with the code and message.
 */
package com.lanrerex.android.mvp.presenter.mine;

import com.lanrerex.android.mvp.base.BasePresenter;
import com.lanrerex.android.mvp.model.mine.Favorite;
import com.lanrerex.android.mvp.view.mine.FavoriteView;
import com.lanrerex.android.net.base.ApiUtil;
import com.lanrerex.android.net.base.NormalHandle;
import com.lanrerex.android.net.user.UserApi;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class FavoritePresenter extends BasePresenter<FavoriteView> {
    public FavoritePresenter(@NotNull FavoriteView v) {
        super(v);
    }

    @Override
    public void detach() {

    }

    /**
     * 获取收藏列表
     *
     * @param uerId
     * @param pageSize
     * @param pageIndex
     */

    public void getFavoriteList(int uerId, int pageSize, int pageIndex) {
        // The parameter order differs from the call. This method takes pageSize before pageIndex,
        // but getCollectionList receives pageIndex first. A call getFavoriteList(7, 20, 1)
        // therefore requests page 1 of size 20 for user 7.
        getCompositeDisposable().add(
                ApiUtil.Companion.getINSTANCE().request(
                        ApiUtil.Companion.getINSTANCE().getApiRetrofit().create(UserApi.class).
                                getCollectionList(uerId, pageIndex, pageSize),
                        new NormalHandle() {
                            @Override
                            public void onSuccess(@Nullable JsonElement result) {
                                // An empty array gives an empty list, and a null result gives null
                                // for showFavorite.
                                Gson gson = new Gson();
                                ArrayList<Favorite> favorites = gson.fromJson(result,
                                        new TypeToken<ArrayList<Favorite>>() {
                                        }.getType());
                                getV().showFavorite(favorites);
                            }
                        })
        );


    }

    /**
     * 删除收藏
     *
     * @param uerId
     * @param artId
     */

    public void deleteFavorite(int uerId, Long artId) {
        // artId is a boxed Long, so a null artId reaches deleteCollectionArtical as is.
        getCompositeDisposable().add(
                ApiUtil.Companion.getINSTANCE().request(
                        ApiUtil.Companion.getINSTANCE().getApiRetrofit().create(UserApi.class).
                                deleteCollectionArtical(uerId, artId),
                        new NormalHandle() {
                            @Override
                            public void onSuccess(@Nullable JsonElement result) {

                            }

                            @Override
                            public void onLogicFailed(int code, @Nullable String msg) {
                                // deleteFavoriteSucceed is called only from the failure path, with
                                // the handler's code and message.
                                getV().deleteFavoriteSucceed(code, msg);
                            }
                        })
        );


    }
}

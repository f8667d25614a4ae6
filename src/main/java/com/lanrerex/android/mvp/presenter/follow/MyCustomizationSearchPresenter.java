/*
 * Fetches saved search parameters for an id through DataApi and deletes one saved search,
 * reporting to MyCustomizationSearchView. Both methods wrap a Retrofit call from ApiUtil's shared
 * instance in a NormalHandle and add the resulting subscription to the presenter's composite, so
 * responses arrive through getV. A fetch yields a Gson-decoded list of SavedParam, and a delete
 * yields the response body as text.
 */
package com.lanrerex.android.mvp.presenter.follow;

import com.lanrerex.android.mvp.base.BasePresenter;
import com.lanrerex.android.mvp.base.BaseView;
import com.lanrerex.android.mvp.model.search.SavedParam;
import com.lanrerex.android.net.base.ApiUtil;
import com.lanrerex.android.net.base.NormalHandle;
import com.lanrerex.android.net.data.DataApi;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class MyCustomizationSearchPresenter extends BasePresenter<MyCustomizationSearchPresenter.MyCustomizationSearchView> {

    public MyCustomizationSearchPresenter(@NotNull MyCustomizationSearchPresenter.MyCustomizationSearchView view) {
        super(view);
    }

    /**
     * The lookup is keyed by id and token rather than a page number. A null body decodes to a null
     * list for the view.
     */
    public void getMyCustomizationSearch(int id, String token){
        getCompositeDisposable().add(
                ApiUtil.Companion.getINSTANCE().request(
                        ApiUtil.Companion.getINSTANCE().getApiRetrofit().create(DataApi.class).getMyCustomizationSearch(id,token)
                        , new NormalHandle() {
                            @Override
                            public void onSuccess(@Nullable JsonElement body) {
                                // TypeToken is subclassed anonymously so Gson sees an ArrayList of
                                // SavedParam. A raw ArrayList would be filled with generic maps
                                // instead.
                                ArrayList<SavedParam> list = new Gson().fromJson(body, new TypeToken<ArrayList<SavedParam>>(){}.getType());//数据列表
                                getV().getMyCustomizationSearchSucceed(list);
                            }
                        }
                )

        );
    }
    /**
     * Deletion takes only the id, without a token. A logic failure lands in the empty
     * onLogicFailed below, and no view method is called.
     */
    public void CancelMyCustomizationSearch(int id){
        getCompositeDisposable().add(
                ApiUtil.Companion.getINSTANCE().request(
                        ApiUtil.Companion.getINSTANCE().getApiRetrofit().create(DataApi.class).DeleteMyCustomizationSearch(id)
                        , new NormalHandle() {
                            @Override
                            public void onSuccess(@Nullable JsonElement body) {
                                // As with the data presenter, String.valueOf yields the body's
                                // JSON text, or the text null when the body is null.
                                getV().DeleteMyCustomizationSearchSucceed(String.valueOf(body));
                            }

                            @Override
                            public void onLogicFailed(int statusCode, @Nullable String msg) {

                            }
                        }
                )

        );
    }

    @Override
    public void detach() {

    }

    public interface MyCustomizationSearchView extends BaseView {
        void getMyCustomizationSearchSucceed(ArrayList<SavedParam> list);
        void DeleteMyCustomizationSearchSucceed(String result);
    }
}

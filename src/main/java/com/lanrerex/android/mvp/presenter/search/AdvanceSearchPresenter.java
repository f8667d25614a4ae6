/*
 * Backs the advanced search screen. getSearchParam fetches the available query fields, and
 * getCustomize fetches the current user's saved search settings. Both go through SearchApi via the
 * ApiUtil singleton, with the disposable added to the composite disposable. Search fields arrive
 * as an array of single-entry objects, which are turned into Factor items by hand; saved settings
 * are mapped by Gson straight to SavedParam.
 */
package com.lanrerex.android.mvp.presenter.search;

import com.lanrerex.android.mvp.base.BasePresenter;
import com.lanrerex.android.mvp.model.data.Factor;
import com.lanrerex.android.mvp.model.search.SavedParam;
import com.lanrerex.android.mvp.view.search.AdvanceSearchView;
import com.lanrerex.android.net.base.ApiUtil;
import com.lanrerex.android.net.base.NormalHandle;
import com.lanrerex.android.net.search.SearchApi;
import com.lanrerex.android.util.SP;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@SuppressWarnings("ALL")
public class AdvanceSearchPresenter extends BasePresenter<AdvanceSearchView> {

    public AdvanceSearchPresenter(@NotNull AdvanceSearchView view) {
        super(view);
    }

    public void advanceSearch() {

    }

    public void getSearchParam() {
        getCompositeDisposable().add(
                ApiUtil.Companion.getINSTANCE().request(ApiUtil.Companion.getINSTANCE().getApiRetrofit().create(SearchApi.class)
                                .searchParam(),
                        new NormalHandle() {
                            @Override
                            public void onSuccess(@Nullable JsonElement data) {
                                // The payload is read as a raw JsonArray rather than a typed list,
                                // because each element's key itself carries data, which a
                                // TypeToken mapping onto Factor could not express.
                                JsonArray jsonArray = new Gson().fromJson(data, JsonArray.class);
                                ArrayList<Factor> factors = new ArrayList<>();
                                for (int i = 0; i < jsonArray.size(); i++) {
                                    // each element is an object holding one key/name pair
                                    Iterator iterator = jsonArray.get(i).getAsJsonObject().entrySet().iterator();
                                    // Only the first entry of each object is read: for an element
                                    // {"author":"Author"}, the Factor gets queryItem "author" and
                                    // queryItemName "Author", and any further keys in that object
                                    // are ignored.
                                    Map.Entry entry = (Map.Entry) iterator.next();
                                    Factor factor = new Factor();
                                    factor.setQueryItem((String) entry.getKey());
                                    // getAsString expects a JSON primitive, so a nested object or
                                    // array in the value position would throw instead of producing
                                    // a name.
                                    factor.setQueryItemName(((JsonElement) entry.getValue()).getAsString());
                                    factors.add(factor);
                                }
                                getV().getSearchParamSuccess(factors);
                            }
                        }
                )
        );
    }

    public void getCustomize() {
        // The request is sent only when SP holds a user id; without one, nothing is requested and
        // the view receives no callback at all.
        Integer id = SP.INSTANCE.getUserId();
        if (id != null) {
            getCompositeDisposable().add(
                    ApiUtil.Companion.getINSTANCE().request(ApiUtil.Companion.getINSTANCE().getApiRetrofit().create(SearchApi.class)
                                    .getCustomizeList(id, null),
                            new NormalHandle() {
                                @Override
                                public void onSuccess(@Nullable JsonElement data) {
                                    // The saved settings need no manual parsing, so Gson maps them
                                    // through a TypeToken directly into SavedParam objects.
                                    ArrayList<SavedParam> savedParams = new Gson().fromJson(data, new TypeToken<ArrayList<SavedParam>>() {
                                    }.getType());
                                    getV().showCustomizeList(savedParams);
                                }
                            }
                    )
            );
        }
    }

    public void saveCustomize() {

    }


    @Override
    public void detach() {

    }
}

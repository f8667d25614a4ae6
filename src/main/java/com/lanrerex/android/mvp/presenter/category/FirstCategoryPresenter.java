/*
 * Loads the first-level category list for a type id and passes it to the attached
 * CategoryListView. The request is built from the shared ApiUtil instance's Retrofit DataApi. The
 * resulting subscription is added to the presenter's composite disposable. On success, the JSON is
 * converted with Gson into an ArrayList of CategoryParent and handed to showFirstCategory.
 */
package com.lanrerex.android.mvp.presenter.category;

import com.lanrerex.android.mvp.base.BasePresenter;
import com.lanrerex.android.mvp.model.category.CategoryParent;
import com.lanrerex.android.mvp.view.category.CategoryListView;
import com.lanrerex.android.net.base.ApiUtil;
import com.lanrerex.android.net.base.NormalHandle;
import com.lanrerex.android.net.data.DataApi;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class FirstCategoryPresenter extends BasePresenter<CategoryListView> {

    public FirstCategoryPresenter(@NotNull CategoryListView v) {
        super(v);
    }

    @Override
    public void detach() {

    }
    public void getFirstCategory(int typeId){
        getCompositeDisposable().add(ApiUtil.Companion.getINSTANCE().request(ApiUtil.Companion.getINSTANCE().getApiRetrofit().create(DataApi.class).getFirstCategory(typeId), new NormalHandle() {
            @Override
            public void onSuccess(@Nullable JsonElement data) {
                // The anonymous TypeToken subclass keeps the generic element type at runtime.
                // Without it, Gson could not know to build CategoryParent elements for the list.
                ArrayList<CategoryParent> categoryModelArrayList=new Gson().fromJson(data, new TypeToken<ArrayList<CategoryParent>>(){}.getType());
                getV().showFirstCategory(categoryModelArrayList);
            }
        }));
    }
}

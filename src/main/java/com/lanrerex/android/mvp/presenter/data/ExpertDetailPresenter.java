/*
 * Loads one expert's detail record for ExpertDetailView. The request goes through the shared
 * ApiUtil Retrofit DataApi, and its subscription joins the composite disposable. On success, Gson
 * maps the JSON into an Expert, which is given to showExpertDetail before dismissLoading is
 * called.
 */
package com.lanrerex.android.mvp.presenter.data;

import com.lanrerex.android.mvp.base.BasePresenter;
import com.lanrerex.android.mvp.model.data.Expert;
import com.lanrerex.android.mvp.view.data.ExpertDetailView;
import com.lanrerex.android.net.base.ApiUtil;
import com.lanrerex.android.net.base.NormalHandle;
import com.lanrerex.android.net.data.DataApi;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import javax.annotation.Nullable;

public class ExpertDetailPresenter extends BasePresenter<ExpertDetailView> {
    public ExpertDetailPresenter(@Nullable ExpertDetailView v) {
        super(v);
    }

    @Override
    public void detach() {

    }
    public void getExpertDetail(int expertId){
        // Along with expertId, every request sends the fixed ints 120 and 150; callers have no way
        // to change them.
        getCompositeDisposable().add(ApiUtil.Companion.getINSTANCE().request(ApiUtil.Companion.getINSTANCE().getApiRetrofit().create(DataApi.class).getExpertDetail(expertId,120,150), new NormalHandle() {
            @Override
            public void onSuccess(@Nullable JsonElement data) {
                // Expert is not generic, so passing the Class directly is enough and no TypeToken
                // is needed.
                Expert expert=new Gson().fromJson(data,Expert.class);
                getV().showExpertDetail(expert);
                getV().dismissLoading();
            }
        }));
    }
}

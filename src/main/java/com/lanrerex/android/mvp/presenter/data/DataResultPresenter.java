/*
 * Serves DataResultView with dimension trees, result tables and saved custom queries. Each method
 * sends one DataApi request through the shared ApiUtil Retrofit instance and adds the subscription
 * to the composite disposable. The fetch methods parse the response with Gson, hand the typed
 * result to the view, and then call dismissLoading. addDataCustom reports both outcomes through a
 * single callback. putLog discards its result. Within this class, dismissLoading is called only
 * from success handlers, and never from addDataCustom or putLog.
 */
package com.lanrerex.android.mvp.presenter.data;

import com.lanrerex.android.mvp.base.BasePresenter;
import com.lanrerex.android.mvp.model.data.DataCustom;
import com.lanrerex.android.mvp.model.data.DataCustomParam;
import com.lanrerex.android.mvp.model.data.DataDimensionAlLModel;
import com.lanrerex.android.mvp.model.data.DataDimensionDcList;
import com.lanrerex.android.mvp.model.data.DataResult;
import com.lanrerex.android.mvp.model.data.DataResultListModelForm;
import com.lanrerex.android.mvp.model.data.ResultListModel;
import com.lanrerex.android.mvp.view.data.DataResultView;
import com.lanrerex.android.net.base.ApiUtil;
import com.lanrerex.android.net.base.NormalHandle;
import com.lanrerex.android.net.data.DataApi;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.unnamed.b.atv.model.TreeNode;

import java.util.List;

import javax.annotation.Nullable;

public class DataResultPresenter extends BasePresenter<DataResultView> {
    public DataResultPresenter(@Nullable DataResultView v) {
        super(v);
    }

    @Override
    public void detach() {

    }
    public void getDataDimensionList(int dataId){
        getCompositeDisposable().add(ApiUtil.Companion.getINSTANCE().request(ApiUtil.Companion.getINSTANCE().getApiRetrofit().create(DataApi.class).getDataDimension(dataId), new NormalHandle() {
            @Override
            public void onSuccess(@Nullable JsonElement data) {
                // The view receives the data first and dismissLoading second, so any loading
                // indicator stays up until the new dimensions have been delivered.
                DataDimensionAlLModel dataDimensionAllList=new Gson().fromJson(data,new TypeToken<DataDimensionAlLModel>(){}.getType());
                getV().showDataDimensionList(dataDimensionAllList);
                getV().dismissLoading();
            }
        }));
    }
    /**
     * The parent TreeNode is captured by the handler and returned unchanged with the children.
     * Each response therefore stays tied to the node that requested it, even when several
     * expansions are in flight at once.
     */
    public void getDataDimensionChildList(String dataId,int level,String key,String fatherCategoryId,TreeNode parent){
        getCompositeDisposable().add(ApiUtil.Companion.getINSTANCE().request(ApiUtil.Companion.getINSTANCE().getApiRetrofit().create(DataApi.class).getDataDimensionChild(dataId,level,key,fatherCategoryId), new NormalHandle() {
            @Override
            public void onSuccess(@Nullable JsonElement data) {
                List<DataDimensionDcList> dataDimensionAllList=new Gson().fromJson(data,new TypeToken<List<DataDimensionDcList>>(){}.getType());
                getV().showDataDimensionDcList(dataDimensionAllList,parent);
                getV().dismissLoading();
            }
        }));
    }
    /**
     * This overload and the next differ only in the request body type passed to getDataResultList.
     * Both parse the response into a DataResult and update the view identically.
     */
    public void getDataResultList(ResultListModel listModel){
        getCompositeDisposable().add(ApiUtil.Companion.getINSTANCE().request(ApiUtil.Companion.getINSTANCE().getApiRetrofit().create(DataApi.class).getDataResultList(listModel), new NormalHandle() {
            @Override
            public void onSuccess(@Nullable JsonElement data) {
                DataResult dataResult=new Gson().fromJson(data,new TypeToken<DataResult>(){}.getType());
                getV().showDataResultList(dataResult);
                getV().dismissLoading();
            }
        }));
    }
    public void getDataResultList(DataResultListModelForm dataResultParams){
        getCompositeDisposable().add(ApiUtil.Companion.getINSTANCE().request(ApiUtil.Companion.getINSTANCE().getApiRetrofit().create(DataApi.class).getDataResultList(dataResultParams), new NormalHandle() {
            @Override
            public void onSuccess(@Nullable JsonElement data) {
                DataResult dataResult=new Gson().fromJson(data,new TypeToken<DataResult>(){}.getType());
                getV().showDataResultList(dataResult);
                getV().dismissLoading();
            }
        }));
    }
    public void addDataCustom(DataCustomParam customParam){
        getCompositeDisposable().add(ApiUtil.Companion.getINSTANCE().request(ApiUtil.Companion.getINSTANCE().getApiRetrofit().create(DataApi.class).addDataCustom(customParam), new NormalHandle() {
            @Override
            public void onSuccess(@Nullable JsonElement data) {
                // Success is reported as code 0 with the response text. Failure reports the
                // server's code and message through the same showAddCustomSuccess callback, so the
                // view tells the two apart by the code.
                getV().showAddCustomSuccess(0,data.toString());
            }

            @Override
            public void onLogicFailed(int code, @org.jetbrains.annotations.Nullable String message) {
                getV().showAddCustomSuccess(code,message);
            }
        }));
    }
    /**
     * Fire-and-forget: neither outcome reaches the view. Because the empty onLogicFailed override
     * makes no super call, the inherited failure handling is not run either.
     */
    public void putLog(String logCategory){
        getCompositeDisposable().add(ApiUtil.Companion.getINSTANCE().request(ApiUtil.Companion.getINSTANCE().getApiRetrofit().create(DataApi.class).putLogCategoryThrid(logCategory), new NormalHandle() {
            @Override
            public void onSuccess(@Nullable JsonElement data) {
            }

            @Override
            public void onLogicFailed(int code, @org.jetbrains.annotations.Nullable String message) {

            }
        }));
    }
    public void getDataCustomById(int customId,int dataId){
        getCompositeDisposable().add(ApiUtil.Companion.getINSTANCE().request(ApiUtil.Companion.getINSTANCE().getApiRetrofit().create(DataApi.class).getDataCustomById(customId,dataId), new NormalHandle() {
            @Override
            public void onSuccess(@Nullable JsonElement data) {
                // Both customId and dataId are sent in the request. The response is parsed as a
                // single DataCustom, even though the view method it is handed to is named for a
                // list.
                DataCustom dataResult=new Gson().fromJson(data,new TypeToken<DataCustom>(){}.getType());
                getV().showDataCustomList(dataResult);
                getV().dismissLoading();
            }
        }));
    }
}

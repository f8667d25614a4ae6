/*
 * Fetches an expert's document list and sends follow and unfollow requests for the view behind
 * ExpertDocListView. Each method builds a Retrofit call through the ApiUtil singleton, wraps it
 * with ApiUtil.request and a NormalHandle callback, and adds the subscription to the base
 * presenter's composite disposable. Parsed results and follow outcomes go back to the view through
 * getV().
 */
package com.lanrerex.android.mvp.presenter.data;

import com.lanrerex.android.mvp.base.BasePresenter;
import com.lanrerex.android.mvp.model.data.ExpertDetailModel;
import com.lanrerex.android.mvp.view.data.ExpertDocListView;
import com.lanrerex.android.net.base.ApiUtil;
import com.lanrerex.android.net.base.NormalHandle;
import com.lanrerex.android.net.data.DataApi;
import com.lanrerex.android.net.user.UserApi;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import javax.annotation.Nullable;

public class ExpertDocListPresenter extends BasePresenter<ExpertDocListView> {

    public ExpertDocListPresenter(@Nullable ExpertDocListView view) {
        super(view);
    }


    public void getExpertDocList(int tagId,int categoryId) {
        // Besides tag and category, every call sends the fixed values 10, 120 and 150, so callers
        // cannot vary them.
        getCompositeDisposable().add(ApiUtil.Companion.getINSTANCE().request(ApiUtil.Companion.getINSTANCE().getApiRetrofit().create(DataApi.class).getExpertDocList(tagId,categoryId,10,120,150),new NormalHandle(){

            @Override
            public void onSuccess(@Nullable JsonElement json) {
                ExpertDetailModel expertDetail = new Gson().fromJson(json,ExpertDetailModel.class);
                // The view gets the parsed model before loading is dismissed, and this handler
                // dismisses loading only on success.
                getV().showExpertDocList(expertDetail);
                getV().dismissLoading();
            }
        }));
    }

    public void follow(int userId,int webChannelTypeId,String parentId,String parentName,String id,String name,String deviceId){
        getCompositeDisposable().add(ApiUtil.Companion.getINSTANCE().request( ApiUtil.Companion.getINSTANCE().getApiRetrofit().create(UserApi.class).userFocus(userId,webChannelTypeId,parentId, parentName, id, name,deviceId), new NormalHandle() {
            @Override
            public void onSuccess(@Nullable JsonElement json) {

            }

            @Override
            public void onLogicFailed(int code, @Nullable String message) {
                // Follow results reach the view only through this logic-failure callback, and a
                // null message means the view is not told anything.
                if (message != null) {
                    getV().followSucceed(code,message);
                }
            }
        }));
    }

    public void FollowExpert(){

    }

    public void cancelFollow(int userId,int webChannelTypeId,String parentId,String id){
        getCompositeDisposable().add(ApiUtil.Companion.getINSTANCE().request(ApiUtil.Companion.getINSTANCE().getApiRetrofit().create(UserApi.class).deleteFollow(userId,webChannelTypeId,parentId,id),new NormalHandle(){
            @Override
            public void onSuccess(@Nullable JsonElement json) {

            }

            @Override
            public void onLogicFailed(int code, @Nullable String message) {
                // Unlike follow, the message is passed on even when it is null, so the view must
                // accept a null message.
                getV().cancelMyFollowSucceed(code,message);
            }
        }));
    }

    @Override
    public void detach() {

    }
}

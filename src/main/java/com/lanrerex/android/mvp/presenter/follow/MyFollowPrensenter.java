/*
 * Loads a user's followed categories at three levels and cancels a follow, all through UserApi,
 * reporting to MyFollowView. Each method wraps a Retrofit call from ApiUtil's shared instance in a
 * NormalHandle, hands it to request and adds the returned subscription to the presenter's
 * composite. Because of this, calls may overlap, and each result goes to its own view method. The
 * second and third levels both decode into MyFollowSecondModel lists but reach the view through
 * different callbacks.
 */
package com.lanrerex.android.mvp.presenter.follow;

import com.lanrerex.android.mvp.base.BasePresenter;
import com.lanrerex.android.mvp.model.follow.MyFollowModel;
import com.lanrerex.android.mvp.model.follow.MyFollowSecondModel;
import com.lanrerex.android.mvp.view.follow.MyFollowView;
import com.lanrerex.android.net.base.ApiUtil;
import com.lanrerex.android.net.base.NormalHandle;
import com.lanrerex.android.net.user.UserApi;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class MyFollowPrensenter extends BasePresenter<MyFollowView> {


    public MyFollowPrensenter(@NotNull MyFollowView view) {
        super(view);
    }
    /**
     * Only the first level is keyed by user_id alone. A null body decodes to a null list handed to
     * getMyFollowSucceed.
     */
    public void getMyFollowFirstCategory(int user_id){
        getCompositeDisposable().add(
                ApiUtil.Companion.getINSTANCE().request(
                        ApiUtil.Companion.getINSTANCE().getApiRetrofit().create(UserApi.class).getMyFollowCategoryFirst(user_id)
                        , new NormalHandle() {
                            @Override
                            public void onSuccess(@Nullable JsonElement body) {
                                ArrayList<MyFollowModel> list = new Gson().fromJson(body, new TypeToken<ArrayList<MyFollowModel>>(){}.getType());//数据列表
                                getV().getMyFollowSucceed(list);
                            }
                        }
                )

        );
    }
    /**
     * Adds parent_id to the user_id key. This handle overrides only onSuccess, so failures fall to
     * NormalHandle's own onLogicFailed.
     */
    public void getMyFollowSecondCategory(int user_id,int parent_id){
        getCompositeDisposable().add(
                ApiUtil.Companion.getINSTANCE().request(
                        ApiUtil.Companion.getINSTANCE().getApiRetrofit().create(UserApi.class).getMyFollowCategorySecond(user_id,parent_id)
                        , new NormalHandle() {
                            @Override
                            public void onSuccess(@Nullable JsonElement body) {
                                // The anonymous TypeToken keeps the element type, so each entry is
                                // mapped onto MyFollowSecondModel rather than a generic map.
                                ArrayList<MyFollowSecondModel> list = new Gson().fromJson(body, new TypeToken<ArrayList<MyFollowSecondModel>>(){}.getType());//数据列表
                                getV().getMyFollowSucceedSecond(list);
                            }
                        }
                )

        );
    }
    /**
     * Besides the parent keys, parent_name, previous and offset are forwarded untouched. Nothing
     * here checks or adjusts them, so for example an offset of 0 or a negative previous reaches
     * the API as given.
     */
    public void getMyFollowThridCategory(int user_id,int parent_id,String parent_name,int previous,int offset){
        getCompositeDisposable().add(
                ApiUtil.Companion.getINSTANCE().request(
                        ApiUtil.Companion.getINSTANCE().getApiRetrofit().create(UserApi.class).getMyFollowCategoryTrid(user_id,parent_id,parent_name,previous,offset)
                        , new NormalHandle() {
                            @Override
                            public void onSuccess(@Nullable JsonElement body) {
                                // Reuses the second-level model type, so the same field mapping
                                // applies to both levels.
                                ArrayList<MyFollowSecondModel> list = new Gson().fromJson(body, new TypeToken<ArrayList<MyFollowSecondModel>>(){}.getType());//数据列表
                                getV().getMyFollowSucceedThrid(list);
                            }
                        }
                )

        );
    }
    /**
     * Takes the same four keys, in the same order, as the expert presenter's cancelFollow.
     */
    public void cancelFollow(int userId, int webChannelTypeId, String parentId, String id){
        getCompositeDisposable().add(
                ApiUtil.Companion.getINSTANCE().request(
                        ApiUtil.Companion.getINSTANCE().getApiRetrofit().create(UserApi.class).deleteFollow(userId,webChannelTypeId,parentId,id)
                        , new NormalHandle() {
                            @Override
                            public void onSuccess(@Nullable JsonElement body) {

                            }

                            @Override
                            public void onLogicFailed(int statusCode, @Nullable String msg) {
                                // The status code reaches cancelMyFollowSucceed only through
                                // onLogicFailed, and onSuccess makes no view call.
                                getV().cancelMyFollowSucceed(statusCode);
                            }
                        }
                )

        );
    }

    @Override
    public void detach() {

    }
}

/*
 * Pages through the experts a user follows and cancels a follow, both via UserApi, reporting to
 * MyFollowExpertView. Each call builds a Retrofit request from ApiUtil's shared instance and
 * passes it with a NormalHandle to request. It then adds the returned subscription to the
 * presenter's composite. A page load reports through showMyFollowExpert with a decoded list on
 * success and with null on a logic failure, so the view must accept null.
 */
package com.lanrerex.android.mvp.presenter.follow;

import com.lanrerex.android.mvp.base.BasePresenter;
import com.lanrerex.android.mvp.base.BaseView;
import com.lanrerex.android.mvp.model.follow.MyFollowExpertModel;
import com.lanrerex.android.net.base.ApiUtil;
import com.lanrerex.android.net.base.NormalHandle;
import com.lanrerex.android.net.user.UserApi;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class MyFollowExpertPresenter extends BasePresenter<MyFollowExpertPresenter.MyFollowExpertView> {

        public MyFollowExpertPresenter(@NotNull MyFollowExpertPresenter.MyFollowExpertView view) {
            super(view);
        }

        /**
         * page and count are passed through unchanged, and this method keeps no paging state of
         * its own.
         */
        public void showMyFollowExpert(int user_id, int page,int count){
            getCompositeDisposable().add(
                    ApiUtil.Companion.getINSTANCE().request(
                            ApiUtil.Companion.getINSTANCE().getApiRetrofit().create(UserApi.class).getMyFollowExpert(user_id,page,count)
                            , new NormalHandle() {
                                @Override
                                public void onSuccess(@Nullable JsonElement body) {
                                    // A response body of [] decodes to an empty list, which is
                                    // distinct from the null sent on failure.
                                    ArrayList<MyFollowExpertModel> list = new Gson().fromJson(body, new TypeToken<ArrayList<MyFollowExpertModel>>(){}.getType());//数据列表
                                    getV().showMyFollowExpert(list);
                                }

                                @Override
                                public void onLogicFailed(int statusCode, @Nullable String msg) {
                                    // Null here tells the view the load failed. This differs from
                                    // the empty list that a successful empty response decodes to.
                                    getV().showMyFollowExpert(null);
                                }
                            }
                    )

            );
        }
        /**
         * parentId and id are strings while userId and webChannelTypeId are ints, in the order
         * deleteFollow takes them.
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
                                    // cancelMyFollowSucceed is reached only through onLogicFailed,
                                    // carrying its status code. The onSuccess body above makes no
                                    // view call.
                                    getV().cancelMyFollowSucceed(statusCode);
                                }
                            }
                    )

            );
        }
        @Override
        public void detach() {

        }

        public interface MyFollowExpertView extends BaseView {
            void showMyFollowExpert(ArrayList<MyFollowExpertModel> list);
            void cancelMyFollowSucceed(int code);
        }
    }

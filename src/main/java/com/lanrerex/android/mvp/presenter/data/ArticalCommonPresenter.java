/*
 * A presenter for an article's comments, with its own nested view contract. getArticalCommonList
 * fetches the comments and passes the parsed list to showArticalComment. AddArticalCommon posts a
 * new comment and reports back only through addArticalComment. Both requests go through the shared
 * ApiUtil Retrofit UserApi, and their subscriptions join the presenter's composite disposable.
 */
package com.lanrerex.android.mvp.presenter.data;

import com.lanrerex.android.mvp.base.BasePresenter;
import com.lanrerex.android.mvp.base.BaseView;
import com.lanrerex.android.mvp.model.data.ArticalCommonModel;
import com.lanrerex.android.net.base.ApiUtil;
import com.lanrerex.android.net.base.NormalHandle;
import com.lanrerex.android.net.user.UserApi;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ArticalCommonPresenter extends BasePresenter<ArticalCommonPresenter.ArticalCommonView> {
    public ArticalCommonPresenter(@NotNull ArticalCommonView v) {
        super(v);
    }

    @Override
    public void detach() {

    }
    /**
     * The view that this presenter drives. It receives the parsed comment list and the code and
     * message from an add attempt.
     */
    public interface ArticalCommonView extends BaseView{
        public void showArticalComment(ArrayList<ArticalCommonModel.OpiMainListBean> data);
        public void addArticalComment(int code,String message);
    }
    public void getArticalCommonList(Long articalId, int articalType, int typeId){
        getCompositeDisposable().add(ApiUtil.Companion.getINSTANCE().request(ApiUtil.Companion.getINSTANCE().getApiRetrofit().create(UserApi.class).getArticalComment(articalId,articalType,typeId), new NormalHandle() {
            @Override
            public void onSuccess(@Nullable JsonElement data) {
                // The response is parsed as a single ArticalCommonModel. Only its OpiMainList is
                // forwarded to the view, and any other content of the model is dropped here.
                ArticalCommonModel articalCommonModel=new Gson().fromJson(data,new TypeToken<ArticalCommonModel>(){}.getType());
                // This downcast relies on the parsed list being an ArrayList at runtime, which is
                // what Gson builds by default for List-typed fields.
                getV().showArticalComment((ArrayList<ArticalCommonModel.OpiMainListBean>) articalCommonModel.getOpiMainList());
            }
        }));
    }
    /**
     * onSuccess is empty, so the view's addArticalComment callback fires only when the handler's
     * onLogicFailed path runs, with that code and message.
     */
    public void AddArticalCommon(Long articalId, int articalType, String content,int userId){
        getCompositeDisposable().add(ApiUtil.Companion.getINSTANCE().request(ApiUtil.Companion.getINSTANCE().getApiRetrofit().create(UserApi.class).AddArticalComment(articalId,articalType,content,userId), new NormalHandle() {
            @Override
            public void onSuccess(@Nullable JsonElement data) {
            }

            @Override
            public void onLogicFailed(int code, @Nullable String message) {
                getV().addArticalComment(code,message);
            }
        }));
    }
}

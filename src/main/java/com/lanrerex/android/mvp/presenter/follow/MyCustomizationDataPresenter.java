/*
 * Loads a paged list of saved customization data through DataApi and deletes single entries,
 * handing results to the attached view through MyCustomizationDataView. Each public method builds
 * a Retrofit request from ApiUtil's shared instance and passes it to request with a NormalHandle
 * callback. It then adds the returned subscription to the presenter's composite. Load results are
 * decoded with Gson into MyCustomizationDataModel lists, while delete results reach the view as
 * the raw response text.
 */
package com.lanrerex.android.mvp.presenter.follow;

import com.lanrerex.android.mvp.base.BasePresenter;
import com.lanrerex.android.mvp.base.BaseView;
import com.lanrerex.android.mvp.model.follow.MyCustomizationDataModel;
import com.lanrerex.android.net.base.ApiUtil;
import com.lanrerex.android.net.base.NormalHandle;
import com.lanrerex.android.net.data.DataApi;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class MyCustomizationDataPresenter extends BasePresenter<MyCustomizationDataPresenter.MyCustomizationDataView> {

    public MyCustomizationDataPresenter(@NotNull MyCustomizationDataPresenter.MyCustomizationDataView view) {
        super(view);
    }

    /**
     * page and token go straight to the API call. A null body makes Gson return null, so the view
     * can receive a null list.
     */
    public void getMyCustomizationData(int page, String token){
        getCompositeDisposable().add(
                ApiUtil.Companion.getINSTANCE().request(
                        ApiUtil.Companion.getINSTANCE().getApiRetrofit().create(DataApi.class).getMyCustomizationData(page,token)
                        , new NormalHandle() {
                            @Override
                            public void onSuccess(@Nullable JsonElement body) {
                                // The anonymous TypeToken subclass keeps the ArrayList element
                                // type, which a plain class literal would lose to erasure.
                                ArrayList<MyCustomizationDataModel> list = new Gson().fromJson(body, new TypeToken<ArrayList<MyCustomizationDataModel>>(){}.getType());//数据列表
                                getV().getMyCustomizationDataSucceed(list);
                            }
                        }
                )

        );
    }
    public void CancelMyCustomizationData(int id, int user_id){
        getCompositeDisposable().add(
                ApiUtil.Companion.getINSTANCE().request(
                        ApiUtil.Companion.getINSTANCE().getApiRetrofit().create(DataApi.class).DeleteMyCustomizationData(id,user_id)
                        , new NormalHandle() {
                            @Override
                            public void onSuccess(@Nullable JsonElement body) {
                                // String.valueOf gives the JSON text of the body, so a string
                                // result ok arrives with its quotes as "ok". A null body arrives
                                // as the four letters null.
                                getV().DeleteMyCustomizationDataSucceed(String.valueOf(body));
                            }

                            // With this empty override, a logic failure produces no delete
                            // callback to the view.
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

    public interface MyCustomizationDataView extends BaseView {
        void getMyCustomizationDataSucceed(ArrayList<MyCustomizationDataModel> list);
        void DeleteMyCustomizationDataSucceed(String result);
    }
}

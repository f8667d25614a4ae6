/*
 * Requests version information for an app type through UserApi and passes the decoded AppModel to
 * the attached view. The request is wrapped in a NormalHandle, and its subscription is added to
 * the presenter's composite, like the other presenters.
 */
package com.lanrerex.android.mvp.presenter.main;

import com.lanrerex.android.mvp.base.BasePresenter;
import com.lanrerex.android.mvp.base.BaseView;
import com.lanrerex.android.mvp.model.AppModel;
import com.lanrerex.android.net.base.ApiUtil;
import com.lanrerex.android.net.base.NormalHandle;
import com.lanrerex.android.net.user.UserApi;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class AppVersionPresenter extends BasePresenter<AppVersionPresenter.AppVersionView> {
    public AppVersionPresenter(@NotNull AppVersionPresenter.AppVersionView view) {
        super(view);
    }
    /**
     * appType is forwarded unchanged as the only key of the lookup.
     */
    public void GetAppVersion(int appType){
        getCompositeDisposable().add(
                ApiUtil.Companion.getINSTANCE().request(
                        ApiUtil.Companion.getINSTANCE().getApiRetrofit().create(UserApi.class).getAppVersion(appType)
                        , new NormalHandle() {
                            @Override
                            public void onSuccess(@Nullable JsonElement body) {
                                // For a non-generic class this TypeToken is equivalent to
                                // AppModel.class. A null body yields a null model passed to
                                // showAppersion.
                                AppModel model = new Gson().fromJson(body, new TypeToken<AppModel>(){}.getType());
                                getV().showAppersion(model);
                            }

                            // The empty override means a logic failure produces no callback to the
                            // view.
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
    public interface AppVersionView extends BaseView {
        public void showAppersion(AppModel model);

    }
}

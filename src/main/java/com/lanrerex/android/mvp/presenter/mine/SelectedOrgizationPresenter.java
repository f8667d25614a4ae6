/*
 * Looks up organizations for a selection screen and declares the view contract the results are
 * reported to. getSelectedOrgization forwards cityOrOrg and name to UserApi through the ApiUtil
 * singleton and tracks the request in the composite disposable. On success it converts the JSON
 * array into OrgizationModel objects and passes them to the nested SelectedOrgizationView's
 * showOrgization.
 */
package com.lanrerex.android.mvp.presenter.mine;

import com.lanrerex.android.mvp.base.BasePresenter;
import com.lanrerex.android.mvp.base.BaseView;
import com.lanrerex.android.mvp.model.mine.OrgizationModel;
import com.lanrerex.android.net.base.ApiUtil;
import com.lanrerex.android.net.base.NormalHandle;
import com.lanrerex.android.net.user.UserApi;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SelectedOrgizationPresenter extends BasePresenter<SelectedOrgizationPresenter.SelectedOrgizationView> {

    public SelectedOrgizationPresenter(@NotNull SelectedOrgizationView view) {
        super(view);
    }

    /**
     * Both strings go into the request unchanged, and this method applies no filtering or
     * validation of its own.
     */
    public void getSelectedOrgization(String cityOrOrg, String name) {
        getCompositeDisposable().add(
                ApiUtil.Companion.getINSTANCE().request(ApiUtil.Companion.getINSTANCE().getApiRetrofit().create(UserApi.class)
                                .getSelectedOrgization(cityOrOrg,name),
                        new NormalHandle() {
                            @Override
                            public void onSuccess(@Nullable JsonElement data) {
                                ArrayList<OrgizationModel> orgization_data = new Gson().fromJson(data, new TypeToken<ArrayList<OrgizationModel>>() {
                                }.getType());
                                getV().showOrgization(orgization_data);
                            }
                        }
                )
        );
    }


    @Override
    public void detach() {

    }

    /**
     * Besides the BaseView members, an implementer must accept the parsed list, which is null when
     * the success payload is null.
     */
    public interface SelectedOrgizationView extends BaseView {

        void showOrgization(ArrayList<OrgizationModel> data);

    }
}

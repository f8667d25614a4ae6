/*
 * Drives the purchased-content screens of a UserPurchasedView: one paged list of documents the
 * user bought, plus three levels of organization catalogue. Every method builds a UserApi call
 * from the ApiUtil singleton's Retrofit instance and passes it to ApiUtil's request with a
 * NormalHandle. It then adds the disposable to the composite disposable, so all the subscriptions
 * are tracked together. Each success callback uses Gson with a TypeToken to turn the JSON array
 * into a typed list and hands it to the matching show method on the view. Only the document list
 * reports logic failures to the view; the catalogue calls override onLogicFailed with empty
 * bodies.
 */
package com.lanrerex.android.mvp.presenter.purchased;

import com.lanrerex.android.mvp.base.BasePresenter;
import com.lanrerex.android.mvp.model.purchased.OrgizationPurchasedSecondModel;
import com.lanrerex.android.mvp.model.purchased.OrgizationPurchasedThridModelNew;
import com.lanrerex.android.mvp.model.purchased.UserPurchasedModel;
import com.lanrerex.android.mvp.view.purchased.UserPurchasedView;
import com.lanrerex.android.net.base.ApiUtil;
import com.lanrerex.android.net.base.NormalHandle;
import com.lanrerex.android.net.user.UserApi;
import com.lanrerex.android.ui.purchased.MyPurchaseModel;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@SuppressWarnings("ALL")
public class UserOrgizationPurchasePresenter extends BasePresenter<UserPurchasedView> {

    public UserOrgizationPurchasePresenter(@NotNull UserPurchasedView view) {
        super(view);
    }


    /**
     * page, pageSize and status go to getUserBuyDocsList unchanged; the view gets either a parsed
     * list or, on a logic failure, a code and a message.
     */
    public void getUserBuyDocsList(int page, int pageSize, int status) {
        getCompositeDisposable().add(
                ApiUtil.Companion.getINSTANCE().request(ApiUtil.Companion.getINSTANCE().getApiRetrofit().create(UserApi.class)
                                .getUserBuyDocsList(page, pageSize, status),
                        new NormalHandle() {
                            @Override
                            public void onSuccess(@Nullable JsonElement data) {
                                ArrayList<UserPurchasedModel> list = new Gson().fromJson(data, new TypeToken<ArrayList<UserPurchasedModel>>() {
                                }.getType());
                                getV().showDocList(list);
                            }

                            // A logic failure is routed to showDocListEmpty with the code and
                            // message given to this callback, so the view can present an empty
                            // state instead of a list.
                            @Override
                            public void onLogicFailed(int code, @Nullable String message) {
                                getV().showDocListEmpty(code,message);
                            }
                        }
                )
        );
    }

    /**
     * The first catalogue level is keyed only by id, and its result type, MyPurchaseModel, comes
     * from the ui.purchased package rather than from the model packages used by the other levels.
     */
    public void getOrganizationBuyCatelogsFirst(int id) {
        getCompositeDisposable().add(
                ApiUtil.Companion.getINSTANCE().request(ApiUtil.Companion.getINSTANCE().getApiRetrofit().create(UserApi.class)
                                .getOrganizationBuyCatelogsFrist(id),
                        new NormalHandle() {
                            @Override
                            public void onSuccess(@Nullable JsonElement data) {
                                ArrayList<MyPurchaseModel> list = new Gson().fromJson(data, new TypeToken<ArrayList<MyPurchaseModel>>() {
                                }.getType());
                                getV().showOrgizationPurchasedFirst(list);
                            }

                            // The empty body means a logic failure at this level triggers no view
                            // call.
                            @Override
                            public void onLogicFailed(int code, @Nullable String message) {
                            }
                        }
                )
        );
    }

    /**
     * The second level is narrowed by tagId in addition to id, and its results go to
     * showOrgizationPurchasedSecond.
     */
    public void getOrganizationBuyCatelogsSecond(int id, int tagId) {
        getCompositeDisposable().add(
                ApiUtil.Companion.getINSTANCE().request(ApiUtil.Companion.getINSTANCE().getApiRetrofit().create(UserApi.class)
                                .getOrganizationBuyCatelogsSecond(id, tagId),
                        new NormalHandle() {
                            @Override
                            public void onSuccess(@Nullable JsonElement data) {
                                // As in the other success callbacks, a null payload gives the view
                                // a null list instead of an empty one.
                                ArrayList<OrgizationPurchasedSecondModel> list = new Gson().fromJson(data, new TypeToken<ArrayList<OrgizationPurchasedSecondModel>>() {
                                }.getType());
                                getV().showOrgizationPurchasedSecond(list);
                            }

                            @Override
                            public void onLogicFailed(int code, @Nullable String message) {
                            }
                        }
                )
        );
    }

    /**
     * Third catalogue level, paged by page and pageSize. uid is sent as a string, while
     * webChannelTypeId and userId are ints. Logic failures produce no view callback.
     */
    public void getOrganizationBuyCatelogsThrid(String uid, int webChannelTypeId, int userId, int page, int pageSize) {
        getCompositeDisposable().add(
                ApiUtil.Companion.getINSTANCE().request(ApiUtil.Companion.getINSTANCE().getApiRetrofit().create(UserApi.class)
                                .getOrganizationBuyCatelogsThrid(uid, webChannelTypeId, userId, page, pageSize),
                        new NormalHandle() {
                            @Override
                            public void onSuccess(@Nullable JsonElement data) {
                                ArrayList<OrgizationPurchasedThridModelNew> list = new Gson().fromJson(data, new TypeToken<ArrayList<OrgizationPurchasedThridModelNew>>() {
                                }.getType());
                                getV().showOrgizationPurchasedThrid(list);
                            }

                            @Override
                            public void onLogicFailed(int code, @Nullable String message) {
                            }
                        }
                )
        );
    }


    @Override
    public void detach() {

    }

}

/*
 * Callbacks for personal purchase records: a document list, a code and message when that list
 * comes back empty, and organization purchases at three levels, each with its own model type.
 */
package com.lanrerex.android.mvp.view.purchased;

import com.lanrerex.android.mvp.base.BaseView;
import com.lanrerex.android.mvp.model.purchased.OrgizationPurchasedSecondModel;
import com.lanrerex.android.mvp.model.purchased.OrgizationPurchasedThridModelNew;
import com.lanrerex.android.mvp.model.purchased.UserPurchasedModel;
import com.lanrerex.android.ui.purchased.MyPurchaseModel;

import java.util.ArrayList;

/**
 * 个人已购记录接口
 */
public interface UserPurchasedView extends BaseView {
    void showDocList(ArrayList<UserPurchasedModel> docs);

    void showDocListEmpty(int code, String msg);

    /**
     * The first level uses MyPurchaseModel from the ui package, not a model from the mvp model
     * package.
     */
    void showOrgizationPurchasedFirst(ArrayList<MyPurchaseModel> models);

    void showOrgizationPurchasedSecond(ArrayList<OrgizationPurchasedSecondModel> models);

    void showOrgizationPurchasedThrid(ArrayList<OrgizationPurchasedThridModelNew> models);
}

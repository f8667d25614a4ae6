/*
 * Callback for the organization purchase records screen, which receives a plain list of Integer
 * values.
 */
package com.lanrerex.android.mvp.view.purchased;

import com.lanrerex.android.mvp.base.BaseView;

import java.util.ArrayList;

/**
 * 机构已购记录接口
 */
public interface OrganizationPurchasedView extends BaseView {
    void showCatalogsList(ArrayList<Integer> list);
}

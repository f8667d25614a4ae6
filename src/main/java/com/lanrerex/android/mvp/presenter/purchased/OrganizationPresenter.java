/*
 * Binds an OrganizationPurchasedView to BasePresenter and adds no requests or state of its own.
 */
package com.lanrerex.android.mvp.presenter.purchased;

import com.lanrerex.android.mvp.base.BasePresenter;
import com.lanrerex.android.mvp.view.purchased.OrganizationPurchasedView;

import org.jetbrains.annotations.NotNull;

public class OrganizationPresenter extends BasePresenter<OrganizationPurchasedView> {

    public OrganizationPresenter(@NotNull OrganizationPurchasedView view) {
        super(view);
    }

    @Override
    public void detach() {

    }

}

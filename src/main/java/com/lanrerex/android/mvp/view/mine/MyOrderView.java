/*
 * Callback through which the my-orders screen receives its list of Order entries.
 */
package com.lanrerex.android.mvp.view.mine;

import com.lanrerex.android.mvp.base.BaseView;
import com.lanrerex.android.mvp.model.mine.Order;

import java.util.ArrayList;

/**
 * 我的订单view
 */
public interface MyOrderView extends BaseView {
    void showMyOrderList(ArrayList<Order> orders);

}

/*
 * Callbacks a payment pop-up implements to receive remaining points, order creation or failure,
 * point payment results, and prepared Alipay or WeChat Pay order data.
 */
package com.lanrerex.android.mvp.view.data;

import com.lanrerex.android.mvp.base.BaseView;
import com.lanrerex.android.mvp.model.data.UserRemainPointModel;
import com.lanrerex.android.mvp.model.data.WXPreOrderIdModel;

/**
 * 支付popview层数据交互
 */
public interface CreateOrderView extends BaseView {
    void GetUserRemainPoint(UserRemainPointModel response);

    void CreateOrder(int id);

    void CreateOderFailed(int code, String msg);

    void PayByPoint(int code, String msg);

    void createALiPayOrder(String data);

    void createWXPayOrder(WXPreOrderIdModel.DataBean data);
}

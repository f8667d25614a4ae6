/*
 * Callbacks for the card purchase pop-up: remaining points, order creation or failure, point
 * payment results, a separate code and message when the user has no points, purchasable cards, and
 * prepared Alipay or WeChat Pay data.
 */
package com.lanrerex.android.mvp.view.mine;

import com.lanrerex.android.mvp.base.BaseView;
import com.lanrerex.android.mvp.model.data.UserRemainPointModel;
import com.lanrerex.android.mvp.model.data.WXPreOrderIdModel;
import com.lanrerex.android.mvp.model.mine.CanBuyCard;

import java.util.ArrayList;

/**
 * 购买卡popview层数据交互
 */
public interface BuyCardView extends BaseView {

    void GetUserRemainPoint(UserRemainPointModel response);

    void CreateOrder(int id);

    void CreateOderFailed(int code, String msg);

    void PayByPoint(int code, String msg);

    void userNoPoint(int code, String msg);

    void  showCanBuyCardList(ArrayList<CanBuyCard> hasBuyCards);

    /**
     * Alipay order data arrives as a single string, while WeChat Pay receives a DataBean.
     */
    void createALiPayOrder(String data);

    void createWXPayOrder(WXPreOrderIdModel.DataBean data);
}

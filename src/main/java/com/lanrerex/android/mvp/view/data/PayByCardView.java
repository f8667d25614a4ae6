/*
 * Callbacks for a card redemption pop-up: the order id on creation, a code and message on failure
 * or card payment, and a HasBuyCard list.
 */
package com.lanrerex.android.mvp.view.data;

import com.lanrerex.android.mvp.base.BaseView;
import com.lanrerex.android.mvp.model.mine.HasBuyCard;

import java.util.ArrayList;

/**
 * 卡片兑换popview层数据交互
 */
public interface PayByCardView extends BaseView {
    void CreateOrder(int id);

    void CreateOderFailed(int code, String msg);

    void PayByCardSucceed(int code, String msg);

    void  showCanBuyCardList(ArrayList<HasBuyCard> hasBuyCards);
}

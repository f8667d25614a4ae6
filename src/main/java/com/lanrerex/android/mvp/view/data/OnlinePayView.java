/*
 * Three argument-free callbacks that an online payment screen implements: alipay, feePay and
 * showFee.
 */
package com.lanrerex.android.mvp.view.data;

import com.lanrerex.android.mvp.base.BaseView;

/**
 * @class  线上支付接口
 */
public interface OnlinePayView extends BaseView {

    void alipay();
    void feePay();
    void showFee();

}

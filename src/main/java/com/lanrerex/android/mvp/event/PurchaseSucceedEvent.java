package com.lanrerex.android.mvp.event;

/**
 * ClassName:PurchaseSucceedEvent
 * Description:支付成功
 */
public class PurchaseSucceedEvent {
}

// Stand-in for Alipay's PayTask. com.alipay.sdk:alipaysdk-android is served, but its payment cannot return here: it pays
// through the Alipay app or its online H5 cashier, neither of which runs under Robolectric (what it answers here comes
// from its double-submit guard and Robolectric's clock), and Robolectric cannot instrument its classes for a test to
// play Alipay. Alipay is a billing service that no one confirms here: every payment answers unpaid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public PayTask(Activity activity) {
    }

    /** Alipay's answer: resultStatus 4000, the order was not paid. */
    public synchronized Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        result.put("result", "");
        result.put("memo", "订单支付失败");
        return result;
    }
}

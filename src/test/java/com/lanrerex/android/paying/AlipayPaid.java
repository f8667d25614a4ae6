package com.lanrerex.android.paying;

import com.alipay.sdk.app.PayTask;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test code only: plays Alipay confirming a payment ("9000"), which the PayTask stand-in (stubs/lib) never does, so a
 * test can check the app's paid path. Keeps the signed order it was handed. Use with
 * {@code @Config(shadows = AlipayPaid.class, instrumentedPackages = "com.alipay.sdk.app")}.
 */
@Implements(PayTask.class)
public class AlipayPaid {

    static volatile String orderInfo;

    @Implementation
    protected Map<String, String> payV2(String orderInfo, boolean showLoading) {
        AlipayPaid.orderInfo = orderInfo;
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "9000");
        result.put("result", "{\"alipay_trade_app_pay_response\":{\"code\":\"10000\"}}");
        result.put("memo", "");
        return result;
    }
}

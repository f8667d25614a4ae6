/*
 * Receives WeChat payment callbacks: the launching or new intent goes to the SDK, which calls
 * onResp here. For a response of type 5 it opens NewsArticalActivity with the error code as extra
 * "resp", posts a PurchaseSucceedEvent on the default EventBus only when the code is ERR_OK, and
 * finishes. Any other type just finishes.
 */
package com.lanrerex.android.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.lanrerex.android.R;
import com.lanrerex.android.mvp.event.PurchaseSucceedEvent;
import com.lanrerex.android.ui.data.NewsArticalActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{

    private static final String TAG = "com.lanrerex.android.wxapi.WXPayEntryActivity";

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxpay_entry);

        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent on the newest intent when this activity is reused, before the
        // SDK parses it.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp resp) {
        Log.e("errcode--->", resp.errCode+"--"+resp.errStr+"--"+resp.openId+"--"+resp.transaction+"---"+resp.getType());
        // payment result
        if (resp.getType() == 5){
            Intent intent = new Intent();
            intent.setClass(this, NewsArticalActivity.class);
            // The code is passed even on failure, so the next screen sees every outcome, while
            // only ERR_OK raises the event below.
            intent.putExtra("resp", resp.errCode);
            startActivity(intent);
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                EventBus.getDefault().post(new PurchaseSucceedEvent());
            }
            // The next screen is started before this one finishes, whatever the result.
            finish();
        }else {
            finish();
        }
    }
}

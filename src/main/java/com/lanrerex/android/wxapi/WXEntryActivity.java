/*
 * Receives WeChat SDK callbacks for login and sharing. Both onCreate and onNewIntent hand the
 * launching intent to the SDK, which then calls onResp on this activity. A successful auth
 * response is posted on the default EventBus for any subscriber. Auth and share responses both
 * close the activity.
 */
package com.lanrerex.android.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lanrerex.android.util.Constant;
import com.lanrerex.android.util.L;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api; // created in onCreate: before it the activity has no context to give the SDK

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, Constant.appId, true);
        api.registerApp(Constant.appId);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent pointing at the newest intent when this activity is reused
        // rather than recreated, and handleIntent then runs onResp again.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    /**
     * Requests from WeChat are ignored; only responses are acted on.
     */
    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        L.INSTANCE.e("base "+baseResp.getType()+" & "+baseResp.errStr+" & "+baseResp.openId+" & "+baseResp.transaction+" & "+baseResp.errCode,"TAG");
        // Any other response type leaves the activity open.
        switch (baseResp.getType()) {
            // login authorization result
            case ConstantsAPI.COMMAND_SENDAUTH: {
                // The cast holds because a COMMAND_SENDAUTH type is reported with a SendAuth.Resp.
                SendAuth.Resp resp = (SendAuth.Resp) baseResp;
                L.INSTANCE.e("base "+resp.getType()+" & "+resp.errStr+" & "+resp.openId+" & "+resp.transaction+" & "+resp.errCode,"TAG");

                if (resp.errCode == BaseResp.ErrCode.ERR_OK) // a cancelled or denied auth carries no code
                    EventBus.getDefault().post(resp);
                // finish runs whatever the error code, so a failed login also closes this
                // activity.
                finish();
                break;
            }
            // share result
            case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                finish();
                break;
            default:
                break;
        }
    }
}

/*
 * Shares a web page link to WeChat through the WeChat open SDK. shareWeb makes an API object for
 * the given app id and stops with a toast if WeChat is not installed. Otherwise it wraps the URL,
 * title, description and thumbnail bitmap in a message and sends it as a request.
 */
package com.lanrerex.android.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * <p>微信分享工具</p>
 */
public class WxShareUtils {

    public static void shareWeb(Context context, String appId, String webUrl, String title, String desc, Bitmap bmp, int type) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId);
        // With no WeChat app there is nothing to send to, so the user is told and no request is
        // built.
        if (!api.isWXAppInstalled()) {
            Toast.makeText(context, "您还没有安装微信", Toast.LENGTH_SHORT).show();
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = webUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = desc;
        msg.setThumbImage(bmp);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage";
        req.message = msg;
        // type 0 sends to a chat session; any other value, such as 1, posts to the timeline.
        if (type == 0) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }
        //分享
        api.sendReq(req);
    }
}

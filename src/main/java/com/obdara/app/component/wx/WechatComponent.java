/*
 * Shares web pages or images to WeChat chats or Moments through the WeChat open SDK. The
 * constructor creates the API object and registers the app id once. Both public methods funnel
 * into share and differ only in the scene constant they pass.
 */
package com.obdara.app.component.wx;

import android.content.Context;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信分享
 */
public class WechatComponent {
    private final IWXAPI api;

    public WechatComponent(Context context, String appId, String appSecret) {
        api = WXAPIFactory.createWXAPI(context, appId, false);
        // Registers the app id with WeChat so that later sendReq calls on this api are accepted.
        api.registerApp(appId);
    }

    // 分享给朋友
    public void shareWX(String title, String content, String targetUrl, String imageUrl, int shareMode) {
        share(title, content, targetUrl, imageUrl, shareMode, SendMessageToWX.Req.WXSceneSession);
    }

    // 分享到朋友圈
    public void shareWXTimeline(String title, String content, String targetUrl, String imageUrl, int shareMode) {
        share(title, content, targetUrl, imageUrl, shareMode, SendMessageToWX.Req.WXSceneTimeline);
    }

    // shareMode为0时分享网页，否则分享imageUrl处的图片
    private void share(String title, String content, String targetUrl, String imageUrl, int shareMode, int scene) {
        WXMediaMessage message;
        if (shareMode == 0) {
            message = new WXMediaMessage(new WXWebpageObject(targetUrl));
            message.title = title;
            message.description = content;
        } else {
            WXImageObject image = new WXImageObject();
            image.setImagePath(imageUrl);
            message = new WXMediaMessage(image);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The SDK echoes the transaction back in its response, so this millisecond timestamp lets
        // a reply be matched to this request.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = message;
        req.scene = scene;
        api.sendReq(req);
    }
}

/*
 * Shares to QQ or Qzone by handing an ACTION_SEND intent to the matching app package through
 * ShareDispatcher. The constructor keeps neither argument, so instances carry no state.
 */
package com.obdara.app.component.qq;

import android.app.Activity;
import android.content.Context;

import com.obdara.app.utils.ShareDispatcher;

/**
 * QQ分享：QQ互联SDK无法获取，交给QQ和QQ空间应用分享
 */
public class TencentComponent {
    private static final String QQ_PACKAGE = "com.tencent.mobileqq";
    private static final String QZONE_PACKAGE = "com.qzone";
    public TencentComponent(Context context, String appId) {
    }

    /**
     * shareMode 0 sends title, content and link as text; any other value sends the local image
     * file at imageUrl.
     */
    public void qqShare(Activity activity, String imageUrl, String targetUrl, String title, String content, int shareMode) {
        ShareDispatcher.shareToApp(activity, QQ_PACKAGE, title, content, targetUrl, imageUrl, shareMode);
    }

    /**
     * Same as qqShare, but the intent is limited to the Qzone app package.
     */
    public void qqShareTOZone(Activity activity, String imageUrl, String targetUrl, String title, String content, int shareMode) {
        ShareDispatcher.shareToApp(activity, QZONE_PACKAGE, title, content, targetUrl, imageUrl, shareMode);
    }
}

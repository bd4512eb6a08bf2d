/*
 * Sends shares to the Weibo app through a system send intent.
 */
package com.obdara.app.component;

import android.app.Activity;

import com.obdara.app.utils.ShareDispatcher;

/**
 * 微博分享：微博SDK无法获取，交给微博应用分享
 */
public class WeiboComponent {
    private static final String PACKAGE_NAME = "com.sina.weibo";

    /**
     * appKey and iconRes are not used; shareMode 0 sends title, content and link as text, and any
     * other value sends the local image at imageUrl.
     */
    public static void shareSina(Activity activity, String appKey, String title, String content, String targetUrl,
                                 String imageUrl, int iconRes, int shareMode) {
        ShareDispatcher.shareToApp(activity, PACKAGE_NAME, title, content, targetUrl, imageUrl, shareMode);
    }
}

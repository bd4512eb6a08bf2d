/*
 * Routes share requests from the web page. share either hands a named platform to ShareManager or
 * falls back to ShareManager's image or text share. shareToApp builds the ACTION_SEND intent used
 * by the QQ, Qzone and Weibo components. joinText assembles the text body for both routes.
 */
package com.obdara.app.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.obdara.app.modes.SHARE_MEDIA;
import com.obdara.app.modes.ShareItem;
import com.obdara.app.share.ShareManager;

import java.io.File;

public class ShareDispatcher {
    // 分享完成后回调的网页方法
    public static String callbackMethod;

    // 指定平台时交给该平台分享，否则用系统分享：本地图片分享图片，其余分享文字
    public static void share(Context context, ShareItem item, int shareMode) {
        // The name match ignores case, so "weixin" or "WEIXIN" both select WEIXIN. A null or
        // unknown platform matches nothing and falls through to the generic share below.
        for (SHARE_MEDIA media : SHARE_MEDIA.values()) {
            if (media.name().equalsIgnoreCase(item.platform)) {
                ShareManager.getInstance(context).shareWithMedia(media, item.title, item.content,
                        item.targetUrl, item.imageurl, shareMode, item.callbackMethod);
                return;
            }
        }
        // An image is shared only when imageurl names an existing regular file; a URL or a missing
        // file falls back to sharing text.
        if (!TextUtils.isEmpty(item.imageurl) && new File(item.imageurl).isFile()) {
            ShareManager.shareImage(context, item.imageurl);
        } else {
            ShareManager.shareText(context, joinText(item.title, item.content, item.targetUrl));
        }
    }

    // 交给指定包名的应用分享：shareMode为0时分享文字和链接，否则分享imageUrl处的图片
    public static void shareToApp(Activity activity, String packageName, String title, String content,
                                  String targetUrl, String imageUrl, int shareMode) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // setPackage limits the intent to that one app; if the app is not installed, startActivity
        // throws ActivityNotFoundException.
        intent.setPackage(packageName);
        if (shareMode == 0) {
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, title);
            intent.putExtra(Intent.EXTRA_TEXT, joinText(title, content, targetUrl));
        } else {
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imageUrl)));
        }
        activity.startActivity(intent);
    }

    /**
     * Skips null or empty parts and puts a newline only between kept parts. For example, ("T",
     * null, "u") gives "T\nu", and all-empty input gives "".
     */
    private static String joinText(String... parts) {
        StringBuilder text = new StringBuilder();
        for (String part : parts) {
            if (!TextUtils.isEmpty(part)) {
                text.append(text.length() == 0 ? "" : "\n").append(part);
            }
        }
        return text.toString();
    }
}

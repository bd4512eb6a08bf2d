/*
 * ShareDispatcher matches these names case-insensitively against the platform string sent by the
 * page.
 */
package com.obdara.app.modes;

/**
 * 分享平台
 */
public enum SHARE_MEDIA {
    QQ, QZONE, WEIXIN, WEIXIN_TIMELINE, SINA, COPY
}

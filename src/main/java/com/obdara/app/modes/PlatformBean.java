/*
 * Pairs a share target with the label and drawable resource id shown for it. All three fields are
 * set once in the constructor and only read afterwards.
 */
package com.obdara.app.modes;

/**
 * 分享面板中的一个平台
 */
public class PlatformBean {
    private SHARE_MEDIA platform;
    private String platformName;
    private int platformIcon;

    public PlatformBean(SHARE_MEDIA platform, String platformName, int platformIcon) {
        this.platform = platform;
        this.platformName = platformName;
        this.platformIcon = platformIcon;
    }

    public SHARE_MEDIA getPlatform() {
        return platform;
    }

    public String getPlatformName() {
        return platformName;
    }

    public int getPlatformIcon() {
        return platformIcon;
    }
}

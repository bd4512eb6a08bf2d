package com.obdara.app.modes;

/**
 * 引导页图片配置（config.xml的guide_images）
 */
public class GuideImages {
}

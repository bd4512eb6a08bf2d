package com.obdara.app.uiconfig;

/**
 * 标题栏的附加配置，目前没有配置项
 */
public class ToolbarConfig {
}

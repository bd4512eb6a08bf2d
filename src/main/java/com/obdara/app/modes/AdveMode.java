package com.obdara.app.modes;

/**
 * 接口返回的数据
 */
public class AdveMode {
}

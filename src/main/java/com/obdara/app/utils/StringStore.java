package com.obdara.app.utils;

import java.util.ArrayList;

/**
 * 保存的字符串列表（如替换配置）
 */
public class StringStore<T> extends ArrayList<T> {
}

/*
 * Turns saved JSON text into a StringStore of strings.
 */
package com.obdara.app.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class JsonUtils {
    // 解析保存的替换列表（JSON数组），没有保存时为空列表；格式错误时抛出JsonSyntaxException
    public static StringStore<String> parseReplaceList(String json) {
        if (TextUtils.isEmpty(json)) {
            return new StringStore<>();
        }
        // The anonymous TypeToken subclass keeps the generic argument, so Gson builds a
        // StringStore of String rather than untyped values.
        return new Gson().fromJson(json, new TypeToken<StringStore<String>>() {
        }.getType());
    }
}

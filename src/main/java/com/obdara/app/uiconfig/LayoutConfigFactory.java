/*
 * Builds the menu layout configuration from a bundled JSON asset.
 */
package com.obdara.app.uiconfig;

import android.content.Context;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;

public class LayoutConfigFactory {
    private static final String FILE_NAME = "layout_config.json";

    // 从assets读取底部菜单和侧边菜单的配置，没有配置文件时两者都为空
    public static LayoutConfig create(Context context) {
        // The asset is decoded as UTF-8. Only an IOException falls back to an empty config:
        // malformed JSON throws from Gson, and an empty file makes fromJson return null.
        try (Reader reader = new InputStreamReader(context.getAssets().open(FILE_NAME), "UTF-8")) {
            return new Gson().fromJson(reader, LayoutConfig.class);
        } catch (IOException e) {
            return new LayoutConfig();
        }
    }
}

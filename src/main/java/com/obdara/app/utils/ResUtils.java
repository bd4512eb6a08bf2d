/*
 * Resolves resource ids by name within this app's own package.
 */
package com.obdara.app.utils;

import android.content.Context;
import android.text.TextUtils;

public class ResUtils {
    // 按名称取drawable资源的id，名称为空或不存在时为0
    public static int getDrawableId(Context context, String name) {
        return getId(context, name, "drawable");
    }

    // 按名称取动画资源（res/raw中的GIF）的id，名称为空或不存在时为0
    public static int getResourceId(Context context, String name) {
        return getId(context, name, "raw");
    }

    private static int getId(Context context, String name, String type) {
        if (TextUtils.isEmpty(name)) {
            return 0;
        }
        // getIdentifier returns 0 when no resource matches, the same value as the empty-name case,
        // so callers only need to test for 0.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}

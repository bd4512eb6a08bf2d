/*
 * Stand-in for the FlycoSystemBar library (com.flyco.systembar), which no registry here serves.
 * Only the member that the app calls: getStatusBarHeight(context), the status bar's height in pixels.
 */
package com.flyco.systembar;

import android.content.Context;

public class SystemBarUtils {
    // 系统状态栏高度，没有该尺寸时为0
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id == 0 ? 0 : context.getResources().getDimensionPixelSize(id);
    }
}

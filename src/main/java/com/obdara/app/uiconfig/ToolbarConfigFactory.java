/*
 * Returns a fresh default ToolbarConfig on each call; the context is not read.
 */
package com.obdara.app.uiconfig;

import android.content.Context;

public class ToolbarConfigFactory {
    public static ToolbarConfig create(Context context) {
        return new ToolbarConfig();
    }
}

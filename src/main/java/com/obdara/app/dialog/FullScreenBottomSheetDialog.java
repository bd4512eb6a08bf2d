/*
 * Bottom sheet dialog whose window fills the width and spans the screen height minus the status
 * bar, anchored to the bottom. For example, a 2340 px screen with an 80 px status bar gives a 2260
 * px tall window, and a difference of 0 falls back to MATCH_PARENT.
 */
package com.obdara.app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;

import com.obdara.app.utils.PrefUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * 自定义底部弹出样式
 */

public class FullScreenBottomSheetDialog extends BottomSheetDialog {
    private Context context;
    public FullScreenBottomSheetDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int height = PrefUtils.getScreenHeight(context) - com.flyco.systembar.SystemBarUtils.getStatusBarHeight(getContext());
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, height == 0 ? WindowManager.LayoutParams.MATCH_PARENT : height);
        getWindow().setGravity(Gravity.BOTTOM);
    }
}

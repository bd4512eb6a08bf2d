/*
 * Shows a light panel dialog with a GIF animation over a fixed message; the animation is chosen by
 * name in AppConfig, tapping outside closes it, and dismissal happens only while it is showing.
 */
package com.obdara.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdara.app.bean.AppConfig;
import com.obdara.app.utils.ResUtils;
import com.bumptech.glide.Glide;
import com.kaoice.kfgjsze.R;

public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context, android.R.style.Theme_Light_Panel);
        View root = LayoutInflater.from(context).inflate(R.layout.loading_layout, null);
        ImageView ivLoading = root.findViewById(R.id.ivLoading);
        TextView textView = root.findViewById(R.id.load_text);
        textView.setText("正在清理，请稍后...");
        // The animation is named in AppConfig, turned into an id by ResUtils, then loaded by Glide
        // as a GIF.
        String loadingAnim = AppConfig.getInstance(context).clearLoadAnimation;
        Glide.with(context).asGif().load(ResUtils.getResourceId(context, loadingAnim))
                .into(ivLoading);
        setCanceledOnTouchOutside(true);
        setContentView(root);
    }

    @Override
    public void dismiss() {
        // Callers can dismiss repeatedly, or before showing, without calling Dialog.dismiss on a
        // hidden dialog.
        if (isShowing()) {
            super.dismiss();
        }
    }
}

/*
 * Builds a modal policy dialog entirely in its constructor from texts and listeners supplied by
 * the caller, hiding any clause link whose text or URL is empty. Neither the back key nor an
 * outside touch can dismiss it, so it closes only through a button handler. The default
 * right-button handler records consent in preferences before dismissing.
 */
package com.obdara.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdara.app.utils.PrefUtils;
import com.kaoice.kfgjsze.R;

/**
 * 隐私政策
 */
public class PrivacyDialog extends Dialog {
    public PrivacyDialog(final Context context, String title, String content,
                         String firstBottom, String secondBottom, String firstUrl, String secondUrl,
                         String leftText, String rightText,
                         View.OnClickListener firstListener, View.OnClickListener secondListener,
                         View.OnClickListener leftListener,
                         View.OnClickListener rightButtonListener) {
        super(context);
        View root = LayoutInflater.from(context).inflate(R.layout.dialog_privacy_statement,
                null);
        setContentView(root);
        TextView txt_title = root.findViewById(R.id.txt_title);//标题
        TextView txt_content = root.findViewById(R.id.txt_content);//描述
        TextView txt_clause1 = root.findViewById(R.id.txt_clause1);
        TextView txt_clause2 = root.findViewById(R.id.txt_clause2);
        TextView tv_left = root.findViewById(R.id.tv_left);//取消
        TextView tv_right = root.findViewById(R.id.tv_right);//确定
        LinearLayout linear_clause = root.findViewById(R.id.linear_clause);//协议条文
        // An empty title or content leaves whatever text the layout defines.
        if (!TextUtils.isEmpty(title)) {
            txt_title.setText(title);
        }

        if (!TextUtils.isEmpty(content)) {
            txt_content.setText(content);
            txt_content.setMovementMethod(ScrollingMovementMethod.getInstance());
        }
        // When both clause texts are empty the whole row is hidden. Otherwise each clause shows
        // only when both its text and its URL are non-empty; the URL serves here only as that
        // check.
        if (TextUtils.isEmpty(firstBottom) && TextUtils.isEmpty(secondBottom)) {
            linear_clause.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(firstBottom) && !TextUtils.isEmpty(firstUrl)) {
                txt_clause1.setText(firstBottom);
                if (firstListener != null) {
                    txt_clause1.setOnClickListener(firstListener);
                }
            } else {
                txt_clause1.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(secondBottom) && !TextUtils.isEmpty(secondUrl)) {
                txt_clause2.setText(secondBottom);
                if (secondListener != null) {
                    txt_clause2.setOnClickListener(secondListener);
                }
            } else {
                txt_clause2.setVisibility(View.GONE);
            }
        }

        if (!TextUtils.isEmpty(leftText)) {
            tv_left.setText(leftText);
        }
        if (!TextUtils.isEmpty(rightText)) {
            tv_right.setText(rightText);
        }
        // Without a left listener the left button has no click handler.
        if (leftListener != null) {
            tv_left.setOnClickListener(leftListener);
        }
        if (rightButtonListener != null) {
            tv_right.setOnClickListener(rightButtonListener);
        } else {
            tv_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stores "1" under the key "isAllow" before closing.
                    PrefUtils.putString(context, "isAllow", "1");
                    PrivacyDialog.this.dismiss();
                }
            });
        }
        setCanceledOnTouchOutside(false);
        // Returning true for every key consumes back presses too, so together with the
        // outside-touch setting the dialog stays up until a button handler closes it.
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return true;
            }
        });
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // Runs after setContentView and makes the window full width and as tall as its content.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }
}

/*
 * A full-width message dialog with two buttons that can be shown in three modes: a load-error
 * prompt, an update prompt with scrollable notes, and a content view with a single forced-update
 * button. The constructor inflates the layout and wires the listeners once. Each show method only
 * swaps texts and visibility on those same views before calling show. Window width is set in both
 * onCreate and onShow to five sixths of the screen width, with the height following the content.
 */
package com.obdara.app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdara.app.utils.PrefUtils;
import com.kaoice.kfgjsze.R;

public class ConfirmDialog extends Dialog implements DialogInterface.OnShowListener {

    private TextView messageText;
    private LinearLayout clauseLayout;
    private TextView contentText;
    private TextView leftButton, rightButton;
    private TextView forceUpdateButton;
    private RelativeLayout normalPanel;
    private String message = "";
    /**
     * Defaults kept when a constructor gets null or empty labels; the four-argument constructor
     * always passes null.
     */
    private String leftText = "取消", rightText = "确定";
    private Context context;
    private View.OnClickListener leftClickListener;
    private View.OnClickListener rightClickListener;

    public ConfirmDialog(Context context, String message, View.OnClickListener leftButtonListener,
                         View.OnClickListener rightButtonListener) {
        this(context, message, null, null, leftButtonListener, rightButtonListener);
    }

    public ConfirmDialog(Context context, String message, String leftText, String rightText,
                         View.OnClickListener leftClickListener,
                         View.OnClickListener rightClickListener) {
        super(context, R.style.mystyle);
        this.context = context;
        this.leftClickListener = leftClickListener;
        this.rightClickListener = rightClickListener;
        this.message = message;
        // Empty or null labels keep the defaults, so a caller can override one button only.
        if (!TextUtils.isEmpty(leftText)) this.leftText = leftText;
        if (!TextUtils.isEmpty(rightText)) this.rightText = rightText;
        initViews();
        setOnShowListener(this);
    }

    private void initViews() {
        View root = LayoutInflater.from(context).inflate(R.layout.alert_dialog,
                null);
        messageText = root.findViewById(R.id.text);
        messageText.setText(message);
        leftButton = root.findViewById(R.id.tv_left);
        leftButton.setText(leftText);
        rightButton = root.findViewById(R.id.tv_right);
        rightButton.setText(rightText);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        setContentView(root);
        // Without a left listener the left button just dismisses, while the right button gets no
        // handler at all when its listener is null.
        if (leftClickListener == null) {
            leftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        } else {
            leftButton.setOnClickListener(leftClickListener);
        }
        // The same right listener also drives the forced-update button wired below, so both
        // trigger one action.
        if (rightClickListener != null) rightButton.setOnClickListener(rightClickListener);
        clauseLayout = root.findViewById(R.id.layout2);
        contentText = root.findViewById(R.id.tvContent);
        contentText.setMovementMethod(ScrollingMovementMethod.getInstance());
        normalPanel = root.findViewById(R.id.rlNormalPanle);
        forceUpdateButton = root.findViewById(R.id.btnForceUpdate);
        if (rightClickListener != null) {
            forceUpdateButton.setOnClickListener(rightClickListener);
        }
    }

    /**
     * Texts set here persist in the fields, so a later call with an empty left label reuses the
     * last one instead of resetting it. An empty message becomes the load-failure default and an
     * empty right label becomes the reload default.
     */
    public void showLoadError(String message, String leftText, String rightText) {
        if (!TextUtils.isEmpty(message)) {
            this.message = message;
        } else {
            this.message = "数据加载失败";
        }
        if (!TextUtils.isEmpty(leftText)) this.leftText = leftText;
        if (!TextUtils.isEmpty(rightText)) this.rightText = rightText;
        else {
            this.rightText = "重新加载";
        }
        messageText.setText(this.message);
        // Looking up tvTitle with findViewById works here because setContentView already ran in
        // the constructor.
        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(this.message);
        rightButton.setText(this.rightText);
        leftButton.setText(this.leftText);
        // The cast requires the dialog to have been built with an Activity context; any other
        // Context throws ClassCastException here.
        if (!((Activity) context).isFinishing()) super.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();//获取对话框当前的参数值
        int width = PrefUtils.getScreenWidth(getContext());
        int height = PrefUtils.getScreenHeight(getContext());
        // Integer division comes first, so a 1000 px wide screen gives 1000 / 6 = 166, times 5 =
        // 830, not 833.
        layoutParams.width = width / 6 * 5;
        layoutParams.height = height / 5 * 3;
        // The height that takes effect is WRAP_CONTENT, so the dialog grows with its text.
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // Reapplies the same size every time the dialog appears, including when it is shown again
        // through the mode methods.
        adjustWindowSize();
    }

    public void showUpdatePrompt(String message, String leftText, String rightText, String updateContent) {
        if (!TextUtils.isEmpty(message)) {
            this.message = message;
        } else {
            this.message = "发现最新版本";
        }
        if (!TextUtils.isEmpty(leftText)) this.leftText = leftText;
        else {
            this.leftText = "稍后再说";
        }
        if (!TextUtils.isEmpty(rightText)) this.rightText = rightText;
        else {
            this.rightText = "马上更新";
        }
        // The update notes go into the scrollable content area, so the plain message line is
        // hidden.
        messageText.setVisibility(View.GONE);
        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(this.message);
        rightButton.setText(this.rightText);
        leftButton.setText(this.leftText);
        contentText.setText(updateContent);
        clauseLayout.setVisibility(View.VISIBLE);
        if (!((Activity) context).isFinishing()) super.show();
    }

    /**
     * Unlike the other modes it hides the two-button panel and shows only the forced-update
     * button, whose handler is the right listener; it shows without checking whether the activity
     * is finishing.
     */
    public void showContent(String content) {
        messageText.setVisibility(View.GONE);
        normalPanel.setVisibility(View.GONE);
        clauseLayout.setVisibility(View.VISIBLE);
        forceUpdateButton.setVisibility(View.VISIBLE);
        contentText.setText(content);
        super.show();
    }

    public void adjustWindowSize() {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();//获取对话框当前的参数值
        int width = PrefUtils.getScreenWidth(getContext());
        int height = PrefUtils.getScreenHeight(getContext());
        layoutParams.width = width / 6 * 5;
        layoutParams.height = height / 5 * 3;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);
    }
}

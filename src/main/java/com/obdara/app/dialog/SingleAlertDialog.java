/*
 * Shows a full-screen, non-cancelable alert with a title, content, site, company line and a single
 * button. The constructor inflates the layout and wires the button, then showInfo fills every text
 * field and shows the dialog, so callers should open it through showInfo rather than show() to
 * avoid displaying empty fields.
 */
package com.obdara.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.kaoice.kfgjsze.R;

public class SingleAlertDialog extends Dialog {
    private TextView titleView;
    private TextView siteView;
    private TextView companyView;
    private TextView contentView;
    private TextView okButton;
    private View.OnClickListener okListener;
    private Context context;
    /**
     * Default button label, shown only until showInfo replaces it with its buttonName argument.
     */
    private String okText = "确定";
    public SingleAlertDialog(Context context, String msg, View.OnClickListener okListener) {
        super(context, R.style.Transparent);

        this.context = context;
        this.okListener = okListener;

        initViews();

    }

    private void initViews() {
        View view = LayoutInflater.from(context).inflate(R.layout.single_alert_dialog, null);
        contentView = view.findViewById(R.id.tvContent);
        okButton = view.findViewById(R.id.tv_ok);
        // 设置确定按钮文本
        okButton.setText(okText);
        // Makes the window fill the screen so the layout controls where the alert sits on the
        // transparent style.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        setContentView(view);
        // Back and outside taps do nothing, so the button is the only way out.
        setCancelable(false);
        // A caller-supplied listener replaces the default, so it must close the dialog itself if
        // needed.
        if (okListener != null) {
            okButton.setOnClickListener(okListener);
        } else {
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    hide();
                }
            });
        }
        titleView = view.findViewById(R.id.tvTitle);
        siteView = view.findViewById(R.id.tvSite);
        companyView = view.findViewById(R.id.tvCompany);
    }

    /**
     * Overwrites all text, including the button label set during construction, then shows the
     * dialog.
     */
    public void showInfo(String title,String content, String site, String company,String buttonName) {
        okText = buttonName;
        titleView.setText(title);
        contentView.setText(content);
        siteView.setText(site);
        companyView.setText(company);
        okButton.setText(buttonName);

        super.show();
    }
}

/*
 * A bottom sheet offering three upload sources, album, video and camera, that reports the tapped
 * row index to a listener and then closes. showFromFragment is the entry point: it uses the
 * fragment as both cancel listener and upload listener, inflates the list and shows the sheet
 * fully expanded. onCreate sizes the window to the screen height minus the status bar and removes
 * its padding so the sheet reaches the edges.
 */
package com.obdara.app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdara.app.fragment.WebFragment;
import com.obdara.app.utils.PrefUtils;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.kaoice.kfgjsze.R;

public class UploadDialog extends BottomSheetDialog {
    private Context context;
    private UploadClickListener uploadListener;

    public UploadDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // For example, a 2340 px screen minus an 80 px status bar gives 2260; a result of 0 falls
        // back to MATCH_PARENT.
        int height = PrefUtils.getScreenHeight(context) - com.flyco.systembar.SystemBarUtils.getStatusBarHeight(getContext());
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, height == 0 ? WindowManager.LayoutParams.MATCH_PARENT : height);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    public void setUploadListener(UploadClickListener listener) {
        uploadListener = listener;
    }

    public void showFromFragment(Fragment prepareFragment) {
        // Both interfaces are required; a fragment lacking either one throws
        // IllegalArgumentException before anything is shown.
        if (!(prepareFragment instanceof UploadClickListener) || !(prepareFragment instanceof DialogInterface.OnCancelListener)) {
            throw new IllegalArgumentException("Fragment must implements UploadDialogListener and OnCancelListener");
        }
        setOnCancelListener((WebFragment) prepareFragment);
        setUploadListener((WebFragment) prepareFragment);
        // The view is inflated with the fragment's context and rebuilt on every call, so each
        // showing gets a fresh list.
        setupView(prepareFragment.getContext());
        show();
    }

    private void setupView(Context context) {
        View root = LayoutInflater.from(context).inflate(R.layout.upload_dialog, null);
        setContentView(root);
        setTitle("请选择上传方式");
        RecyclerView recyclerView = root.findViewById(R.id.dialog_layout);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(new UploadAdapter());
        // Expands the sheet on show so all three rows are visible at once instead of opening at
        // the peek height.
        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                FrameLayout bottomSheet = ((BottomSheetDialog) dialog).findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
    }

    public interface UploadClickListener {
        void onUploadClick(int position);
    }

    class UploadAdapter extends RecyclerView.Adapter<UploadViewHolder> {
        @Override
        public void onBindViewHolder(UploadViewHolder holder, int position) {
            // Row order fixes the index the listener receives: 0 is album, 1 is video, and any
            // other value is camera, which with three items means 2.
            if (position == 0) {
                holder.icon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.albm));
                holder.label.setText("图册");
            } else if (position == 1) {
                holder.icon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.video));
                holder.label.setText("视频");
            } else {
                holder.icon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.camera));
                holder.label.setText("相机");
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, a tap does nothing and the sheet stays open.
                    if (uploadListener != null) {
                        uploadListener.onUploadClick(position);
                        dismiss();
                    }
                }
            });
        }

        @Override
        public UploadViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new UploadViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.upload_item, parent, false));
        }

        @Override
        public int getItemCount() {
            // Fixed at three rows, matching the three branches in onBindViewHolder.
            return 3;
        }
    }

    class UploadViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView label;

        public UploadViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            label = itemView.findViewById(R.id.operator);
        }
    }
}

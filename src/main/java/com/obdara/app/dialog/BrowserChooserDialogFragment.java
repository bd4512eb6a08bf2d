/*
 * Shows a dialog listing installed apps that can open http links, then opens a given URL in the
 * app the user picks. onCreate queries the package manager once and keeps the result list, which
 * the adapter reads by position both to draw rows and to find the chosen entry. The row click
 * handler and the OK handler share selectedIndex. setTargetUrl must be called before OK is
 * pressed. OK builds an explicit view intent to the chosen package, and any other click just
 * dismisses.
 */
package com.obdara.app.dialog;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdara.app.utils.Tracker;
import com.kaoice.kfgjsze.R;

import java.util.List;

public class BrowserChooserDialogFragment extends DialogFragment implements View.OnClickListener {
    private List<ResolveInfo> browsers;
    private RecyclerView browserList;
    private BrowserAdapter browserAdapter;
    private LayoutInflater inflater;
    private LinearLayoutManager layoutManager;
    private Button cancelButton;
    private Button okButton;
    /**
     * -1 means nothing is chosen; OK refuses to proceed while it stays -1.
     */
    private int selectedIndex = -1;
    private PackageManager packageManager;
    private String targetUrl;

    @Override
    public void onClick(View v) {
        if (R.id.btnOk == v.getId()) {
            // With no choice or an empty URL the dialog shows a toast and returns before dismiss,
            // so it stays open for another try.
            if (selectedIndex == -1 || TextUtils.isEmpty(targetUrl)) {
                Toast.makeText(getContext(), "请选择浏览器", Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri uri = Uri.parse(targetUrl);
            intent.setData(uri);
            String packageName = browsers.get(selectedIndex).activityInfo.packageName;
            Intent launchIntent = packageManager.getLaunchIntentForPackage(packageName);
            // Uses the activity behind the package's launcher intent when the package has one,
            // otherwise the activity that matched the browse query, so a package with no launcher
            // entry falls back to activityInfo.name.
            String className = launchIntent == null ? browsers.get(selectedIndex).activityInfo.name
                    : launchIntent.resolveActivity(packageManager).getClassName();
            Tracker.log(className);
            intent.setClassName(packageName, className);
            getContext().startActivity(intent);
        }
        // Reached for Cancel and after a successful launch alike.
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
        // Must run before queryBrowsers and before any binding, since both read packageManager.
        packageManager = getContext().getPackageManager();
        browsers = queryBrowsers();
        inflater = LayoutInflater.from(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle args) {
        View root = inflater.inflate(R.layout.browser_list_layout, container, false);
        browserList = root.findViewById(R.id.rvBrowerList);
        layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        browserAdapter = new BrowserAdapter();
        browserList.setLayoutManager(layoutManager);
        browserList.setAdapter(browserAdapter);
        cancelButton = root.findViewById(R.id.btnCancel);
        okButton = root.findViewById(R.id.btnOk);
        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
        return root;
    }

    private List<ResolveInfo> queryBrowsers() {
        Intent target = new Intent(Intent.ACTION_VIEW);
        target.addCategory(Intent.CATEGORY_BROWSABLE);
        // A bare http URI is enough to match apps that declare a browsable http filter;
        // GET_INTENT_FILTERS asks for the filters alongside each result.
        target.setData(Uri.parse("http://"));
        return packageManager.queryIntentActivities(target, PackageManager.GET_INTENT_FILTERS);
    }

    public void setTargetUrl(String url) {
        targetUrl = url;
    }

    class BrowserAdapter extends RecyclerView.Adapter<BrowserViewHolder> {

        @Override
        public void onBindViewHolder(BrowserViewHolder holder, int position) {
            Drawable drawable = browsers.get(position).activityInfo.loadIcon(packageManager);
            holder.icon.setImageDrawable(drawable);
            Tracker.logInfo(browsers.get(position).activityInfo.packageName);
            holder.label.setText(packageManager.getApplicationLabel(browsers.get(position).activityInfo.applicationInfo).toString());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the holder's layout position at click time rather than the bound
                    // position, so the index stays right if rows moved after binding; tapping the
                    // already selected row changes nothing.
                    if (selectedIndex != holder.getLayoutPosition()) {
                        // Clears the highlight on the earlier row only when the layout manager
                        // currently holds a view for that position.
                        View previous = selectedIndex > -1 ? layoutManager.findViewByPosition(selectedIndex) : null;
                        if (previous != null) {
                            previous.setSelected(false);
                        }
                        holder.itemView.setSelected(true);
                        selectedIndex = holder.getLayoutPosition();
                    }
                }
            });
        }

        @Override
        public BrowserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new BrowserViewHolder(inflater.inflate(R.layout.browser_list_item, parent, false));
        }

        @Override
        public int getItemCount() {
            // Returns 0 while the list is null so the RecyclerView can render empty.
            return browsers == null ? 0 : browsers.size();
        }
    }

    class BrowserViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView label;

        public BrowserViewHolder(View root) {
            super(root);
            icon = root.findViewById(R.id.ivAppIcon);
            label = root.findViewById(R.id.tvAppName);
        }
    }
}

/*
 * Lists share platforms in a RecyclerView, one button per PlatformBean showing its name with its
 * icon above it. onCreateViewHolder inflates each item, onBindViewHolder fills it and routes taps
 * to the ShareManager, and getItemCount sizes the list from the same platforms list. The list,
 * context and manager come from the constructor and are used as given.
 */
package com.obdara.app.share;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.obdara.app.modes.PlatformBean;
import com.kaoice.kfgjsze.R;

import java.util.List;

public class PlatformAdapter extends RecyclerView.Adapter<PlatformAdapter.PlatformViewHolder> {
    Context context;
    List<PlatformBean> platforms;
    ShareManager shareManager;
    
    public PlatformAdapter(Context context, List<PlatformBean> platforms, ShareManager manager) {
        this.context = context;
        this.platforms = platforms;
        this.shareManager = manager;
    }
    
    @Override
    public void onBindViewHolder(PlatformViewHolder holder, int position) {
        holder.button.setText(platforms.get(position).getPlatformName());
        // Passing the drawable as the second argument places the icon in the top slot, above the
        // label.
        holder.button.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(context, platforms.get(position).getPlatformIcon()), null, null);
        
        holder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the platform by the position captured at bind time, so any change to the
                // list needs a matching notify call to keep taps on the right platform.
                shareManager.shareTo(platforms.get(position).getPlatform());
            }
        });
    }
    
    @Override
    public PlatformViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.share_item, parent, false);
        return new PlatformViewHolder(rootView);
        
    }
    
    @Override
    public int getItemCount() {
        // The platforms list must be non-null or this call throws.
        return platforms.size();
    }
    
    public static class PlatformViewHolder extends RecyclerView.ViewHolder {
        public Button button;
        
        public PlatformViewHolder(View itemView) {
            super(itemView);
            button = itemView.findViewById(R.id.mBtn);
        }
    }
}

/*
 * Wraps one row view of a list adapter and remembers that row's position.
 */
package com.obdara.app.adapter;

import android.view.View;

/**
 * BaseListAdapter中一行的视图
 */
public class BaseViewHolder {
    private final View itemView;
    /**
     * Package-private so the adapter in this package can set it when binding; it defaults to 0.
     */
    int position;

    public BaseViewHolder(View itemView) {
        this.itemView = itemView;
    }

    public View getView(int id) {
        return itemView.findViewById(id);
    }

    public int getPosition() {
        return position;
    }
}

/*
 * Generic ListView adapter over a List<T>. getView inflates layoutId only when the ListView offers
 * no recycled row, keeps a BaseViewHolder in the row's tag, records the position on it and passes
 * it with the item to the subclass's bindView. setData swaps in the caller's list and clear
 * empties the current list in place, and both then call notifyDataSetChanged.
 */
package com.obdara.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView的通用适配器：每行加载layoutId，由bindView填充数据
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    private final Context context;
    private final int layoutId;
    /**
     * Starts empty, so getCount is 0 before setData is called.
     */
    private List<T> data = new ArrayList<>();

    public BaseListAdapter(Context context, int layoutId) {
        this.context = context;
        this.layoutId = layoutId;
    }

    protected abstract void bindView(BaseViewHolder holder, T item);

    public void setData(List<T> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    // 位置超出列表时返回null
    @Override
    public T getItem(int position) {
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
            convertView.setTag(new BaseViewHolder(convertView));
        }
        BaseViewHolder holder = (BaseViewHolder) convertView.getTag();
        // Set on every bind, because a recycled holder still carries the position of the row it
        // showed before.
        holder.position = position;
        bindView(holder, getItem(position));
        return convertView;
    }
}

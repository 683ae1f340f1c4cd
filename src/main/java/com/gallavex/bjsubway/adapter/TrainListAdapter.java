package com.gallavex.bjsubway.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gallavex.bjsubway.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A training list (courses or videos): one line of text per item.
 */
public abstract class TrainListAdapter<T> extends BaseAdapter {
    private final Context mContext;
    private List<T> mList = new ArrayList<>();

    public TrainListAdapter(Context context) {
        mContext = context;
    }

    public void setList(List<T> list) {
        mList = list == null ? new ArrayList<T>() : list;
        notifyDataSetChanged();
    }

    protected abstract String getText(T item);

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_train, parent, false);
        }
        ((TextView) convertView).setText(getText(getItem(position)));
        return convertView;
    }
}

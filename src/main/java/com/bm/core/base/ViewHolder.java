package com.bm.core.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * A row of BaseCommonAdapter, kept as the row view's tag, with its looked-up views cached.
 */
public class ViewHolder {
    private final Context context;
    private final View convertView;
    private final SparseArray<View> views = new SparseArray<>();

    private ViewHolder(Context context, ViewGroup parent, int layoutId) {
        this.context = context;
        convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        convertView.setTag(this);
    }

    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
        if (convertView == null) {
            return new ViewHolder(context, parent, layoutId);
        }
        return (ViewHolder) convertView.getTag();
    }

    public View getConvertView() {
        return convertView;
    }

    public View getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return view;
    }

    /**
     * Shows value in the view: as the text of a TextView, or loaded as an image URL into an
     * ImageView.
     */
    public ViewHolder setData(int viewId, String value) {
        View view = getView(viewId);
        if (view instanceof ImageView) {
            Glide.with(context).load(value).into((ImageView) view);
        } else if (view instanceof TextView) {
            ((TextView) view).setText(value);
        }
        return this;
    }
}

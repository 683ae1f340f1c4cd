/*
 * Backs a ListView or GridView: getView gets a recycled or freshly inflated row through
 * ViewHolder, then passes it with the item at that position to convert, while getCount treats a
 * null list as empty.
 */
package com.bm.core.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A list/grid adapter of items of one layout; subclasses fill each row in convert. The list may
 * be null until setData.
 */
public class BaseCommonAdapter<T> extends BaseAdapter {
    protected final Context mContext;
    protected List<T> mDatas;
    private final int layoutId;

    public BaseCommonAdapter(Context context, List<T> datas, int layoutId) {
        this.mContext = context;
        this.mDatas = datas;
        this.layoutId = layoutId;
    }

    public void setData(List<T> datas) {
        // Keeps the given list reference as is and refreshes the view; passing null empties the
        // adapter, since getCount then returns 0.
        this.mDatas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position) {
        // Positions must be below getCount; a null list or an out-of-range position throws here.
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an item's id changes when items before it are inserted or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView already carries its ViewHolder as its tag; without one, a new row
        // of layoutId is inflated.
        ViewHolder holder = ViewHolder.get(mContext, convertView, parent, layoutId);
        convert(holder, getItem(position));
        return holder.getConvertView();
    }

    /**
     * Fills one row.
     */
    public void convert(ViewHolder helper, T item) {
    }
}

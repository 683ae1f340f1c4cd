// Stands in for the unpublished com.anthony.rvhelper library: one row type of a MultiItemTypeAdapter.
package com.anthony.rvhelper.base;

public interface ItemViewDelegate<T> {
    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void convert(ViewHolder holder, T t, int position);
}

/*
 * Base for the training lists: each row shows one string taken from its item, and each subclass
 * chooses which string.
 */
package com.gallavex.bjsubway.adapter;

import android.content.Context;
import android.widget.TextView;

import com.bm.core.base.BaseCommonAdapter;
import com.bm.core.base.ViewHolder;
import com.gallavex.bjsubway.R;

import java.util.List;

/**
 * A training list (courses or videos): one line of text per item.
 */
public abstract class TrainListAdapter<T> extends BaseCommonAdapter<T> {

    public TrainListAdapter(Context context) {
        // The adapter starts with no data; rows appear once setList() is called.
        super(context, null, R.layout.item_train);
    }

    public void setList(List<T> list) {
        setData(list);
    }

    protected abstract String getText(T item);

    @Override
    public void convert(ViewHolder helper, T item) {
        ((TextView) helper.getConvertView()).setText(getText(item));
    }
}

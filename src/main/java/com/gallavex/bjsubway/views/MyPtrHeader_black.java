/*
 * Text-only pull-to-refresh header built on BaseIndicator. createView inflates the layout into the
 * parent and keeps a reference to its hint view. onAction shows the release hint, while onUnaction
 * and onRestore show the pull hint. Loading and finish leave the text unchanged.
 */
package com.gallavex.bjsubway.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.anthony.pullrefreshview.BaseIndicator;
import com.gallavex.bjsubway.R;

public class MyPtrHeader_black extends BaseIndicator {
    private TextView mStringIndicator;

    @Override
    public View createView(LayoutInflater inflater,
                           ViewGroup parent) {
        // Inflating into the parent returns the parent, so the header is taken as its last child.
        ViewGroup v = (ViewGroup) inflater.inflate(R.layout.my_ptr_header, parent, true);
        final View child = v.getChildAt(v.getChildCount() - 1);
        mStringIndicator = (TextView) child.findViewById(R.id.tv_header);
        return child;
    }

    @Override
    public void onAction() {
        mStringIndicator.setText("放开以刷新");
    }

    @Override
    public void onUnaction() {
        mStringIndicator.setText("下拉以刷新");
    }

    @Override
    public void onRestore() {
        mStringIndicator.setText("下拉以刷新");
    }

    /**
     * No loading text is set, so the release hint stays shown until the next restore or unaction.
     */
    @Override
    public void onLoading() {
    }

    @Override
    public void onFinish() {

    }
}

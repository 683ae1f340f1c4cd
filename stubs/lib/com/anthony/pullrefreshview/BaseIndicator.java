// Stands in for the unpublished com.anthony.pullrefreshview library: the base type of a refresh header.
package com.anthony.pullrefreshview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseIndicator {
    protected String refreshTime;

    public abstract View createView(LayoutInflater inflater, ViewGroup parent);

    public abstract void onAction();

    public abstract void onUnaction();

    public abstract void onRestore();

    public abstract void onLoading();

    public abstract void onFinish();
}

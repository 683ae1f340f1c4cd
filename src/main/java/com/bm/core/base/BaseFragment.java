/*
 * Base for the app's fragments: onCreateView binds views with ButterKnife and creates mDataManager
 * before calling initContentView and then initData, so both can use bound views and the data
 * manager. It also counts nested progress-dialog requests and collects Rx subscriptions, and
 * onDestroy dismisses the dialog, unsubscribes everything and unbinds the views.
 */
package com.bm.core.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bm.core.data.DataManager;
import com.bm.core.widget.ProDialoging;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Base fragment: inflates getContentViewID(), binds it, then runs initContentView and initData.
 * onShow runs each time the fragment becomes visible: when resumed unhidden, and when shown again
 * after being hidden.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    /**
     * Set in onCreateView; the findViewById helpers below search it, so they work only after that
     * call.
     */
    protected View rootView;
    protected Unbinder unbinder;
    /**
     * A single subscription a subclass may keep here; onDestroy unsubscribes it if it is still
     * active, alongside any given to addSubscription.
     */
    protected Subscription mSubscription;
    protected DataManager mDataManager;
    private ProDialoging progressDialog;
    /**
     * Outstanding showProgressDialog calls; the dialog is dismissed only when this drops to zero
     * or below.
     */
    private int dialogCount;
    private CompositeSubscription mCompositeSubscription;

    protected abstract int getContentViewID();

    protected abstract void initContentView();

    protected abstract void initData();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getContentViewID(), container, false);
        unbinder = ButterKnife.bind(this, rootView);
        mDataManager = new DataManager(getActivity());
        initContentView();
        initData();
        return rootView;
    }

    protected void onShow() {
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            onShow();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            onShow();
        }
    }

    @Override
    public void onClick(View v) {
    }

    public View findViewById(int id) {
        return rootView.findViewById(id);
    }

    public ImageView findImageViewById(int id) {
        // Throws ClassCastException when the id names a view of another type; the other typed
        // finders below behave the same.
        return (ImageView) findViewById(id);
    }

    public RelativeLayout findRelativeLayoutById(int id) {
        return (RelativeLayout) findViewById(id);
    }

    public RecyclerView findRecyclerViewById(int id) {
        return (RecyclerView) findViewById(id);
    }

    /**
     * b may be null.
     */
    public void openActivity(Class<? extends Activity> activityClass, Bundle b) {
        Intent intent = new Intent(getActivity(), activityClass);
        if (b != null) {
            intent.putExtras(b);
        }
        startActivity(intent);
    }

    /**
     * b may be null.
     */
    public void openActivityForResult(Class<? extends Activity> activityClass, Bundle b, int requestCode) {
        Intent intent = new Intent(getActivity(), activityClass);
        if (b != null) {
            intent.putExtras(b);
        }
        startActivityForResult(intent, requestCode);
    }

    /**
     * Counted like BaseActivity's: each show needs one hide. Does nothing once detached.
     */
    public void showProgressDialog() {
        dialogCount++;
        // The dialog is built on the first call that has an attached activity and is reused
        // afterwards; show is skipped while it is already on screen, so nested calls don't stack
        // dialogs.
        if (progressDialog == null && getActivity() != null) {
            progressDialog = new ProDialoging(getActivity());
        }
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void hideProgressDialog() {
        dialogCount--;
        // Example: show, show, hide leaves the count at 1 and the dialog visible; the next hide
        // brings it to 0 and dismisses it.
        if (dialogCount <= 0 && progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    protected void addSubscription(Subscription s) {
        // Created on first use, so fragments that never add a subscription never allocate one;
        // onDestroy unsubscribes all members at once.
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(s);
    }

    @Override
    public void onDestroy() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        if (mCompositeSubscription != null) {
            mCompositeSubscription.unsubscribe();
        }
        // Views are unbound after the subscriptions are stopped, so no result is delivered to view
        // fields after they are cleared.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }
}

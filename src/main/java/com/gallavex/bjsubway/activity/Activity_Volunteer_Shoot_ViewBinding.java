/*
 * Wires an Activity_Volunteer_Shoot instance to its inflated layout: the constructor looks up each
 * required view in source, stores the typed ones in the activity's fields, and routes clicks on
 * five views to the activity's ButtonClick. The binding keeps its own references to the clicked
 * views so unbind can detach their listeners later. unbind may run only once; after it the
 * activity's view fields are null.
 */
package com.gallavex.bjsubway.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallavex.bjsubway.R;

public class Activity_Volunteer_Shoot_ViewBinding<T extends Activity_Volunteer_Shoot> implements Unbinder {
    /**
     * Cleared by unbind, so a null value marks the binding as already released.
     */
    protected T target;

    /**
     * This is the same view object as mBtn_Shoot, kept here so unbind can remove its listener
     * after the activity field is cleared.
     */
    private View shootView;
    /**
     * This view and the three after it are bound only for clicks, so these fields are the only
     * references used to detach their listeners.
     */
    private View backView;
    private View shootLeftView;
    private View shootRightView;
    private View shootLocalTextView;


    @UiThread
    public Activity_Volunteer_Shoot_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from source or the view has a
        // different class, so a layout change fails at bind time instead of leaving a null field.
        target.mRG_RadioGroup = Utils.findRequiredViewAsType(source, R.id.activity_volunteer_shoot_radio, "field 'mRG_RadioGroup'", RadioGroup.class);
        target.mSurfaceView = Utils.findRequiredViewAsType(source, R.id.activity_volunteer_shoot_sv, "field 'mSurfaceView'", SurfaceView.class);
        // The view is looked up once and used both as the typed field and as the click source,
        // which is why the description names both uses.
        View view = Utils.findRequiredView(source, R.id.activity_volunteer_shoot_shoot, "field 'mBtn_Shoot' and method 'ButtonClick'");
        target.mBtn_Shoot = Utils.castView(view, R.id.activity_volunteer_shoot_shoot, "field 'mBtn_Shoot'", ImageView.class);
        shootView = view;
        // DebouncingOnClickListener drops a repeat click that arrives before the previous one's
        // re-enable has run on the main thread, so a fast double tap calls ButtonClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                target.ButtonClick(p0);
            }
        });

        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.activity_volunteer_shoot_line1, "field 'mProgressBar'", ProgressBar.class);
        target.mTxt_Shoot = Utils.findRequiredViewAsType(source, R.id.activity_volunteer_shoot_shoot_text, "field 'mTxt_Shoot'", TextView.class);

        view = Utils.findRequiredView(source, R.id.imbtn_back, "method 'ButtonClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ButtonClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_volunteer_shoot_shoot_left, "method 'ButtonClick'");
        shootLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ButtonClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_volunteer_shoot_shoot_right, "method 'ButtonClick'");
        shootRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ButtonClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_volunteer_shoot_shoot_local_text, "method 'ButtonClick'");
        shootLocalTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ButtonClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind fails loudly here rather than dereferencing the already nulled views
        // below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRG_RadioGroup = null;
        target.mSurfaceView = null;
        target.mBtn_Shoot = null;
        target.mProgressBar = null;
        target.mTxt_Shoot = null;

        // Removing the listeners stops clicks that arrive after unbind from calling ButtonClick on
        // an activity whose fields are now null.
        shootView.setOnClickListener(null);
        shootView = null;
        backView.setOnClickListener(null);
        backView = null;
        shootLeftView.setOnClickListener(null);
        shootLeftView = null;
        shootRightView.setOnClickListener(null);
        shootRightView = null;
        shootLocalTextView.setOnClickListener(null);
        shootLocalTextView = null;

        this.target = null;
    }
}

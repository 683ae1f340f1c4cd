/*
 * Finds the metro-ring screen's views by id and stores them in the fragment's fields: the header,
 * banner, card, tab strip, pager, pull-to-refresh frame and scrollable layout. Taps on tv_name and
 * search both go to the fragment's onClick, which must tell them apart by the clicked view's id.
 * Every lookup is required, so a missing id, or a view of another type, throws
 * IllegalStateException. unbind() nulls all eleven fields, removes the two listeners through views
 * it kept aside and then clears target, so a second call throws.
 */
package com.gallavex.bjsubway.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallavex.bjsubway.R;
import com.gallavex.bjsubway.views.ScrollableLayout;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class MetroRingFragment_ViewBinding<T extends MetroRingFragment> implements Unbinder {
  protected T target;

  /**
   * Kept apart from target.tvName so unbind() can still reach the view to detach its listener
   * after the fragment's field is nulled.
   */
  private View view_tv_name;

  private View view_search;

  @UiThread
  public MetroRingFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The view is looked up once and then cast, so the same object fills the tvName field and gets
    // the click listener.
    view = Utils.findRequiredView(source, R.id.tv_name, "field 'tvName' and method 'onClick'");
    target.tvName = Utils.castView(view, R.id.tv_name, "field 'tvName'", TextView.class);
    view_tv_name = view;
    // The debouncing listener ignores repeat clicks until its posted re-enable runs, so a fast
    // double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The search view is declared as a TextView, so the layout's search id must resolve to a
    // TextView or the cast throws.
    view = Utils.findRequiredView(source, R.id.search, "field 'search' and method 'onClick'");
    target.search = Utils.castView(view, R.id.search, "field 'search'", TextView.class);
    view_search = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    // mPtrFrame is bound to the id rotate_header_web_view_frame; the field name and the id differ.
    target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.rotate_header_web_view_frame, "field 'mPtrFrame'", PtrClassicFrameLayout.class);
    // mSbar is kept as a plain View, so any View subclass in the layout satisfies the cast.
    target.mSbar = Utils.findRequiredViewAsType(source, R.id.sbar, "field 'mSbar'", View.class);
    target.mScrollLayout = Utils.findRequiredViewAsType(source, R.id.scrollablelayout, "field 'mScrollLayout'", ScrollableLayout.class);
    target.arrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'arrow'", ImageView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.rlHead = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'rlHead'", FrameLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", ImageView.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'cardView'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvName = null;
    target.search = null;
    target.viewpager = null;
    target.mPtrFrame = null;
    target.mSbar = null;
    target.mScrollLayout = null;
    target.arrow = null;
    target.tabLayout = null;
    target.rlHead = null;
    target.banner = null;
    target.cardView = null;

    // Listeners are removed after the fields are cleared, which works because these views were
    // kept separately.
    view_tv_name.setOnClickListener(null);
    view_tv_name = null;
    view_search.setOnClickListener(null);
    view_search = null;

    this.target = null;
  }
}

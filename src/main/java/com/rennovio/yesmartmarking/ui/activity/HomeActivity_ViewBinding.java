/*
 * Finds both tab TextViews, stores them in the activity's fields and gives each a debouncing click
 * listener that passes the clicked view to onViewClicked, which tells the tabs apart by id; unbind
 * clears the fields and listeners and works only once.
 */
package com.rennovio.yesmartmarking.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennovio.yesmartmarking.R;

/**
 * Binds HomeActivity's two tabs, whose clicks go to onViewClicked.
 */
public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  private View viewTvDoing;

  private View viewTvDone;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler, and the message names both for the
    // error thrown when the id is missing.
    view = Utils.findRequiredView(source, R.id.tv_doing, "field 'tvDoing' and method 'onViewClicked'");
    // castView throws if the view found is not a TextView.
    target.tvDoing = Utils.castView(view, R.id.tv_doing, "field 'tvDoing'", TextView.class);
    viewTvDoing = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked tab, which is how onViewClicked chooses the fragment.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_done, "field 'tvDone' and method 'onViewClicked'");
    target.tvDone = Utils.castView(view, R.id.tv_done, "field 'tvDone'", TextView.class);
    viewTvDone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActivity target = this.target;
    // Calling unbind twice throws here, before anything is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDoing = null;
    target.tvDone = null;

    // The listeners capture the activity, so removing them lets it go once unbound.
    viewTvDoing.setOnClickListener(null);
    viewTvDoing = null;
    viewTvDone.setOnClickListener(null);
    viewTvDone = null;
  }
}

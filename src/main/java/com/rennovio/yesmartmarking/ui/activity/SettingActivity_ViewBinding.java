/*
 * Connects SettingActivity's back button to onViewClicked and detaches it again in unbind. No
 * fields are bound, since the activity has no view fields. The one-argument constructor looks the
 * button up in the window's decor view.
 */
package com.rennovio.yesmartmarking.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennovio.yesmartmarking.R;

/**
 * Sends SettingActivity's back button to onViewClicked.
 */
public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which throws if it finds this already null, so each binding can be unbound
   * only once.
   */
  private SettingActivity target;

  private View viewIvBack;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    // The debouncing listener ignores a click that follows another too closely, so a double tap
    // finishes the activity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}

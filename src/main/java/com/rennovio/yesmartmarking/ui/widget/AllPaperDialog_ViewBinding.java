/*
 * Puts AllPaperDialog's page container into its layoutPages field and sends back-button clicks to
 * onViewClicked, which cancels the dialog. The one-argument constructor looks the views up under
 * the dialog window's decor view. unbind clears the field and the listener, and it throws if run
 * twice.
 */
package com.rennovio.yesmartmarking.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennovio.yesmartmarking.R;

/**
 * Binds AllPaperDialog's page list and its back button.
 */
public class AllPaperDialog_ViewBinding implements Unbinder {
  private AllPaperDialog target;

  private View viewIvBack;

  @UiThread
  public AllPaperDialog_ViewBinding(AllPaperDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllPaperDialog_ViewBinding(final AllPaperDialog target, View source) {
    this.target = target;

    View view;
    target.layoutPages = Utils.findRequiredViewAsType(source, R.id.layout_pages, "field 'layoutPages'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    // Debounced, so a double tap cancels the dialog once.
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
    AllPaperDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutPages = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}

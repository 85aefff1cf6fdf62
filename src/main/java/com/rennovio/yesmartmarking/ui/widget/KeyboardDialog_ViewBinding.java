/*
 * Connects KeyboardDialog's annotated fields and click handler to views in its layout. The
 * constructor looks up four views into the dialog's fields and routes clicks on three more to
 * onViewClicked, and unbind reverses both. ButterKnife.bind(this) in the dialog finds this class
 * by name and builds it with the dialog's window view as the source.
 */
package com.rennovio.yesmartmarking.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evtatec.atk.math.widget.MathWidget;
import com.rennovio.yesmartmarking.R;

public class KeyboardDialog_ViewBinding implements Unbinder {
  private KeyboardDialog target;

  /**
   * The clicked views are kept so unbind can remove their listeners.
   */
  private View view2131165317;

  private View view2131165252;

  private View view2131165233;

  @UiThread
  public KeyboardDialog_ViewBinding(KeyboardDialog target) {
    // Uses the dialog window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KeyboardDialog_ViewBinding(final KeyboardDialog target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if source lacks the id or the view has another type, naming the field in
    // the message.
    target.widget = Utils.findRequiredViewAsType(source, R.id.math_widget, "field 'widget'", MathWidget.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvToast = Utils.findRequiredViewAsType(source, R.id.tv_toast, "field 'tvToast'", TextView.class);
    target.layoutEmpty = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'layoutEmpty'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131165317 = view;
    // The debouncing listeners let one of several quick clicks through, and all three call the
    // same onViewClicked, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_previous_empty, "method 'onViewClicked'");
    view2131165252 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_after_empty, "method 'onViewClicked'");
    view2131165233 = view;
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
    KeyboardDialog target = this.target;
    // target is read into a local and cleared first, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the dialog's view fields and removes the click listeners, so the views no longer call
    // back into it.
    target.widget = null;
    target.tvStatus = null;
    target.tvToast = null;
    target.layoutEmpty = null;

    view2131165317.setOnClickListener(null);
    view2131165317 = null;
    view2131165252.setOnClickListener(null);
    view2131165252 = null;
    view2131165233.setOnClickListener(null);
    view2131165233 = null;
  }
}

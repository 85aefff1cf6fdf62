/*
 * Binds AnalyseDialog's content text into tvContent and gives the cancel and confirm buttons each
 * a listener that passes the clicked view to onViewClicked, where the view's id decides the
 * action. The one-argument constructor finds these views under the dialog window's decor view.
 * unbind nulls the field, removes both listeners and refuses a second call.
 */
package com.rennovio.yesmartmarking.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennovio.yesmartmarking.R;

/**
 * Binds AnalyseDialog's text and sends cancel and confirm to onViewClicked.
 */
public class AnalyseDialog_ViewBinding implements Unbinder {
  private AnalyseDialog target;

  private View viewBtnCancel;

  private View viewBtnConfirm;

  @UiThread
  public AnalyseDialog_ViewBinding(AnalyseDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AnalyseDialog_ViewBinding(final AnalyseDialog target, View source) {
    this.target = target;

    View view;
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onViewClicked'");
    viewBtnCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing p0 on is what lets onViewClicked tell cancel from confirm by id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onViewClicked'");
    viewBtnConfirm = view;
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
    AnalyseDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;

    // Removing the listeners stops the buttons from referring to the dialog through this binding.
    viewBtnCancel.setOnClickListener(null);
    viewBtnCancel = null;
    viewBtnConfirm.setOnClickListener(null);
    viewBtnConfirm = null;
  }
}

/*
 * Finds CorrectedFragment's XListView and message text view under the given root and stores them
 * in the fragment's fields; unbind sets both back to null. There is no click wiring and no
 * constructor that picks the root itself, so the caller supplies the root.
 */
package com.rennovio.yesmartmarking.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennovio.yesmartmarking.ui.widget.XListView;
import com.rennovio.yesmartmarking.R;

/**
 * Binds CorrectedFragment's exam list and message.
 */
public class CorrectedFragment_ViewBinding implements Unbinder {
  private CorrectedFragment target;

  @UiThread
  public CorrectedFragment_ViewBinding(CorrectedFragment target, View source) {
    this.target = target;

    target.listTest = Utils.findRequiredViewAsType(source, R.id.list_test, "field 'listTest'", XListView.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CorrectedFragment target = this.target;
    // Throws on a second unbind, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listTest = null;
    target.tvMsg = null;
  }
}

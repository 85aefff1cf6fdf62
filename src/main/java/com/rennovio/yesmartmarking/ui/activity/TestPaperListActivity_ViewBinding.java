/*
 * Looks up TestPaperListActivity's title and list views into its fields and routes back-button
 * clicks to onViewClicked; unbind nulls those fields and removes the listener. The one-argument
 * constructor uses the window's decor view as the root, and each required lookup fails with a
 * message naming the field or method if the id is absent.
 */
package com.rennovio.yesmartmarking.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennovio.yesmartmarking.R;

/**
 * Binds TestPaperListActivity's title, list and back button.
 */
public class TestPaperListActivity_ViewBinding implements Unbinder {
  private TestPaperListActivity target;

  /**
   * Held only so unbind can remove its listener.
   */
  private View viewIvBack;

  @UiThread
  public TestPaperListActivity_ViewBinding(TestPaperListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TestPaperListActivity_ViewBinding(final TestPaperListActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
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
    TestPaperListActivity target = this.target;
    // Guards against unbinding twice, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.list = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}

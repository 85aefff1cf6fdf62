/*
 * Fills RecordDialog's listview and tvNodata fields from views found by id under the dialog's
 * decor view, and clears them again on unbind. The lookup throws, naming the field, when a view is
 * missing or has the wrong type.
 */
package com.rennovio.yesmartmarking.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennovio.yesmartmarking.R;

/**
 * Binds RecordDialog's record list and no-data text.
 */
public class RecordDialog_ViewBinding implements Unbinder {
  private RecordDialog target;

  @UiThread
  public RecordDialog_ViewBinding(RecordDialog target) {
    // The dialog's window must already exist; its decor view is the root that is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecordDialog_ViewBinding(RecordDialog target, View source) {
    this.target = target;

    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    target.tvNodata = Utils.findRequiredViewAsType(source, R.id.tv_nodata, "field 'tvNodata'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordDialog target = this.target;
    // A second unbind throws, because the first one nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
    target.tvNodata = null;
  }
}

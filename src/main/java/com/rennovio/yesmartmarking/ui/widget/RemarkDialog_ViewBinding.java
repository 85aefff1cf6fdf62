/*
 * Connects RemarkDialog's views and clicks to its layout. It fills listView and edit, and routes
 * the back and submit buttons to onViewClicked through debounced click listeners. The
 * single-argument constructor searches the dialog window's decor view. unbind reverses this work
 * by clearing the fields and listeners, and it may run only once.
 */
package com.rennovio.yesmartmarking.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennovio.yesmartmarking.R;

public class RemarkDialog_ViewBinding implements Unbinder {
    private RemarkDialog target;

    /**
     * Both button views are kept so unbind can detach their click listeners.
     */
    private View view2131165317;
    private View view2131165258;

    @UiThread
    public RemarkDialog_ViewBinding(RemarkDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RemarkDialog_ViewBinding(final RemarkDialog target, View source) {
        this.target = target;

        target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
        target.edit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'edit'", EditText.class);
        view2131165317 = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        // DebouncingOnClickListener ignores clicks that come in before it is re-enabled after a
        // handled click, which keeps a quick double tap from submitting twice.
        view2131165317.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view2131165258 = Utils.findRequiredView(source, R.id.btn_submit_remark, "method 'onViewClicked'");
        view2131165258.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RemarkDialog target = this.target;
        // A second unbind throws, because the first call has already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listView = null;
        target.edit = null;

        view2131165317.setOnClickListener(null);
        view2131165317 = null;
        view2131165258.setOnClickListener(null);
        view2131165258 = null;
    }
}

/*
 * Binds UpdateDialog's title, content, version label, progress bar and update button from its
 * layout, and routes clicks on the update and cancel buttons to onViewClicked through debounced
 * listeners. The views for both buttons are kept so unbind can remove their listeners. unbind also
 * nulls every bound field and throws if the bindings were already cleared.
 */
package com.rennovio.yesmartmarking.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennovio.yesmartmarking.R;

public class UpdateDialog_ViewBinding implements Unbinder {
    private UpdateDialog target;

    private View view2131165260;
    private View view2131165238;

    @UiThread
    public UpdateDialog_ViewBinding(UpdateDialog target) {
        // Uses the dialog window's decor view as the lookup root, so this must run after the
        // dialog's setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UpdateDialog_ViewBinding(final UpdateDialog target, View source) {
        this.target = target;

        // Each findRequired call throws an exception naming the field or method when the layout
        // lacks that id, so a missing view fails at bind time rather than on first use.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        view2131165260 = Utils.findRequiredView(source, R.id.btn_update, "field 'btnUpdate' and method 'onViewClicked'");
        // The update button's single lookup feeds both the btnUpdate field and its click listener.
        target.btnUpdate = Utils.castView(view2131165260, R.id.btn_update, "field 'btnUpdate'", Button.class);
        view2131165260.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
        target.tvVersionName = Utils.findRequiredViewAsType(source, R.id.tv_version_name, "field 'tvVersionName'", TextView.class);
        // btn_cancel has no field of its own; only its view reference is kept, for unbind.
        view2131165238 = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onViewClicked'");
        view2131165238.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        UpdateDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is nulled before the fields are cleared, so a repeated call is stopped by the
        // check above.
        this.target = null;

        target.tvTitle = null;
        target.tvContent = null;
        target.btnUpdate = null;
        target.progressbar = null;
        target.tvVersionName = null;

        view2131165260.setOnClickListener(null);
        view2131165260 = null;
        view2131165238.setOnClickListener(null);
        view2131165238 = null;
    }
}

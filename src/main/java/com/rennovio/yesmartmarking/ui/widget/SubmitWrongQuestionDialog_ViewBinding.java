/*
 * Wires SubmitWrongQuestionDialog's layout to its fields. It looks up editContent and btnSubmit,
 * and a debounced listener forwards clicks on the submit button to onViewClicked. unbind clears
 * both fields and the listener, and it throws if called a second time.
 */
package com.rennovio.yesmartmarking.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennovio.yesmartmarking.R;

public class SubmitWrongQuestionDialog_ViewBinding implements Unbinder {
    private SubmitWrongQuestionDialog target;

    private View view2131165257;

    @UiThread
    public SubmitWrongQuestionDialog_ViewBinding(SubmitWrongQuestionDialog target) {
        // The dialog window's decor view is the root for every id lookup, so binding must happen
        // after setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SubmitWrongQuestionDialog_ViewBinding(final SubmitWrongQuestionDialog target, View source) {
        this.target = target;

        target.editContent = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'editContent'", EditText.class);
        // One lookup serves both the btnSubmit field and the click handler: the view is cast to
        // Button for the field and kept as a plain View so unbind can remove its listener.
        view2131165257 = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
        target.btnSubmit = Utils.castView(view2131165257, R.id.btn_submit, "field 'btnSubmit'", Button.class);
        view2131165257.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SubmitWrongQuestionDialog target = this.target;
        // target is nulled before the fields are cleared, so a repeated unbind hits this check
        // instead of touching the dialog again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.editContent = null;
        target.btnSubmit = null;

        view2131165257.setOnClickListener(null);
        view2131165257 = null;
    }
}

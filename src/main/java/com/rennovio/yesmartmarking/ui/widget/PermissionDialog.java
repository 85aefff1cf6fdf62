/*
 * A confirmation dialog that shows itself as soon as it is built and ignores touches outside it.
 * Cancel closes it, and Confirm closes it and then calls the listener's onConfirm.
 */
package com.rennovio.yesmartmarking.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.support.annotation.NonNull;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rennovio.yesmartmarking.R;

public class PermissionDialog extends Dialog {

    private MyClickListenr listenr;

    public PermissionDialog(@NonNull Activity context, MyClickListenr listenr) {
        super(context, R.style.transparent_dialog);
        setContentView(R.layout.dialog_permission);
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(false);
        // Shown inside the constructor, so callers need not call show().
        show();
        this.listenr = listenr;
    }

    @OnClick({R.id.btn_cancel, R.id.btn_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                cancel();
                break;
            // cancel() is called before onConfirm runs.
            case R.id.btn_confirm:
                cancel();
                listenr.onConfirm();
                break;
        }
    }

    public interface MyClickListenr{

        void onConfirm();
    }
}

/*
 * Confirmation dialog that shows itself when constructed and cannot be dismissed by touching
 * outside. Both buttons close it, and only the confirm button then calls the listener.
 */
package com.rennovio.yesmartmarking.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rennovio.yesmartmarking.R;

/**
 * 询问是否分析该班级，确认时回调onClick
 */
public class AnalyseDialog extends Dialog {
    @BindView(R.id.tv_content)
    TextView tvContent;
    private MyClickListener listener;

    public AnalyseDialog(@NonNull Activity context, MyClickListener listener) {
        super(context, R.style.transparent_dialog);
        setContentView(R.layout.dialog_analyse);
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(false);
        show();
        // Set after show, but clicks are handled only after the constructor returns, so listener
        // is in place by then.
        this.listener = listener;
    }

    @OnClick({R.id.btn_cancel, R.id.btn_confirm})
    public void onViewClicked(View view) {
        // Cancelling first closes the dialog before the listener runs, whatever the listener then
        // does.
        cancel();
        if (view.getId() == R.id.btn_confirm) {
            listener.onClick();
        }
    }

    public interface MyClickListener {
        void onClick();
    }
}

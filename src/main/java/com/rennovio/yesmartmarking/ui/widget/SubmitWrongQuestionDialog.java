/*
 * Shows a dialog with a text field for a reason. Pressing submit with non-empty text passes the
 * text to SubmitListenr and closes the dialog; with empty text a toast asks for the reason and the
 * dialog stays open.
 */
package com.rennovio.yesmartmarking.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rennovio.yesmartmarking.R;

public class SubmitWrongQuestionDialog extends Dialog {
    @BindView(R.id.edit_content)
    EditText editContent;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    private Activity context;
    private SubmitListenr listenr;

    /**
     * The dialog is shown before context and listenr are stored; both are read only on a button
     * click.
     */
    public SubmitWrongQuestionDialog(@NonNull Activity context, SubmitListenr listenr) {
        super(context, R.style.transparent_dialog);
        setContentView(R.layout.dialog_submit_wrong_question);
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(true);
        show();
        this.context = context;
        this.listenr = listenr;
    }

    @OnClick(R.id.btn_submit)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                String content = editContent.getText().toString();
                // TextUtils.isEmpty rejects only null or zero-length text, so input made only of
                // spaces is still submitted.
                if (!TextUtils.isEmpty(content)) {
                    listenr.onSubmit(content);
                    cancel();
                } else {
                    MyToast.show(context, "请填写原因");
                }
                break;
        }
    }

    public interface SubmitListenr {

        void onSubmit(String content);
    }
}

/*
 * Base for the app's dialogs: builds a Dialog in the transparent_dialog style and shows it
 * straight from the constructor.
 */
package com.rennovio.yesmartmarking.ui.widget;

import android.content.Context;
import android.support.annotation.NonNull;

import com.rennovio.yesmartmarking.R;

/**
 * 应用的对话框基类：同其他对话框一样，创建后即显示
 */
public class BaseDialog extends android.app.Dialog {

    public BaseDialog(@NonNull Context context) {
        super(context, R.style.transparent_dialog);
        show();
    }
}

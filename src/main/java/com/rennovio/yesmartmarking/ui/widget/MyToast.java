/*
 * Shows custom-layout toasts through one static Toast that all three show methods share. Each call
 * inflates a fresh view, then resets the gravity, duration and view on that Toast before showing
 * it. show centers the message, showTop places it offset from the center, and showTopRed uses the
 * red layout in the top-right corner.
 */
package com.rennovio.yesmartmarking.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.rennovio.yesmartmarking.R;

public class MyToast {

    /**
     * Created on first use and reused afterward, so each call overwrites the settings of the one
     * before.
     */
    private static Toast toast;

    public static void show(Context context, String message, boolean isLong) {
        View v = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.toast_layout, null);
        TextView textView = v.findViewById(R.id.toast_text);
        // An empty or null message keeps whatever text the layout itself defines.
        if (!TextUtils.isEmpty(message)) {
            textView.setText(message);
        }
        if (toast == null) {
            // The Toast and its view hold the application context, not the screen of the call.
            toast = new Toast(context.getApplicationContext());
        }
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        toast.setView(v);
        toast.show();
    }

    /**
     * Uses the short duration.
     */
    public static void show(Context context, String message) {
        show(context,message,false);
    }

    public static void showTop(Context context, String message, boolean isLong) {
        View v = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.toast_layout, null);
        TextView textView = v.findViewById(R.id.toast_text);

        textView.setText(message);

        if (toast == null) {
            toast = new Toast(context.getApplicationContext());
        }
        // Offsets from the center, 830 px to the right and, because y is negative, 380 px up.
        toast.setGravity(Gravity.CENTER, 830, -380);// 会根据自己的位置大小修改

        toast.setDuration(isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        toast.setView(v);
        toast.show();
    }

    public static void showTopRed(Context context, String message, boolean isLong) {
        View v = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.toast_layout_red, null);
        TextView textView = v.findViewById(R.id.toast_text);

        textView.setText(message);

        if (toast == null) {
            toast = new Toast(context.getApplicationContext());
        }
        // Anchored to the top-right corner with no offset.
        toast.setGravity(Gravity.TOP | Gravity.RIGHT, 0, 0);// 会根据自己的位置大小修改

        toast.setDuration(isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        toast.setView(v);
        toast.show();
    }
}

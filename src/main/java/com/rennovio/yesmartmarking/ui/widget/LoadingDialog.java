/*
 * Keeps at most one loading dialog at a time in static fields. show dismisses any earlier dialog
 * through hide, builds a new one with a spinning image and shows it, while hide dismisses and
 * forgets it. getDialog() returns the current instance, or null after hide.
 */
package com.rennovio.yesmartmarking.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.rennovio.yesmartmarking.R;

public class LoadingDialog {

	/**
	 * Static state shared by every caller, which hide resets to null.
	 */
	private static ImageView imageView;
	private static Dialog mDialog;

	/**
	 * Starts the animation on the image before the dialog is shown.
	 */
	private static Dialog getDialog(Activity context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.dialog_loading,
				null);// 得到加载view
		imageView = v.findViewById(R.id.image);// 加载动画

		Animation animation = AnimationUtils.loadAnimation(context, R.anim.loading_dialog_anim);
		imageView.startAnimation(animation);

		final Dialog loadingDialog = new Dialog(context, R.style.loading_dialog_style);// 创建自定义样式dialog
		loadingDialog.setContentView(v, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));// 设置布局
		// The timer keeps a reference to this dialog until its 10 s run ends, even after hide has
		// dropped it.
		CountDownTimer timer = new CountDownTimer(10000, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				loadingDialog.setCancelable(false);// 不可以用“返回键”取消
			}

			@Override
			public void onFinish() {
				loadingDialog.setCancelable(true);// 倒计时结束后立刻给设置回“返回键”取消
			}
		};
		timer.start();
		return loadingDialog;
	}

	public static Dialog getDialog() {
		return mDialog;
	}

	public static void show(Activity context) {
		// Every call dismisses the dialog held before, then inflates and starts a new one.
		hide();
		mDialog = getDialog(context);
		if (mDialog != null && !mDialog.isShowing()) {
			mDialog.show();
		}
	}

	public static void hide() {
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
		mDialog = null;
		imageView = null;
	}
}

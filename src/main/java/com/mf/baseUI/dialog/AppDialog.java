/*
 * Confirm-and-cancel dialog whose views and click handling are set up by createrDaialoWarmPrompt,
 * which has to run before the dialog is shown. That method inflates a caller-chosen layout, or the
 * default when none was set, wires each button to the callback followed by dismissal, and sizes
 * the window to 80% of the screen width. The getters, setContentStr, setTitle and
 * getContentTextView depend on the views found in that step.
 */
package com.mf.baseUI.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.mf.R;

public class AppDialog extends Dialog {
	TextView tvDialogCancle, tvDialogSure, tvDialogTitle;
	View view;
	private Context context;
	/**
	 * Values of zero or below, including this initial -1, select R.layout.dialog_layout.
	 */
	int resLayoutId = -1;

	public TextView getTvDialogCancle() {
		return tvDialogCancle;
	}

	public TextView getTvDialogSure() {
		return tvDialogSure;
	}

	public AppDialog(@NonNull Context context) {
		super(context);
	}

	public AppDialog(@NonNull Context context, int themeResId) {
		super(context, themeResId);
	}

	protected AppDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	public void setResLayoutId(int resLayoutId) {
		this.resLayoutId = resLayoutId;
	}

	/**
	 * 警告框
	 */
	public void createrDaialoWarmPrompt(Context context, final IDialogCallBack dialogCallBack) {
		this.setCanceledOnTouchOutside(false);
		this.context = context;
		LayoutInflater inflater = this.getLayoutInflater();
		view = inflater.inflate(resLayoutId <= 0 ? R.layout.dialog_layout : resLayoutId, null);
		tvDialogCancle = view.findViewById(R.id.tv_dialog_cancle);
		tvDialogSure = view.findViewById(R.id.tv_dialog_sure);
		tvDialogTitle = view.findViewById(R.id.title);
		// The cancel button may be missing from a custom layout; the confirm button below is used
		// without a check.
		if (tvDialogCancle != null) {
			tvDialogCancle.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if(dialogCallBack != null){
						dialogCallBack.onCancel();
					}
					dismiss();// 关闭对话框
				}
			});
		}

		tvDialogSure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(dialogCallBack != null){
					dialogCallBack.onConfirm();
				}
				dismiss();// 关闭对话框
			}
		});

		// The no-title feature has to be requested before setContentView, so it comes after the
		// views are wired but before the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 设置无标题
		setContentView(view);

		Window window = this.getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		int widthPixels = metrics.widthPixels;// 屏幕宽度
		// For example, a screen 1080 pixels wide gives a dialog 864 pixels wide; the height is
		// left as the window parameters had it.
		wl.width = (int) (widthPixels * 0.8);
		window.setAttributes(wl);
	}

	public void setContentStr(String str) {
		TextView contentTv = findViewById(R.id.content);
		contentTv.setText(str);
	}

	/**
	 * Sends the text to the layout's own title view instead of the window title, and does nothing
	 * when the layout has none.
	 */
	@Override
	public void setTitle(@StringRes int title) {
		if (tvDialogTitle != null) {
			tvDialogTitle.setText(title);
		}
	}

	public TextView getContentTextView() {
		return findViewById(R.id.content);
	}

	public View getRootView() {
		return view;
	}

	public interface IDialogCallBack{
		void onConfirm();

		void onCancel();
	}
}

/*
 * Loading dialog with a message and an image, whose values are stored by the constructors and
 * applied in onCreate once load_dialog_layout is set. Every constructor funnels into the
 * five-argument one; the shorter ones use R.style.LoadingDialog and image 0, and all but one are
 * not cancelable. An empty or null message is replaced with R.string.deal_with, and image 0 keeps
 * the layout's own image. Setters store the new value and update the views only once they exist.
 */
package com.mf.baseUI.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.mf.R;

/**
 * 添加带文字的加載動畫
 */
public class LoadingGoDialog extends Dialog {

	private String mMessage;
	private int mImageId;
	private boolean cancelable;

	private ImageView iv_loading;
	private TextView tv_loading;

	public LoadingGoDialog(@NonNull Context context) {
		this(context, null);
	}

	public LoadingGoDialog(@NonNull Context context, String mMessage) {
		this(context, mMessage, 0);
	}

	public LoadingGoDialog(@NonNull Context context, String mMessage, int mImageId) {
		this(context, R.style.LoadingDialog, mMessage, mImageId, false);
	}

	public LoadingGoDialog(@NonNull Context context, String mMessage, boolean cancel) {
		this(context, R.style.LoadingDialog, mMessage, 0, cancel);
	}

	public LoadingGoDialog(@NonNull Context context, int themeResId, String mMessage, int mImageId, boolean cancelable) {
		super(context, themeResId);
		this.mMessage = mMessage;
		this.mImageId = mImageId;
		this.cancelable = cancelable;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.load_dialog_layout);
		initView();
	}

	private void initView() {
		WindowManager windowManager = getWindow().getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		Point size = new Point();

		display.getSize(size);
		int width = size.x;
		WindowManager.LayoutParams layoutParams = getWindow().getAttributes();

		// The cancelable flag from the constructor is applied only here, at creation.
		setCancelable(cancelable);

		tv_loading = findViewById(R.id.loading_text_tv);
		iv_loading = findViewById(R.id.progress_bar);

		if (TextUtils.isEmpty(mMessage))
			mMessage = getContext().getString(R.string.deal_with);

		tv_loading.setText(mMessage);

		if (mImageId != 0)
			iv_loading.setImageResource(mImageId);

	}

	public String getMessage() {
		return mMessage;
	}

	public void setMessage(String mMessage) {
		// Before the view exists the new message is only stored, and onCreate shows it.
		this.mMessage = mMessage;
		if (TextUtils.isEmpty(this.mMessage))
			this.mMessage = getContext().getString(R.string.deal_with);
		if (tv_loading != null)
			tv_loading.setText(this.mMessage);
	}

	public int getImageId() {
		return mImageId;
	}

	public void setImageId(int imageId) {
		mImageId = imageId;
		// 视图未创建时只保存，onCreate 中再设置
		if (mImageId != 0 && iv_loading != null)
			iv_loading.setImageResource(imageId);
	}

	public boolean isFlag() {
		return cancelable;
	}

	/**
	 * Unlike the other setters, this takes effect at once through Dialog.setCancelable, whether or
	 * not the dialog has been created.
	 */
	public void setFlag(boolean flag) {
		cancelable = flag;
		setCancelable(cancelable);
	}
}

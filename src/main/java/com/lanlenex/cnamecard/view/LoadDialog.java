/*
 * Wrap-content loading dialog that dims the content behind it by half and shows an optional tip
 * line. Both setTipTxt overloads show the tip for a non-empty text or a non-zero resource id, and
 * otherwise clear and hide it.
 */
package com.lanlenex.cnamecard.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlenex.cnamecard.R;

public class LoadDialog extends Dialog {

	private TextView loading_tip_tv;

	public LoadDialog(Context context) {
		super(context);
		getContext().setTheme(android.R.style.Theme_InputMethod);
		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater
				.inflate(R.layout.layout_dialog_loading, null);

		loading_tip_tv = v.findViewById(R.id.loading_tip_tv);

		setContentView(v);

		Window dialogWindow = getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// Assigning the field replaces every existing window flag with FLAG_DIM_BEHIND alone.
		// dimAmount 0.5 then darkens the content behind by half.
		lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		lp.dimAmount = 0.5f;
		dialogWindow.setAttributes(lp);

		dialogWindow.setLayout(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

	}

	public void setTipTxt(String text) {
		if (!TextUtils.isEmpty(text)) {
			loading_tip_tv.setVisibility(View.VISIBLE);
			loading_tip_tv.setText(text);
		} else {
			loading_tip_tv.setText("");
			loading_tip_tv.setVisibility(View.GONE);
		}
	}

	public void setTipTxt(int txtResId) {
		// 0 means no resource here. A non-zero id that does not exist makes setText throw
		// Resources.NotFoundException.
		if (txtResId != 0) {
			loading_tip_tv.setVisibility(View.VISIBLE);
			loading_tip_tv.setText(txtResId);
		} else {
			loading_tip_tv.setText("");
			loading_tip_tv.setVisibility(View.GONE);
		}
	}

}

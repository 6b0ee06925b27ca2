/*
 * Popup that inflates a small action menu, hides its top-chart row and sends taps on both rows to
 * one click listener from the caller. The window wraps its content, takes focus and has a
 * transparent background. A touch listener on the root dismisses the popup when a finger lifts
 * above the ll_pop block.
 */
package com.lanlenex.cnamecard.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.lanlenex.cnamecard.R;

public class ListViewPopupWindows extends PopupWindow {
	private Context mcontext;
	private View popuView;
	private View.OnClickListener monClickListener;

	public ListViewPopupWindows(Context context,
                                View.OnClickListener itemsOnClick) {
		super(context);
		mcontext = context;
		// This must be stored before init runs, because init attaches it to both rows. Since both
		// rows share it, the listener has to tell them apart by the clicked view.
		this.monClickListener = itemsOnClick;
		init();
	}

	private void init() {
		LayoutInflater inflater = (LayoutInflater) mcontext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		popuView = inflater.inflate(R.layout.popup_listview, null);
		RelativeLayout rl_top_chart = popuView.findViewById(R.id.top_chart_rl);
		RelativeLayout rl_delete_chart = popuView.findViewById(R.id.delete_chart_rl);
		rl_top_chart.setVisibility(View.GONE);

		rl_top_chart.setOnClickListener(monClickListener);
		rl_delete_chart.setOnClickListener(monClickListener);

		this.setContentView(popuView);
		this.setAnimationStyle(R.style.AnimFade);
		super.setWidth(RelativeLayout.LayoutParams.WRAP_CONTENT);
		super.setHeight(RelativeLayout.LayoutParams.WRAP_CONTENT);
		super.setFocusable(true);
		super.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		// dismiss when the touch is released above the popup content
		popuView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// getTop is measured in ll_pop's parent's coordinates while getY is relative to
				// popuView. The two line up when ll_pop sits directly inside the root.
				int top = popuView.findViewById(R.id.ll_pop).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < top) {
						ListViewPopupWindows.this.dismiss();
					}
				}
				// Returning true consumes every touch that reaches the root, including ones that
				// do not dismiss the popup.
				return true;
			}
		});
	} 

}

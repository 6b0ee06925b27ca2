/*
 * Builds a full-width, focusable popup from an inflated layout with four clickable rows, and hands
 * every row the single listener passed in at construction, so the caller tells the choices apart
 * by the clicked view's id. A touch listener on the root view closes the popup when a touch is
 * released above the top edge of the inner content block.
 */
package com.lanlenex.cnamecard.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.lanlenex.cnamecard.R;

public class ChoeseNaviPopupWindows extends PopupWindow {
    private View popuView;
    private Context mcontext;
    private View.OnClickListener monClickListener;

    /**
     * The listener is stored before init runs because init attaches it to the rows.
     */
    public ChoeseNaviPopupWindows(Context context, View.OnClickListener listener) {
        super(context);
        this.mcontext = context;
        this.monClickListener = listener;
        init();
    }

    private void init() {
        LayoutInflater inflater = (LayoutInflater) mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popuView = inflater.inflate(R.layout.popup_navi_view, null);
        RelativeLayout inner = popuView.findViewById(R.id.inner_navigation);
        RelativeLayout gaode = popuView.findViewById(R.id.gaode_navigation);
        RelativeLayout baidu = popuView.findViewById(R.id.baidu_navigation);
        RelativeLayout cancel = popuView.findViewById(R.id.cancel);
        inner.setOnClickListener(monClickListener);
        gaode.setOnClickListener(monClickListener);
        baidu.setOnClickListener(monClickListener);
        cancel.setOnClickListener(monClickListener);
        setContentView(popuView);

        setAnimationStyle(R.style.AnimFade);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        setFocusable(true);
        // A transparent, non-null background is set so that only the inflated content shows in the
        // popup's frame.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Dismiss when the touch is released above the popup content
        popuView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The content block's top edge is read on every touch, so it reflects the laid-out
                // position; for example, with a top of 400 px, a release at y 120 dismisses the
                // popup and a release at y 500 does not.
                int height = popuView.findViewById(R.id.ll_pop).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // Returning true consumes every touch on the root, including touches below the
                // threshold that do not dismiss.
                return true;
            }
        });
    }
}

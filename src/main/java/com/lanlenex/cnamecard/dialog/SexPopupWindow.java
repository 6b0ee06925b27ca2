/*
 * Shows a two-choice popup inflated from popup_sex, sized to its content and closed by a touch
 * outside it. Each choice passes a fixed code, 0 for tv_view_16 and 1 for tv_view_17, together
 * with its shown text to the registered OnSexListener, then dismisses the popup.
 * setWindowBackgroundAlpha and showBackgroundAnimator dim the host Activity's window behind the
 * popup.
 */
package com.lanlenex.cnamecard.dialog;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanlenex.cnamecard.R;

public class SexPopupWindow extends PopupWindow {
    Context mContext;
    TextView tv_view_16;
    TextView tv_view_17;

    public SexPopupWindow(Context context) {
        super(context);
        mContext = context;
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setFocusable(true);
        // A fully transparent background leaves only the inflated layout visible.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        View view = LayoutInflater.from(context).inflate(R.layout.popup_sex, null, false);
        setContentView(view);
        initView(view);
        initEvent();
    }

    private void initView(View view) {
        tv_view_16 = view.findViewById(R.id.tv_view_16);
        tv_view_17 = view.findViewById(R.id.tv_view_17);
    }

    private void initEvent() {
        tv_view_16.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the choice is not reported, but the popup still closes.
                if (mListener != null)
                    mListener.OnSexListener(0, tv_view_16.getText().toString());
                dismiss();
            }
        });
        tv_view_17.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null)
                    mListener.OnSexListener(1, tv_view_17.getText().toString());
                dismiss();
            }
        });
    }

    public void setWindowBackgroundAlpha(float f) {

        // Does nothing unless the context is an Activity, because only an Activity's window is
        // dimmed here; for example, f = 0.5 makes the whole host window half transparent.
        if (mContext == null) return;
        if (!(mContext instanceof Activity)) return;
        Window window = ((Activity) mContext).getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.alpha = f;
        window.setAttributes(layoutParams);
    }

    /**
     * Animates the window alpha from 1 down to f over 360 ms; a value of 1 or more returns early
     * because there is nothing to fade.
     */
    private void showBackgroundAnimator(float f) {
        if (f >= 1f) return;
        ValueAnimator mHideValueAnimator = ValueAnimator.ofFloat(1f, f);
        mHideValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float mF = (float) animation.getAnimatedValue();
                setWindowBackgroundAlpha(mF);
            }
        });
        mHideValueAnimator.setDuration(360L);
        mHideValueAnimator.start();
    }

    private OnSexListener mListener;

    public interface OnSexListener {
        void OnSexListener(int sex,String s);
    }

    /**
     * Returns this so it can be chained right after the constructor.
     */
    public SexPopupWindow setOnSexListener(OnSexListener listener) {
        this.mListener = listener;
        return this;
    }
}

package com.mf.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A password field whose right-hand icon can be tapped (to show or hide the password).
 */
public class EditTextPassword extends AppCompatEditText {
    private DrawableRightListener drawableRightListener;

    public interface DrawableRightListener {
        void onDrawableRightClick();
    }

    public EditTextPassword(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditTextPassword setDrawableRightListener(DrawableRightListener listener) {
        this.drawableRightListener = listener;
        return this;
    }

    /** Runs the listener once, as a tap on the icon does (sets the icon's first state). */
    public void setDrawableRightClick() {
        if (drawableRightListener != null) drawableRightListener.onDrawableRightClick();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable right = getCompoundDrawables()[2];
        if (event.getAction() == MotionEvent.ACTION_UP && right != null && drawableRightListener != null
                && event.getX() >= getWidth() - getPaddingRight() - right.getBounds().width()) {
            drawableRightListener.onDrawableRightClick();
            return true;
        }
        return super.onTouchEvent(event);
    }
}

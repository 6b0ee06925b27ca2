/*
 * An edit text that shows a tinted clear icon as its right compound drawable while it has focus,
 * holds text and is enabled; tapping the icon's area empties the field and removes any error. It
 * registers itself as its own touch, focus and text listener through super. It overrides the
 * public setters, so listeners set from outside are kept in fields and called from its own
 * handlers instead of replacing it. On losing focus it compares the text with the text it held
 * when focus arrived, and reports the result through textChanged only while the outside focus
 * listener runs.
 */
package com.lanlenex.cnamecard.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lanlenex.cnamecard.R;

public class ClearEditText extends AppCompatEditText implements View.OnTouchListener,
        View.OnFocusChangeListener, TextWatcher {

    private Drawable mClearTextIcon;
    private OnFocusChangeListener mOnFocusChangeListener;
    private OnTouchListener mOnTouchListener;
    private String mTextBeforeFocus = "";

    public ClearEditText(Context context) {
        super(context);
        init(context);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // The icon is wrapped so it can be tinted with the hint color, and its bounds are a square
        // sized by its intrinsic height.
        mClearTextIcon = ContextCompat.getDrawable(context, R.mipmap.delete_input_icon);
        mClearTextIcon = DrawableCompat.wrap(mClearTextIcon);
        DrawableCompat.setTint(mClearTextIcon, getCurrentHintTextColor());
        mClearTextIcon.setBounds(0, 0, mClearTextIcon.getIntrinsicHeight(), mClearTextIcon.getIntrinsicHeight());
        setClearIconVisible(false);
        // These calls go to super because the overridden setters below would only store this
        // object in a field and never register it.
        super.setOnTouchListener(this);
        super.setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener onFocusChangeListener) {
        mOnFocusChangeListener = onFocusChangeListener;
    }

    @Override
    public void setOnTouchListener(OnTouchListener onTouchListener) {
        mOnTouchListener = onTouchListener;
    }

    /**
     * This is true only during the outside focus callback, because onFocusChange resets it
     * afterwards.
     */
    private boolean isTextChanged = false;

    public boolean textChanged() {
        return isTextChanged;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            mTextBeforeFocus = getText().toString();
            setClearIconVisible(getText().length() > 0);
        } else {
            // For example, "abc" on focus and "abd" on blur gives true, while "abc" edited back to
            // "abc" gives false.
            isTextChanged = !getText().toString().equals(mTextBeforeFocus);
            setClearIconVisible(false);
        }
        if (mOnFocusChangeListener != null) {
            mOnFocusChangeListener.onFocusChange(v, hasFocus);
        }
        isTextChanged = false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        final int x = (int) event.getX();
        // The icon is matched by identity, so the hit test applies only while the icon is shown;
        // with a width of 600, a right padding of 20 and an icon width of 48, only touches at x >
        // 532 count.
        if (getCompoundDrawables()[2] == mClearTextIcon && x > getWidth() - getPaddingRight() - mClearTextIcon.getIntrinsicWidth()) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                setError(null);
                setText("");
            }
            // Every action in the icon zone is consumed, but the text is cleared only on release.
            return true;
        }

        return mOnTouchListener != null && mOnTouchListener.onTouch(v, event);

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        if (isFocused()) {
            // The check runs only while the field is focused, so text set from code while it is
            // unfocused does not reveal the icon.
            setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Enabling shows the icon only while focused and non-empty; disabling hides it.
        setClearIconVisible(isFocused() && isEnabled() && getText().length() > 0);
    }

    public void setClearIconVisible(boolean visible) {
        Drawable[] compoundDrawables = getCompoundDrawables();
        // The left, top and bottom drawables are kept, and the icon stays hidden while the field
        // is disabled, whatever is requested.
        setCompoundDrawables(
                compoundDrawables[0],
                compoundDrawables[1],
                visible && isEnabled() ? mClearTextIcon : null,
                compoundDrawables[3]);
    }
}

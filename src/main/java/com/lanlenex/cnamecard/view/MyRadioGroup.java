/*
 * A LinearLayout that, once inflated, walks its whole subtree and hooks every RadioButton at any
 * depth, recording the one that starts checked. When a hooked button becomes checked, check(id)
 * walks the subtree again and checks only buttons with that id. A flag set during that walk keeps
 * the buttons' own callbacks from calling check again. The group's listener fires only when the
 * stored id actually changes. Only buttons present when inflation finishes are hooked.
 */
package com.lanlenex.cnamecard.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * A radio group whose buttons may sit inside other layouts (a tab with its unread badge): checking
 * one button anywhere below it unchecks the others.
 */
public class MyRadioGroup extends LinearLayout {

    private OnCheckedChangeListener mOnCheckedChangeListener;
    /**
     * NO_ID until some button is checked.
     */
    private int mCheckedId = View.NO_ID;
    /**
     * True only while check is changing buttons, so their change callbacks are ignored.
     */
    private boolean mProtectFromCheckedChange;

    public MyRadioGroup(Context context) {
        super(context);
    }

    public MyRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs after the XML children are attached, so the whole subtree is there to hook.
        hookButtons(this);
    }

    private void hookButtons(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RadioButton) {
                final RadioButton button = (RadioButton) child;
                // If several buttons start checked, the last one met in traversal order is
                // recorded.
                if (button.isChecked()) {
                    mCheckedId = button.getId();
                }
                button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Unchecks are ignored, and so are changes made by check itself, which
                        // would otherwise recurse.
                        if (isChecked && !mProtectFromCheckedChange) {
                            check(buttonView.getId());
                        }
                    }
                });
            } else if (child instanceof ViewGroup) {
                hookButtons((ViewGroup) child);
            }
        }
    }

    public void check(int id) {
        mProtectFromCheckedChange = true;
        // Each button's setChecked fires the hooked callback; the flag makes those calls return
        // without action.
        setChecked(this, id);
        mProtectFromCheckedChange = false;
        // Checking the id already stored changes nothing the listener can see, so no callback; an
        // id matching no button unchecks them all yet is still stored.
        boolean changed = mCheckedId != id;
        mCheckedId = id;
        if (changed && mOnCheckedChangeListener != null) {
            mOnCheckedChangeListener.onCheckedChanged(this, id);
        }
    }

    private void setChecked(ViewGroup group, int id) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RadioButton) {
                ((RadioButton) child).setChecked(child.getId() == id);
            } else if (child instanceof ViewGroup) {
                setChecked((ViewGroup) child, id);
            }
        }
    }

    public int getCheckedRadioButtonId() {
        return mCheckedId;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.mOnCheckedChangeListener = listener;
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(MyRadioGroup group, int checkedId);
    }
}

/*
 * Coordinates an EditText, a RecyclerView, a switch button and a panel view that the owner passes
 * in through the chained setters; this view does not create them. finishInflate must be called
 * after those setters, since it attaches listeners only to the parts already set. The switch
 * button toggles between the panel and the soft keyboard, lifting a finger on the edit text hides
 * the panel, and a touch down on the list hides the whole bar while it is visible. showOpenKey and
 * hideKeyboard change this view's own visibility, and both call onHideKey.
 */
package com.lanlenex.cnamecard.activities.diary;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

/**
 * The comment input bar under a card's diary list. showOpenKey shows the bar and the soft keyboard;
 * the switch button swaps the keyboard for the extra panel; hideKeyboard (or a touch on the list)
 * hides both and the bar. Each show or hide is reported to OnHideKeyListener.
 */
public class InputConflictView extends LinearLayout {

    private EditText mEditText;
    private RecyclerView mListView;
    private ImageButton mSwitchBtn;
    private View mPanelView;
    private OnHideKeyListener mOnHideKeyListener;

    /**
     * Called after every showOpenKey and after every hideKeyboard, so it also fires when the bar
     * is shown.
     */
    public interface OnHideKeyListener {
        void onHideKey();
    }

    public InputConflictView(Context context) {
        super(context);
    }

    public InputConflictView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InputConflictView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Each setter returns this for chaining; a part left null is skipped by every method.
     */
    public InputConflictView setEditText(EditText editText) {
        mEditText = editText;
        return this;
    }

    public InputConflictView setListView(RecyclerView listView) {
        mListView = listView;
        return this;
    }

    public InputConflictView setSwitchBtn(ImageButton switchBtn) {
        mSwitchBtn = switchBtn;
        return this;
    }

    public InputConflictView setPanelView(View panelView) {
        mPanelView = panelView;
        return this;
    }

    public void setOnHideKeyListener(OnHideKeyListener listener) {
        mOnHideKeyListener = listener;
    }

    /**
     * Wires the switch button and the list once all parts are set.
     */
    public void finishInflate() {
        // Calling this again replaces the listeners set before instead of adding more.
        if (mSwitchBtn != null) {
            mSwitchBtn.setOnClickListener(v -> {
                // Panel open: close it and bring the keyboard back; otherwise hide the keyboard
                // and open the panel, so the two are not shown together.
                if (mPanelView != null && mPanelView.getVisibility() == View.VISIBLE) {
                    mPanelView.setVisibility(View.GONE);
                    showSoftInput();
                } else {
                    hideSoftInput();
                    if (mPanelView != null) {
                        mPanelView.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
        if (mEditText != null) {
            mEditText.setOnTouchListener((v, event) -> {
                if (event.getAction() == MotionEvent.ACTION_UP && mPanelView != null) {
                    mPanelView.setVisibility(View.GONE);
                }
                // Returning false lets the EditText still handle the touch itself, for example to
                // place the cursor.
                return false;
            });
        }
        if (mListView != null) {
            mListView.setOnTouchListener((v, event) -> {
                // Only while the bar is visible, so list touches with the bar hidden neither hide
                // it again nor notify.
                if (event.getAction() == MotionEvent.ACTION_DOWN && getVisibility() == View.VISIBLE) {
                    hideKeyboard();
                }
                // Returning false keeps the list's own scrolling and clicks working.
                return false;
            });
        }
    }

    public void showOpenKey() {
        setVisibility(View.VISIBLE);
        if (mPanelView != null) {
            mPanelView.setVisibility(View.GONE);
        }
        showSoftInput();
        notifyListener();
    }

    public void hideKeyboard() {
        hideSoftInput();
        if (mPanelView != null) {
            mPanelView.setVisibility(View.GONE);
        }
        // The whole bar is hidden, not just the keyboard.
        setVisibility(View.GONE);
        notifyListener();
    }

    private void notifyListener() {
        if (mOnHideKeyListener != null) {
            mOnHideKeyListener.onHideKey();
        }
    }

    private void showSoftInput() {
        if (mEditText == null) {
            return;
        }
        // Focus is requested first because the input method shows only for the focused view.
        mEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(mEditText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    private void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Uses this view's window token, so hiding works even when mEditText was never set.
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        }
    }
}

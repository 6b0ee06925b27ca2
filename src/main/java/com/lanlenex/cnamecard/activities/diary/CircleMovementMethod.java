/*
 * Handles touches on a TextView that holds ClickableSpans. On ACTION_DOWN it maps the touch point
 * to a character offset. If a span covers that offset, the span is selected and tinted with a
 * BackgroundColorSpan; if not, the whole view gets textViewBgColor. ACTION_UP clicks the span
 * remembered at down, then clear removes the tint, the selection and the view background;
 * ACTION_CANCEL only clears. Every event is then passed on to Touch.onTouchEvent.
 */
package com.lanlenex.cnamecard.activities.diary;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.Touch;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Link movement for a comment row: a touch on a name span clicks the span and shows it pressed;
 * a touch anywhere else is passed to the TextView (isPassToTv), so the row's own click runs.
 */
public class CircleMovementMethod extends LinkMovementMethod {
    private final int textViewBgColor;
    private final int clickableSpanBgClor;

    private BackgroundColorSpan mBgSpan;
    private ClickableSpan[] mClickLinks;
    /**
     * Set on each ACTION_DOWN and left unchanged by up or cancel, so isPassToTv reports the result
     * of the last down.
     */
    private boolean isPassToTv = true;

    public CircleMovementMethod(int clickableSpanBgClor, int textViewBgColor) {
        this.clickableSpanBgClor = clickableSpanBgClor;
        this.textViewBgColor = textViewBgColor;
    }

    public boolean isPassToTv() {
        return isPassToTv;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            // Converts the touch point to layout coordinates by removing padding and adding
            // scroll, e.g. x=50 with 20 px total left padding and no scroll gives 30.
            int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            Layout layout = widget.getLayout();
            // With no layout yet, offset 0 is used, so only a span covering the first character
            // can match.
            int off = layout == null ? 0 : layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
            // getSpans(off, off) returns the spans covering that offset; if several overlap, only
            // the first is used.
            mClickLinks = buffer.getSpans(off, off, ClickableSpan.class);
            if (mClickLinks.length > 0) {
                isPassToTv = false;
                Selection.setSelection(buffer, buffer.getSpanStart(mClickLinks[0]), buffer.getSpanEnd(mClickLinks[0]));
                mBgSpan = new BackgroundColorSpan(clickableSpanBgClor);
                buffer.setSpan(mBgSpan, buffer.getSpanStart(mClickLinks[0]), buffer.getSpanEnd(mClickLinks[0]),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                isPassToTv = true;
                widget.setBackgroundColor(textViewBgColor);
            }
        } else if (action == MotionEvent.ACTION_UP) {
            // The click fires on up, not on down, and only for a span found at down, even if the
            // finger has moved off it.
            if (mClickLinks != null && mClickLinks.length > 0) {
                mClickLinks[0].onClick(widget);
            }
            clear(widget, buffer);
        } else if (action == MotionEvent.ACTION_CANCEL) {
            clear(widget, buffer);
        }
        return Touch.onTouchEvent(widget, buffer, event);
    }

    private void clear(TextView widget, Spannable buffer) {
        if (mBgSpan != null) {
            buffer.removeSpan(mBgSpan);
            mBgSpan = null;
        }
        mClickLinks = null;
        Selection.removeSelection(buffer);
        // Sets the background to transparent, replacing whatever it was, including the
        // textViewBgColor set on down.
        widget.setBackgroundResource(android.R.color.transparent);
    }
}

/*
 * An EditText with one helper that inserts a coloured "mask + name + space" span at the cursor.
 */
package com.lanlenex.cnamecard.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatEditText;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

/**
 * The chat message field; a mention ("@name ") goes in at the cursor as one coloured span.
 */
public class MsgEditText extends AppCompatEditText {

    public MsgEditText(Context context) {
        super(context);
    }

    public MsgEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addAtSpan(String mask, String name) {
        SpannableString span = new SpannableString(mask + name + " ");
        // The colour stops before the trailing space, and EXCLUSIVE_EXCLUSIVE keeps text typed at
        // either end uncoloured.
        span.setSpan(new ForegroundColorSpan(Color.rgb(0x2E, 0x7D, 0xD7)), 0, span.length() - 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // getSelectionStart is -1 when there is no selection; clamping to 0 inserts at the start
        // instead.
        int start = Math.max(getSelectionStart(), 0);
        getText().insert(start, span);
    }
}

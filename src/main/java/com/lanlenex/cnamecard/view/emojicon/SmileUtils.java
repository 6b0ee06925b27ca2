package com.lanlenex.cnamecard.view.emojicon;

import android.content.Context;
import android.text.Spannable;

/**
 * Chat text with its emoji: emoji are sent as their Unicode characters, which the TextView draws
 * itself, so the text is returned as a Spannable for the text views that take one.
 */
public class SmileUtils {

    public static Spannable getSmiledText(Context context, CharSequence text) {
        return Spannable.Factory.getInstance().newSpannable(text == null ? "" : text);
    }
}

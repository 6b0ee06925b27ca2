/*
 * Android calls filter on every edit of the field; the method builds the text the edit would
 * produce and returns null to accept it, an empty string to insert nothing of the new text, or the
 * replaced text to leave the field unchanged.
 */
package com.lanlenex.cnamecard.base;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Input filter for money amounts: digits with at most one point and at most two decimals, and no
 * leading zeros such as "00" or "01".
 */
public class CashierInputFilter implements InputFilter {

    private static final String POINTER = ".";
    private static final int POINTER_LENGTH = 2;

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Text before the edit, then the new characters, then the text after it: typing 5 at the
        // end of "1.2" gives "1.25".
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        if (result.isEmpty()) {
            return null;
        }
        for (int i = 0; i < result.length(); i++) {
            char c = result.charAt(i);
            if (c != '.' && (c < '0' || c > '9')) {
                return "";
            }
        }
        int point = result.indexOf(POINTER);
        if (point != result.lastIndexOf(POINTER)) {
            return "";
        }
        if (point == 0) {
            return dest.subSequence(dstart, dend);
        }
        // Counts the digits after the point: "1.234" has length 5 and point 1, so 5 - 1 - 1 = 3 >
        // 2 and the input is refused.
        if (point > 0 && result.length() - point - 1 > POINTER_LENGTH) {
            return "";
        }
        // With no point the whole text is the integer part, so "05" and "00.5" are undone while
        // "0" and "0.5" pass.
        String integerPart = point < 0 ? result : result.substring(0, point);
        if (integerPart.length() > 1 && integerPart.startsWith("0")) {
            return dest.subSequence(dstart, dend);
        }
        return null;
    }
}

package com.lanlenex.cnamecard.utils;

import android.text.TextUtils;

/**
 * Masks personal data for display.
 */
public class HideDataUtil {

    /**
     * Keeps the last four digits of a card number and shows the rest as "**** **** **** ".
     * Numbers of four digits or fewer are returned as they are.
     */
    public static String hideCardNo(String cardNo) {
        if (TextUtils.isEmpty(cardNo) || cardNo.length() <= 4) {
            return cardNo;
        }
        return "**** **** **** " + cardNo.substring(cardNo.length() - 4);
    }
}

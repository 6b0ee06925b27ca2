package com.mf.upload;

import android.text.TextUtils;

/**
 * String helpers for values that come from the server or from input fields.
 */
public class StringTools {

    /**
     * The string itself, or defaultValue when it is null, empty or the text "null".
     */
    public static String getStringRemoveNull(String value, String defaultValue) {
        if (TextUtils.isEmpty(value) || "null".equals(value)) {
            return defaultValue;
        }
        return value;
    }
}

package com.mf.view.helper;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.Toast;

/**
 * Limits input to maxLength characters and tells the user, with the message formatResId
 * formatted with the limit, when more is typed.
 */
public class MaxTextLengthFilter extends InputFilter.LengthFilter {
    private final int formatResId;
    private final int maxLength;
    private final Context context;

    public MaxTextLengthFilter(int formatResId, int maxLength, Context context) {
        super(maxLength);
        this.formatResId = formatResId;
        this.maxLength = maxLength;
        this.context = context;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        CharSequence result = super.filter(source, start, end, dest, dstart, dend);
        if (result != null) {
            Toast.makeText(context, context.getString(formatResId, maxLength), Toast.LENGTH_SHORT).show();
        }
        return result;
    }
}

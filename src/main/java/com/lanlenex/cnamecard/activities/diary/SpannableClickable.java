package com.lanlenex.cnamecard.activities.diary;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

/**
 * A clickable name in a comment or like list: drawn in the given colour, not underlined.
 */
public abstract class SpannableClickable extends ClickableSpan {
    private final int textColor;

    public SpannableClickable(int textColor) {
        this.textColor = textColor;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(textColor);
        ds.setUnderlineText(false);
    }
}

/*
 * Five TextView stars are built in the constructor, each with a click listener that remembers its
 * 1-based number. setSelectedNumber recolours the children: the first number stars get COLOR_ON,
 * the rest COLOR_OFF. A click recolours first and then notifies the listener; the bar starts with
 * none lit.
 */
package com.lanlenex.cnamecard.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Five stars; the first checkedNumber are lit. A tap on a star lights it and those before it and
 * tells the listener.
 */
public class MyRatingBar extends LinearLayout {
    private static final int STAR_COUNT = 5;
    private static final int COLOR_ON = Color.rgb(0xFF, 0xA7, 0x26);
    private static final int COLOR_OFF = Color.rgb(0xCC, 0xCC, 0xCC);

    private OnStarChangeListener onStarChangeListener;

    public interface OnStarChangeListener {
        void OnStarChanged(float mark, int checkedNumber);
    }

    public MyRatingBar(Context context) {
        this(context, null);
    }

    public MyRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < STAR_COUNT; i++) {
            TextView star = new TextView(context);
            star.setText("\u2605");
            star.setTextSize(20);
            star.setGravity(Gravity.CENTER);
            // Star i stands for i + 1, captured in a final local so each anonymous listener keeps
            // its own value.
            final int number = i + 1;
            star.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The bar is already recoloured when the listener runs.
                    setSelectedNumber(number);
                    if (onStarChangeListener != null) {
                        // Mark and count are both the star's number: tapping the third star passes
                        // 3.0f and 3.
                        onStarChangeListener.OnStarChanged(number, number);
                    }
                }
            });
            addView(star);
        }
        // All stars start at COLOR_OFF.
        setSelectedNumber(0);
    }

    public void setOnStarChangeListener(OnStarChangeListener onStarChangeListener) {
        this.onStarChangeListener = onStarChangeListener;
    }

    public void setSelectedNumber(int number) {
        // Works for any number: 0 or less lights none, 5 or more lights all five.
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i < number ? COLOR_ON : COLOR_OFF);
        }
    }
}

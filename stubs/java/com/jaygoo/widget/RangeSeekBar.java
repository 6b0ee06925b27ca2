/*
 * Stand-in for RangeSeekBar (com.jaygoo.widget), which no registry serves. The app only names the
 * type (in OnRangeChangedListener, which is in src); no member of it is called.
 */
package com.jaygoo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class RangeSeekBar extends View {

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

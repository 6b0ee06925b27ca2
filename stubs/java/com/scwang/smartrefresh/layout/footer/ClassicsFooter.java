/*
 * Stand-in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh), which no registry serves:
 * the "load more" footer, a spinner with a text, shown by SmartRefreshLayout while loading.
 */
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class ClassicsFooter extends LinearLayout {

    /**
     * Null until set, unlike the library, whose footer starts as Translate, so unset here loading
     * does not lift the content.
     */
    private SpinnerStyle spinnerStyle;

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        int size = (int) (20 * context.getResources().getDisplayMetrics().density);
        addView(new ProgressBar(context), new LayoutParams(size, size));
        TextView text = new TextView(context);
        text.setText("Loading…");
        text.setPadding(size / 2, 0, 0, 0);
        addView(text);
        setMinimumHeight(size * 3);
    }

    public ClassicsFooter setSpinnerStyle(SpinnerStyle style) {
        this.spinnerStyle = style;
        return this;
    }

    public SpinnerStyle getSpinnerStyle() {
        return spinnerStyle;
    }
}

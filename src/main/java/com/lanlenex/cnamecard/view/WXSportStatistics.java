package com.lanlenex.cnamecard.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * A bar chart of counts per day (WeChat-sport style): one bar per value with its label under it.
 * The selected bar (select) is drawn highlighted with its value above it; a tap on a bar reports
 * it to the SelectItem listener, which sets select/selectbottom and calls ShowView to redraw.
 */
public class WXSportStatistics extends View {

    public interface SelectItem {
        void onSelectItem(int selectBarIndex, int selectedBottomPosition);
    }

    public int select = -1;
    public int selectbottom = -1;

    private final ArrayList<Integer> mValues = new ArrayList<>();
    private final ArrayList<String> mLabels = new ArrayList<>();
    private boolean mShowAllValues;
    private SelectItem mSelectItem;
    private final Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WXSportStatistics(Context context) {
        this(context, null);
    }

    public WXSportStatistics(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(28);
    }

    /**
     * @param values        the bar heights
     * @param showAllValues whether every bar shows its value, or only the selected one
     * @param selectLast    whether the last bar starts selected
     * @param labels        the label under each bar, parallel to values
     * @param selectItem    told which bar is tapped
     * @param viewId        the id of this chart in its layout
     */
    public void setValue(ArrayList<Integer> values, boolean showAllValues, boolean selectLast, ArrayList<String> labels,
                         SelectItem selectItem, int viewId) {
        mValues.clear();
        if (values != null) {
            mValues.addAll(values);
        }
        mLabels.clear();
        if (labels != null) {
            mLabels.addAll(labels);
        }
        mShowAllValues = showAllValues;
        mSelectItem = selectItem;
        if (getId() == NO_ID) {
            setId(viewId);
        }
        select = selectLast ? mValues.size() - 1 : -1;
        selectbottom = select;
        ShowView();
    }

    public void ShowView() {
        invalidate();
    }

    private float barSlot() {
        return mValues.isEmpty() ? 0 : (float) getWidth() / mValues.size();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mValues.isEmpty()) {
            return;
        }
        int max = 1;
        for (Integer v : mValues) {
            if (v != null && v > max) {
                max = v;
            }
        }
        float slot = barSlot();
        float labelHeight = mTextPaint.getTextSize() * 1.5f;
        float chartTop = labelHeight;
        float chartBottom = getHeight() - labelHeight;
        for (int i = 0; i < mValues.size(); i++) {
            int value = mValues.get(i) == null ? 0 : mValues.get(i);
            float cx = slot * i + slot / 2;
            float top = chartBottom - (chartBottom - chartTop) * value / max;
            mBarPaint.setColor(i == select ? Color.parseColor("#2E7DD7") : Color.parseColor("#A9C8EE"));
            canvas.drawRect(cx - slot / 4, top, cx + slot / 4, chartBottom, mBarPaint);
            mTextPaint.setColor(i == selectbottom ? Color.parseColor("#2E7DD7") : Color.GRAY);
            if (i < mLabels.size() && mLabels.get(i) != null) {
                canvas.drawText(mLabels.get(i), cx, getHeight() - mTextPaint.getTextSize() / 2, mTextPaint);
            }
            if (mShowAllValues || i == select) {
                mTextPaint.setColor(Color.DKGRAY);
                canvas.drawText(String.valueOf(value), cx, top - mTextPaint.getTextSize() / 2, mTextPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return !mValues.isEmpty();
        }
        if (event.getAction() == MotionEvent.ACTION_UP && !mValues.isEmpty()) {
            int index = (int) (event.getX() / barSlot());
            if (index >= 0 && index < mValues.size()) {
                if (mSelectItem != null) {
                    mSelectItem.onSelectItem(index, index);
                } else {
                    select = index;
                    selectbottom = index;
                    ShowView();
                }
                performClick();
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}

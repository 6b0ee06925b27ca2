/*
 * setProgress clamps the value and asks for a redraw. onDraw then paints a full grey ring and,
 * over it, a blue arc whose sweep is proportional to the progress.
 */
package com.lanlenex.cnamecard.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise with the progress (0 to 60, the seconds of a voice greeting).
 */
public class CircleProgress extends View {
    private static final int MAX = 60;

    private final Paint mBackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private int mProgress;

    public CircleProgress(Context context) {
        this(context, null);
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBackPaint.setStyle(Paint.Style.STROKE);
        mBackPaint.setStrokeWidth(8);
        mBackPaint.setColor(Color.parseColor("#DDDDDD"));
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(8);
        mProgressPaint.setColor(Color.parseColor("#2E7DD7"));
    }

    public int getProgress() {
        return mProgress;
    }

    public void setProgress(int progress) {
        // Out-of-range values are clamped, e.g. 75 becomes 60 and -3 becomes 0.
        mProgress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insetting by half the 8 px stroke keeps the stroke inside the view instead of clipped at
        // its edges.
        float inset = mBackPaint.getStrokeWidth() / 2;
        mOval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(mOval, 0, 360, false, mBackPaint);
        // Starts at -90 degrees, the top; progress 30 sweeps 360 * 30 / 60 = 180 degrees.
        canvas.drawArc(mOval, -90, 360f * mProgress / MAX, false, mProgressPaint);
    }
}

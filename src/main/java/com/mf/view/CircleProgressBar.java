/*
 * Draws a light grey full ring, then a colored arc starting at the top whose sweep is progress
 * percent of 360 degrees, with the number and a percent sign centered inside. setProgress clamps
 * the value to 0–100 and requests a redraw. onDraw reuses the paints and the oval field, so the
 * only object built per frame is the label string.
 */
package com.mf.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise with the progress (0 to 100) and shows the percentage inside.
 */
public class CircleProgressBar extends View {
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        // Sizes scale with density: at density 3.0 the ring is 12 px wide and the text 42 px tall.
        ringPaint.setStrokeWidth(4 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * density);
        textPaint.setColor(Color.DKGRAY);
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The oval is inset by half the stroke because the stroke is centered on the path; without
        // the inset its outer half would be clipped at the view's edges.
        float half = ringPaint.getStrokeWidth() / 2;
        oval.set(half, half, getWidth() - half, getHeight() - half);
        ringPaint.setColor(Color.LTGRAY);
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        ringPaint.setColor(Color.rgb(0x2E, 0x7D, 0xD7));
        // -90 degrees is the top, and the sweep runs clockwise: progress 25 sweeps 90 degrees,
        // ending at the right side.
        canvas.drawArc(oval, -90, 360f * progress / 100, false, ringPaint);
        // Shifting the baseline by half of ascent plus descent (ascent is negative) puts the
        // text's vertical middle at the view's center.
        float y = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(progress + "%", getWidth() / 2f, y, textPaint);
    }
}

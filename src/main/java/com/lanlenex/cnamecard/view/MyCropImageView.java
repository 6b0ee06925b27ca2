package com.lanlenex.cnamecard.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Shows the photographed card under a frame with a business card's proportions (90 x 54);
 * crop() returns what lies inside the frame.
 */
public class MyCropImageView extends ImageView {
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint maskPaint = new Paint();

    public MyCropImageView(Context context) {
        this(context, null);
    }

    public MyCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(4);
        framePaint.setColor(Color.WHITE);
        maskPaint.setColor(0x99000000);
    }

    /**
     * The frame: nine tenths of the view's width, or of its height when that is the tighter side,
     * centred.
     */
    private Rect frame() {
        int w = getWidth();
        int h = getHeight();
        int fw = w * 9 / 10;
        int fh = fw * 54 / 90;
        if (fh > h * 9 / 10) {
            fh = h * 9 / 10;
            fw = fh * 90 / 54;
        }
        int left = (w - fw) / 2;
        int top = (h - fh) / 2;
        return new Rect(left, top, left + fw, top + fh);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Rect f = frame();
        canvas.drawRect(0, 0, getWidth(), f.top, maskPaint);
        canvas.drawRect(0, f.bottom, getWidth(), getHeight(), maskPaint);
        canvas.drawRect(0, f.top, f.left, f.bottom, maskPaint);
        canvas.drawRect(f.right, f.top, getWidth(), f.bottom, maskPaint);
        canvas.drawRect(f, framePaint);
    }

    /**
     * The image inside the frame as it is shown; before the view is laid out, the whole image.
     */
    public Bitmap crop() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return null;
        }
        Rect f = frame();
        if (f.width() <= 0 || f.height() <= 0) {
            return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
        }
        Bitmap out = Bitmap.createBitmap(f.width(), f.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        canvas.translate(getPaddingLeft() - f.left, getPaddingTop() - f.top);
        canvas.concat(getImageMatrix());
        drawable.draw(canvas);
        return out;
    }
}

/*
 * An ImageView whose touch events all go to a ScaleGestureDetector and a GestureDetector, which
 * share one Matrix and the current zoom in mScale. Pinches and double taps go through zoom, which
 * keeps the zoom between 1 and MAX_SCALE. On the first zoom it switches the view to MATRIX
 * scaling; falling back to 1 restores FIT_CENTER through resetZoom. Drags move the matrix only
 * while zoomed, and a confirmed single tap goes to the view's own OnClickListener interface.
 */
package com.lanlenex.cnamecard.view;

import android.content.Context;
import android.graphics.Matrix;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * Full-screen picture that zooms with two fingers or a double tap and pans when zoomed; a single
 * tap goes to its OnClickListener.
 */
public class MatrixImageView extends AppCompatImageView {

    private static final float MAX_SCALE = 4f;
    private final Matrix mMatrix = new Matrix();
    /**
     * Zoom relative to the fitted picture; 1 means unzoomed and FIT_CENTER.
     */
    private float mScale = 1f;
    private OnClickListener mOnClickListener;
    private GestureDetector mGestureDetector;
    private ScaleGestureDetector mScaleDetector;

    public MatrixImageView(Context context) {
        this(context, null);
    }

    public MatrixImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mOnClickListener != null) {
                    mOnClickListener.onClick();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Toggles: any zoom above 1 goes straight back to fit, otherwise it zooms to 2x
                // around the tap point.
                if (mScale > 1f) {
                    resetZoom();
                } else {
                    zoom(2f, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (mScale > 1f) {
                    // The distances are from the older to the newer scroll event, so they are
                    // negated to make the picture follow the finger.
                    mMatrix.postTranslate(-distanceX, -distanceY);
                    setImageMatrix(mMatrix);
                }
                return true;
            }
        });
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoom(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    /**
     * onTouchEvent never calls super, so taps reach callers only through this listener.
     */
    public void setOnClickListener(OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

    private void zoom(float factor, float x, float y) {
        // Clamped to [1, MAX_SCALE]: at scale 3 a factor of 2 gives min(4, 6) = 4, and a factor of
        // 0.2 gives max(1, 0.6) = 1, which resets.
        float target = Math.max(1f, Math.min(MAX_SCALE, mScale * factor));
        if (target == 1f) {
            resetZoom();
            return;
        }
        // Copying the current image matrix first makes the fitted placement the starting point, so
        // the picture does not jump when the scale type changes.
        if (getScaleType() != ScaleType.MATRIX) {
            mMatrix.set(getImageMatrix());
            setScaleType(ScaleType.MATRIX);
        }
        // The matrix already holds the old zoom, so only the ratio is applied: going from 3 to 4
        // posts a scale of 4/3 around the focus point.
        mMatrix.postScale(target / mScale, target / mScale, x, y);
        mScale = target;
        setImageMatrix(mMatrix);
    }

    private void resetZoom() {
        mScale = 1f;
        mMatrix.reset();
        setScaleType(ScaleType.FIT_CENTER);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see every event, and returning true keeps the rest of the gesture coming
        // to this view.
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        return true;
    }

    public interface OnClickListener {
        void onClick();
    }
}

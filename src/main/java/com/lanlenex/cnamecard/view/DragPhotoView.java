/*
 * Adds nothing to the library PhotoView: both constructors pass straight through, so zooming and
 * panning come entirely from the library.
 */
package com.lanlenex.cnamecard.view;

import android.content.Context;
import android.util.AttributeSet;

import uk.co.senab.photoview.PhotoView;

/**
 * One zoomable photo of the image viewer.
 */
public class DragPhotoView extends PhotoView {

    public DragPhotoView(Context context) {
        super(context);
    }

    public DragPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

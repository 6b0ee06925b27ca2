/*
 * Stand-in for ZoomPreviewPicture / ImagePreview (com.previewlibrary), which no registry serves:
 * told by an IZoomMediaLoader when a preview image has loaded or failed.
 */
package com.previewlibrary.loader;

import android.graphics.drawable.Drawable;

public interface MySimpleTarget {
    void onResourceReady();

    void onLoadFailed(Drawable errorDrawable);
}

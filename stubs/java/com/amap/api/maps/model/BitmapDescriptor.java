/*
 * Stand-in for AMap's 3D map SDK (com.amap.api.maps): a marker icon, a bitmap or a drawable
 * resource that the MapView decodes when it draws.
 */
package com.amap.api.maps.model;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class BitmapDescriptor {
    private Bitmap bitmap;
    private final int resId;

    BitmapDescriptor(Bitmap bitmap, int resId) {
        this.bitmap = bitmap;
        this.resId = resId;
    }

    /** The icon's bitmap (null when the resource is not a bitmap). */
    public Bitmap bitmap(Resources resources) {
        if (bitmap == null && resId != 0) bitmap = BitmapFactory.decodeResource(resources, resId);
        return bitmap;
    }
}

/*
 * Stand-in for PictureSelector (com.luck.picture.lib), not usable as served (see PictureConfig):
 * which media a picker offers.
 */
package com.luck.picture.lib.config;

public final class PictureMimeType {

    private PictureMimeType() {
    }

    public static int ofAll() {
        return 0;
    }

    public static int ofImage() {
        return 1;
    }
}

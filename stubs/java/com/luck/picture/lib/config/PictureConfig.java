/*
 * Stand-in for PictureSelector (com.luck.picture.lib): the served version needs AndroidX and
 * unserved camera artifacts and lacks glideOverride, so it is not usable here. Request code and
 * selection modes.
 */
package com.luck.picture.lib.config;

public final class PictureConfig {
    public static final int SINGLE = 1;
    public static final int MULTIPLE = 2;
    public static final int CHOOSE_REQUEST = 188;

    private PictureConfig() {
    }
}

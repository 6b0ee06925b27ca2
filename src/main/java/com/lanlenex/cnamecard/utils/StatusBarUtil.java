/*
 * Each public method changes the window of the given activity, and does nothing below the API
 * level it checks: colour and translucency need 21, icon mode needs 23. Colour and translucency
 * both end in setStatusBarColor. Icon mode only flips one bit of the decor view's system UI flags,
 * so it can be combined with either.
 */
package com.lanlenex.cnamecard.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar colour and icon mode for the app's screens (Android 5.0 and later; older systems keep
 * their bar).
 */
public class StatusBarUtil {
    /**
     * Default darkening on the 0 to 255 scale, about 44 percent (112 / 255).
     */
    private static final int DEFAULT_STATUS_BAR_ALPHA = 112;

    public static void setColor(Activity activity, int color) {
        setColor(activity, color, DEFAULT_STATUS_BAR_ALPHA);
    }

    /**
     * alpha 0 shows the colour as it is, 255 shows black.
     */
    public static void setColor(Activity activity, int color, int alpha) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // setStatusBarColor only takes effect while FLAG_TRANSLUCENT_STATUS is clear and
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(calculateStatusColor(color, alpha));
        }
    }

    /**
     * Content is drawn under a fully transparent status bar.
     */
    public static void setTransparent(Activity activity) {
        setTranslucent(activity, 0);
    }

    /**
     * Content is drawn under a half-dark status bar.
     */
    public static void setTranslucent(Activity activity) {
        setTranslucent(activity, DEFAULT_STATUS_BAR_ALPHA);
    }

    private static void setTranslucent(Activity activity, int alpha) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            View decor = window.getDecorView();
            // The layout flags let content extend under the bar, and the OR keeps the flags
            // already set; setColor does not remove these layout flags again.
            decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.argb(alpha, 0, 0, 0));
        }
    }

    /**
     * Dark status bar icons, for light screens.
     */
    public static void setLightMode(Activity activity) {
        setIconMode(activity, true);
    }

    /**
     * Light status bar icons, for dark screens.
     */
    public static void setDarkMode(Activity activity) {
        setIconMode(activity, false);
    }

    private static void setIconMode(Activity activity, boolean darkIcons) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            int flags = decor.getSystemUiVisibility();
            flags = darkIcons ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decor.setSystemUiVisibility(flags);
        }
    }

    private static int calculateStatusColor(int color, int alpha) {
        // Alpha 0 returns the colour unchanged, keeping its own alpha instead of forcing it
        // opaque.
        if (alpha == 0) {
            return color;
        }
        // Scales each channel toward black: with alpha 112, a = 1 - 112/255 ≈ 0.561, so a red
        // channel of 200 becomes (int)(112.2 + 0.5) = 112; the result is always opaque.
        float a = 1 - alpha / 255f;
        int red = (int) (Color.red(color) * a + 0.5);
        int green = (int) (Color.green(color) * a + 0.5);
        int blue = (int) (Color.blue(color) * a + 0.5);
        return Color.argb(255, red, green, blue);
    }
}

/*
 * Reads this app's own package info for its version, checks running services by class name, starts
 * phone calls, and loads URLs into ImageViews through Glide with one transformation per kind of
 * image. Both version getters share packageInfo, which turns a failed lookup into null so they
 * fall back to 0 or an empty string. Every Glide loader starts its request from the target view's
 * context, and the rounded loader first converts FILLET_DP to pixels through DensityUtils.
 */
package com.mf.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

/**
 * App facts (version, running services), phone calls and Glide image loading.
 */
public class AppUtils {
    /**
     * Corner radius in dp for loadCategoryFillet; at density 2.0 it becomes 12 px.
     */
    private static final int FILLET_DP = 6;

    public static int GetVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? "" : info.versionName;
    }

    /**
     * Asks the package manager for this app's own package with no extra flags; the only failure
     * handled, NameNotFoundException, becomes null so each version getter can pick its default.
     */
    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Whether a service of this class name is running.
     */
    public static boolean isServiceRunning(Context context, String className) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        // Integer.MAX_VALUE asks for as many running services as the system will report, so the
        // list is not cut short before matching.
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
        if (services == null) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo info : services) {
            // The class name must match exactly, so className has to include the package, not just
            // the simple class name.
            if (info.service.getClassName().equals(className)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Calls the number at once (direct, needs CALL_PHONE) or opens the dialer with it.
     */
    public static void callPhone(Activity activity, String phone, boolean direct) {
        // ACTION_CALL places the call without the user pressing call; ACTION_DIAL only fills the
        // number into the dialer.
        Intent intent = new Intent(direct ? Intent.ACTION_CALL : Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    public static void load(ImageView imageView, String url) {
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }

    public static void loadCategory(ImageView imageView, String url) {
        // centerInside scales the image down to fit whole inside the view, never cropping it.
        Glide.with(imageView.getContext()).load(url).apply(RequestOptions.centerInsideTransform()).into(imageView);
    }

    public static void loadCategoryFillet(ImageView imageView, String url) {
        // The radius is rounded to whole pixels, so corners look the same physical size across
        // densities.
        int radius = DensityUtils.dip2px(imageView.getContext(), FILLET_DP);
        Glide.with(imageView.getContext()).load(url).apply(RequestOptions.bitmapTransform(new RoundedCorners(radius))).into(imageView);
    }

    public static void loadcommodityRecommodity(ImageView imageView, String url) {
        // centerCrop fills the whole view and crops whatever overflows.
        Glide.with(imageView.getContext()).load(url).apply(RequestOptions.centerCropTransform()).into(imageView);
    }

    public static void loadEvaluaterIcon(ImageView imageView, String url) {
        // circleCrop cuts the image to a circle.
        Glide.with(imageView.getContext()).load(url).apply(RequestOptions.circleCropTransform()).into(imageView);
    }
}

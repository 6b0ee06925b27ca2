package com.lanlenex.cnamecard.platform;

import android.content.pm.PackageManager;

import com.mf.MarketApplication;

/**
 * Helpers for the share wrappers.
 */
public class ShareUtils {

    /**
     * Whether the app with this package name is installed.
     */
    public static boolean isValidClient(String packageName) {
        if (MarketApplication.instance() == null) {
            return false;
        }
        try {
            MarketApplication.instance().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}

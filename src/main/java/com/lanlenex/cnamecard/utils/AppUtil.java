/*
 * Answers whether a service with a given class name is among the running services the system
 * reports.
 */
package com.lanlenex.cnamecard.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class AppUtil {

    /**
     * 判断服务是否在运行
     *
     * @param className the service's full class name
     */
    public static boolean isServiceRunning(Activity activity, String className) {
        ActivityManager manager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every entry; from Android 8.0 the system lists only the
        // caller's own services.
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
        if (services == null) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo info : services) {
            // The match is exact and case-sensitive on the full class name.
            if (className.equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}

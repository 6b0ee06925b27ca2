// Stand-in for RongCloud RTC's cn.rongcloud.rtc.core.ContextUtils (RongCloud RTC, a vendor SDK, not served here; no media or network):
// gives the running application's context.
package cn.rongcloud.rtc.core;

import android.content.Context;

public class ContextUtils {
    public static Context getApplicationContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no running application", e);
        }
    }
}

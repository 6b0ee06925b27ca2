// Stand-in for MobTools' com.mob.tools.utils.ResHelper (a vendor SDK, not served here): finds the
// app's resource id of a name; 0 when there is none.
package com.mob.tools.utils;

import android.content.Context;

public class ResHelper {
    public static int getStringRes(Context context, String name) {
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }

    public static int getBitmapRes(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}

package com.lanlenex.cnamecard;

import android.view.View;
import android.view.WindowManagerGlobal;

import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

/** Waiting for what the app does on its worker threads and network calls, finding views of popup windows, and the requests the app logged. */
public final class TestScreens {

    private TestScreens() {
    }

    /** Runs the main looper until done holds, 5 s at most. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
    }

    /** A shown view of a window other than the activity's, such as a popup menu. */
    public static View inPopup(int id) {
        WindowManagerGlobal global = WindowManagerGlobal.getInstance();
        for (String name : (String[]) ReflectionHelpers.callInstanceMethod(global, "getViewRootNames")) {
            View root = ReflectionHelpers.callInstanceMethod(global, "getRootView", ReflectionHelpers.ClassParameter.from(String.class, name));
            if (root != null && root.findViewById(id) != null && root.isShown()) return root.findViewById(id);
        }
        return null;
    }

    /** The app's HTTP log ("--> POST url") shows a POST to where (a part of its URL), and no request URL to where carries one of the values. */
    public static void assertPostedNotInUrl(String where, String... values) {
        boolean posted = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg == null || !item.msg.startsWith("--> ") || !item.msg.contains(where)) continue;
            posted |= item.msg.startsWith("--> POST ");
            for (String value : values) {
                if (item.msg.contains("=" + value)) throw new AssertionError("sent in the URL: " + item.msg);
            }
        }
        if (!posted) throw new AssertionError("no POST to " + where);
    }
}

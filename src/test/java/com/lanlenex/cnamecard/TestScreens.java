package com.lanlenex.cnamecard;

import android.view.View;
import android.view.WindowManagerGlobal;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

/** Waiting for what the app does on its worker threads and network calls, and finding views of popup windows. */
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
}

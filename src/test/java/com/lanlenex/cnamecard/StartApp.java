/*
 * Checks that the manifest names an application class and a launcher activity that load, starts a
 * local server unless one is already set, then walks the app's screens: each activity is set up,
 * the main looper runs until it starts another, its texts and window picture are saved, and the
 * started activity follows. The chain stops when nothing starts within 10 s, when an intent leaves
 * the app, or after 20 screens.
 */
package com.lanlenex.cnamecard;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import stubs.server.StandInServer;

/**
 * The start command (README, stubs/start.sh), not a test of the normal run: starts the stand-in
 * server, launches the app from its manifest (application class, then the launcher activity), lets
 * the start chain run, and for each screen it reaches prints the visible texts and writes a PNG of
 * the window to target/start/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    private static final String MANIFEST = "src/main/AndroidManifest.xml";
    private static final File OUT = new File("target/start");

    private static String launcher;

    /** Before Robolectric makes the application: the server, and what the manifest must name. */
    @BeforeClass
    public static void startServerAndCheckManifest() throws Exception {
        Element application = (Element) DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new File(MANIFEST)).getElementsByTagName("application").item(0);
        // Every problem is gathered before failing, so one run reports all missing names at once.
        List<String> missing = new ArrayList<>();
        String applicationClass = application.getAttribute("android:name");
        if (applicationClass.isEmpty()) missing.add("no application class in <application android:name> (BaseApp)");
        launcher = launcher(application);
        if (launcher == null) missing.add("no launcher activity with MAIN/LAUNCHER (SplashActivity)");
        for (String name : new String[] {applicationClass, launcher}) {
            if (name != null && !name.isEmpty() && !loads(name)) missing.add(name + ", named by the manifest, is not in the build");
        }
        if (!missing.isEmpty()) fail("Cannot start the app from " + MANIFEST + ": " + String.join("; ", missing));

        // A server already started in the same JVM, as MediaSupport's static block does, is reused
        // instead of starting a second one.
        if (System.getProperty("cnamecard.server") == null) {
            System.setProperty("cnamecard.server", StandInServer.start(0).url());
        }
        System.out.println("stand-in server: " + System.getProperty("cnamecard.server"));
    }

    @Test
    public void start() throws Exception {
        OUT.mkdirs();
        System.out.println("application: " + RuntimeEnvironment.getApplication().getClass().getName());
        Activity activity = Robolectric.buildActivity(Class.forName(launcher).asSubclass(Activity.class)).setup().get();
        // The screen is saved after waiting, so its picture shows the state once its own calls
        // have answered.
        for (int screen = 1; activity != null && screen <= 20; screen++) {
            System.out.println("== screen " + screen + ": " + activity.getClass().getName());
            Intent next = runUntilNextActivity();
            show(screen, activity);
            // An explicit component is used as is; otherwise the intent is resolved through the
            // package manager, and null there means no activity handles it.
            ComponentName component = next == null ? null
                    : next.getComponent() != null ? next.getComponent() : next.resolveActivity(activity.getPackageManager());
            if (next != null && component == null) System.out.println("Started outside the app: " + next);
            // The next activity is built with the intent that started it, so its extras reach it.
            activity = component == null ? null : Robolectric.buildActivity(
                    Class.forName(component.getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        System.out.println("The start chain stops here: no further screen starts by itself.");
    }

    private static String launcher(Element application) {
        NodeList activities = application.getElementsByTagName("activity");
        for (int i = 0; i < activities.getLength(); i++) {
            Element activity = (Element) activities.item(i);
            String filters = "";
            NodeList children = activity.getElementsByTagName("*");
            // getElementsByTagName("*") returns every descendant, so the action and category names
            // of all the activity's intent filters are joined with spaces and searched together.
            for (int j = 0; j < children.getLength(); j++) filters += ((Element) children.item(j)).getAttribute("android:name") + " ";
            if (filters.contains("android.intent.action.MAIN") && filters.contains("android.intent.category.LAUNCHER")) {
                String name = activity.getAttribute("android:name");
                // A name starting with "." is relative to the package: ".SplashActivity" becomes
                // "com.lanlenex.cnamecard.SplashActivity".
                return name.startsWith(".") ? "com.lanlenex.cnamecard" + name : name;
            }
        }
        return null;
    }

    private static boolean loads(String name) {
        try {
            // false loads the class without running its static initializers; a LinkageError, as
            // when a class it depends on is absent, also counts as not loadable.
            Class.forName(name.startsWith(".") ? "com.lanlenex.cnamecard" + name : name, false, StartApp.class.getClassLoader());
            return true;
        } catch (ClassNotFoundException | LinkageError e) {
            return false;
        }
    }

    /** Runs the main looper (and the network calls it waits on) until an activity starts or 10 s pass quietly. */
    private static Intent runUntilNextActivity() throws InterruptedException {
        String toast = null;
        // The 10 s limit is fixed on entry; each pass runs 100 ms of looper time, checks for a
        // started activity, then sleeps 20 ms of real time while network threads run.
        for (long quietUntil = System.currentTimeMillis() + 10000; System.currentTimeMillis() < quietUntil; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) return next;
            // A toast is printed only when its text differs from the last one printed, so a toast
            // seen on many passes appears once.
            if (ShadowToast.getLatestToast() != null && !ShadowToast.getTextOfLatestToast().equals(toast)) {
                toast = ShadowToast.getTextOfLatestToast();
                System.out.println("  toast: " + toast);
            }
            Thread.sleep(20);
        }
        return null;
    }

    private static void show(int screen, Activity activity) throws Exception {
        View window = activity.getWindow().getDecorView();
        printTexts(window, "  ");
        // Bitmap.createBitmap rejects a zero width or height, which an unmeasured window has; max
        // keeps it at least 1 by 1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, window.getWidth()), Math.max(1, window.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        window.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("  dialog:");
            View dialogWindow = dialog.getWindow().getDecorView();
            printTexts(dialogWindow, "    ");
            // Half-transparent black dims the screen under the dialog, and the translate centres
            // it: a 1080 by 1920 window and an 800 by 400 dialog put its corner at 140, 760.
            canvas.drawARGB(128, 0, 0, 0);
            canvas.translate((bitmap.getWidth() - dialogWindow.getWidth()) / 2f, (bitmap.getHeight() - dialogWindow.getHeight()) / 2f);
            dialogWindow.draw(canvas);
        }
        // Screen 3 showing LoginActivity, for example, is saved as 03-LoginActivity.png.
        File png = new File(OUT, String.format("%02d-%s.png", screen, activity.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  window: " + png);
    }

    private static void printTexts(View view, String indent) {
        // A hidden view and all its children are skipped.
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            if (text.getText().length() > 0) {
                System.out.println(indent + text.getText());
            } else if (view instanceof EditText && text.getHint() != null) {
                System.out.println(indent + "[" + text.getHint() + "]");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i), indent);
        }
    }
}

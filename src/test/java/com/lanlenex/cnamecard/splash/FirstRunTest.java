/*
 * Drives the app's first launch under Robolectric. The splash shows a consent dialog whose policy
 * link opens WebPrivateActivity, and accepting it starts WelcomeActivity after a delay. The third
 * welcome page's button clears FIRSTGUIDE and opens LoginActivity. A second test marks the guide
 * as seen, recreates the splash during its delay and checks that the login is started once. Both
 * tests grant the same permissions first and move time by idling the main looper.
 */
package com.lanlenex.cnamecard.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.LoginActivity;
import com.lanlenex.cnamecard.utils.ConfigUtil;
import com.mf.utils.PreferenceUtils;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The first launch asks for consent, then shows the three welcome pages; the last one ends the first run. */
@RunWith(RobolectricTestRunner.class)
public class FirstRunTest {

    /**
     * Grants the ten listed permissions before any splash is built, so both tests start with them
     * already held.
     */
    private static void grantStartPermissions(Application app) {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
    }

    @Test
    public void privacyDialogThenThreeWelcomePagesAndTheThirdEndsTheFirstRun() {
        Application app = RuntimeEnvironment.getApplication();
        grantStartPermissions(app);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Setting up the splash alone already stores "3" under "language".
        assertEquals("3", PreferenceUtils.getPrefString(app, "language", ""));

        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());
        TextView content = privacy.findViewById(R.id.content);
        String label = app.getString(R.string.security_policy_label);
        int at = content.getText().toString().indexOf(label);
        assertTrue(at >= 0);
        ((Spanned) content.getText()).getSpans(at, at, ClickableSpan.class)[0].onClick(content);
        Intent link = shadowOf(splash).getNextStartedActivity();
        // The intent is resolved through the package manager rather than read from its component,
        // so it passes whether it names WebPrivateActivity directly or only resolves to it.
        assertEquals(WebPrivateActivity.class.getName(), app.getPackageManager().resolveActivity(link, 0).activityInfo.name);

        privacy.findViewById(R.id.tv_dialog_sure).performClick();
        assertFalse(privacy.isShowing());
        // WelcomeActivity is started between 1000 and 1500 ms after consent: nothing has started
        // at 1000 ms, and it has after 500 ms more.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, next).setup().get();
        ViewPager pages = welcome.findViewById(R.id.welcome_viewpager);
        assertEquals(3, pages.getAdapter().getCount());
        // Jumping straight to the last of the three pages, with no animation, does not yet clear
        // FIRSTGUIDE, which still reads true (the default passed here is true).
        pages.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(PreferenceUtils.getPrefBoolean(app, ConfigUtil.FIRSTGUIDE, true));
        welcome.findViewById(R.id.enter_home_btn).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        // Only the enter button ends the first run: FIRSTGUIDE becomes false, LoginActivity is
        // started and the welcome screen finishes.
        assertFalse(PreferenceUtils.getPrefBoolean(app, ConfigUtil.FIRSTGUIDE, true));
        assertEquals(LoginActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void turningThePhoneDuringTheSplashOpensTheLoginOnce() {
        Application app = RuntimeEnvironment.getApplication();
        grantStartPermissions(app);
        // With FIRSTGUIDE already false, the splash leads to LoginActivity with no consent dialog
        // handled in between.
        PreferenceUtils.setPrefBoolean(app, ConfigUtil.FIRSTGUIDE, false);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // The splash is recreated, as on rotation, 1000 ms into its delay; the further 1500 ms
        // covers the new instance's own wait.
        SplashActivity turned = splash.recreate().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(LoginActivity.class.getName(), shadowOf(turned).getNextStartedActivity().getComponent().getClassName());
        // A second read coming back empty shows the login was started once, not once per instance.
        assertNull(shadowOf(turned).getNextStartedActivity());
    }
}

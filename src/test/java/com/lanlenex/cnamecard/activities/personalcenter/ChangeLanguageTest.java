/*
 * Checks that choosing "Deutsch" on the language screen, opened from login, changes the language
 * everywhere the app keeps it. The test seeds both the stored preference and the shared in-memory
 * value with "3". It opens the screen and waits until the list has rows. It then clicks the German
 * row and confirms with the toolbar action. It asserts that the preference and shared value now
 * hold "12", that the set locale is "de", and that LoginActivity is started next.
 */
package com.lanlenex.cnamecard.activities.personalcenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.LoginActivity;
import com.lanlenex.cnamecard.adapter.personalcenter.LanguageAdapter;
import com.mf.data.SharedH5Data;
import com.mf.utils.LanguageUtil;
import com.mf.utils.PreferenceUtils;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StandInServer;

/** From the login screen the user picks a language; it is stored and the login screen opens again in it. */
@RunWith(RobolectricTestRunner.class)
public class ChangeLanguageTest {

    @BeforeClass
    public static void server() throws Exception {
        // The server is started only when the property is absent, so a URL already given to the
        // JVM is kept and used for the whole class.
        if (System.getProperty("cnamecard.server") == null) {
            System.setProperty("cnamecard.server", StandInServer.start(0).url());
        }
    }

    @Test
    public void pickedLanguageIsStoredAppliedAndTheLoginScreenReopens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Both stores are seeded with the same code, so the later assertions on "12" can only pass
        // if the confirm step rewrote each of them.
        PreferenceUtils.setPrefString(app, "language", "3");
        SharedH5Data.instance().setLanguage("3");
        // The is_login extra opens the screen in the login path, which is the path the final
        // LoginActivity assertion checks.
        LanguageActivity screen = Robolectric.buildActivity(LanguageActivity.class,
                new Intent(app, LanguageActivity.class).putExtra("is_login", true)).setup().get();
        RecyclerView list = screen.findViewById(R.id.language_lv);
        // Polls for up to 20 real seconds. Each round advances the main looper by 100 ms of
        // simulated time, then sleeps 20 ms so background loading can post its rows. It stops as
        // soon as the list has a child; an empty list after the deadline surfaces as a failure
        // further down.
        for (long end = System.currentTimeMillis() + 20000; list.getChildCount() == 0 && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        LanguageAdapter languages = (LanguageAdapter) list.getAdapter();
        int german = -1;
        // Scans every entry, so the last "Deutsch" row wins. If none exists, german stays -1, no
        // holder is found for it, and the click below throws.
        for (int i = 0; i < languages.getData().size(); i++) {
            if ("Deutsch".equals(languages.getData().get(i).getText())) german = i;
        }
        list.scrollToPosition(german);
        // Idling after the scroll lets the list lay the row out, so a view holder exists for it
        // before the click.
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(german).itemView.performClick();
        screen.findViewById(R.id.toolbar_title_sub_tv).performClick();

        assertEquals("12", PreferenceUtils.getPrefString(app, "language", ""));
        assertEquals("12", SharedH5Data.instance().getLanguage());
        assertEquals("de", LanguageUtil.getSetLocale(app).getLanguage());
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}

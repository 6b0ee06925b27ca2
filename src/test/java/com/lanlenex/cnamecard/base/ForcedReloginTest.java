/*
 * Tests how a screen's checkRelogin reacts to a result code. A code such as "101" leaves the
 * stored login in place. ConfigUtil.AGAINLOGINCODE removes every login key from the default shared
 * preferences, finishes the screen and starts the login action with the lost-login flag set.
 * CountryCodeActivity serves here as the screen on which checkRelogin is called.
 */
package com.lanlenex.cnamecard.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.lanlenex.cnamecard.activities.CountryCodeActivity;
import com.lanlenex.cnamecard.utils.ConfigUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A screen told that the session was ended elsewhere logs the user out and opens the login screen. */
@RunWith(RobolectricTestRunner.class)
public class ForcedReloginTest {

    @Test
    public void againLoginCodeClearsTheStoredLoginAndOpensLoginWithTheNotice() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // commit() writes synchronously, so the login is stored before the activity is built and
        // checked.
        prefs.edit().putBoolean(ConfigUtil.ISLOGIN, true).putBoolean(ConfigUtil.ISVIP, true)
                .putString(ConfigUtil.PASSPORTID, "7").putString(ConfigUtil.POWERKEY, "key")
                .putInt(ConfigUtil.PASSPORTID_CHAT, 7).putString("cookie_im", "pid=7").commit();
        CountryCodeActivity screen = Robolectric.buildActivity(CountryCodeActivity.class).setup().get();

        // An ordinary code must leave the login untouched.
        screen.checkRelogin("101");
        assertTrue(prefs.getBoolean(ConfigUtil.ISLOGIN, false));

        screen.checkRelogin(ConfigUtil.AGAINLOGINCODE);
        for (String key : new String[]{ConfigUtil.ISLOGIN, ConfigUtil.ISVIP, ConfigUtil.PASSPORTID, ConfigUtil.POWERKEY,
                ConfigUtil.PASSPORTID_CHAT, "cookie_im"}) {
            // contains() is checked rather than the value, so each key must be removed, not set to
            // false or empty; the key is the assertion message, naming any key that remains.
            assertFalse(key, prefs.contains(key));
        }
        assertTrue(screen.isFinishing());
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals("action.login", next.getAction());
        assertTrue(next.getBooleanExtra(ConfigUtil.LOSTLOGIN, false));
        // The login screen is started by its action, not its class. Resolving the intent through
        // the package manager proves the action maps to an activity named LoginActivity; the regex
        // strips everything up to the last dot of that name.
        assertEquals("LoginActivity", RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(next, 0).activityInfo.name.replaceAll(".*\\.", ""));
    }
}

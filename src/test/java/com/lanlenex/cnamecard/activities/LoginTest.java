/*
 * Registers a user directly over HTTP, then logs in through LoginActivity several times. An empty
 * phone is refused at once with a toast, a wrong password gives the server's toast and leaves the
 * login flag false, and the right password opens PurchaseVIP with the login flag set and the
 * user's chat database created. Once the server marks the user VIP, the same login opens
 * MainWebActivity. waitForResult drives the main looper until a screen starts or a toast appears.
 * A second test checks that tapping near the right edge of the unfocused phone field leaves its
 * text unchanged.
 */
package com.lanlenex.cnamecard.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.TextView;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.memberaccount.PurchaseVIP;
import com.lanlenex.cnamecard.utils.ConfigUtil;
import com.mf.BuildConfig;
import com.mf.utils.PreferenceUtils;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StandInServer;

/** Log in with phone and password; a user who is not VIP goes on to PurchaseVIP, a VIP user to the main page. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @BeforeClass
    public static void server() throws Exception {
        // Starts a server only when no other class in this JVM has already set the property.
        if (System.getProperty("cnamecard.server") == null) {
            System.setProperty("cnamecard.server", StandInServer.start(0).url());
        }
    }

    /**
     * url must be absolute: the api host for app calls, the server root for /__test calls.
     */
    private static String post(String url, String form) throws Exception {
        HttpRequest request = HttpRequest.newBuilder(URI.create(url)).header("Content-Type", "application/x-www-form-urlencoded")
                .POST(HttpRequest.BodyPublishers.ofString(form)).build();
        return HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString()).body();
    }

    private static LoginActivity logIn(String phone, String password) {
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) screen.findViewById(R.id.login_account_tv)).setText(phone);
        ((TextView) screen.findViewById(R.id.login_pwd_tv)).setText(password);
        screen.findViewById(R.id.login_btn).performClick();
        // Returns right after the click; waiting for the network is up to the caller.
        return screen;
    }

    /** Runs the main looper and the network calls until a screen starts or a toast shows. */
    private static Intent waitForResult(LoginActivity screen) throws InterruptedException {
        // Polls for up to 20 s, idling the main looper 100 ms a round and sleeping 20 ms between
        // rounds.
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(screen).getNextStartedActivity();
            // A toast alone ends the wait with null, as after a rejected password; null is also
            // returned on timeout.
            if (next != null || ShadowToast.getLatestToast() != null) return next;
        }
        return null;
    }

    @Test
    public void passwordLoginGoesToPurchaseVipUntilTheUserIsVip() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String api = BuildConfig.SERVER_URL, phone = "13800000021";
        post(api + "/api/v2/smsFreeApi", "cmd=addGeneralCode&Mobile=" + phone + "&Country=86");
        // Test endpoints live at the server root, not under the api host, hence the property
        // rather than BuildConfig.SERVER_URL.
        String code = post(System.getProperty("cnamecard.server") + "/__test/sms", "Mobile=" + phone).replaceAll(".*\"data\":\"([^\"]*)\".*", "$1");
        post(api + "/api/v2/registerApi?cmd=saveRegister", "Mobile=" + phone + "&Country=86&Password=pw1&AgainPassword=pw1&SmsVerifyCode=" + code);

        // The empty phone is refused before any request, so the toast is already there without
        // waiting.
        LoginActivity screen = logIn("", "pw1");
        assertEquals(app.getString(R.string.enter_phone), ShadowToast.getTextOfLatestToast());
        // Cleared so waitForResult ends on the server's answer, not this earlier toast.
        ShadowToast.reset();
        screen = logIn(phone, "wrong");
        waitForResult(screen);
        assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());
        // The default false would also pass if nothing had been written.
        assertFalse(PreferenceUtils.getPrefBoolean(app, ConfigUtil.ISLOGIN, false));

        ShadowToast.reset();
        screen = logIn(phone, "pw1");
        assertEquals(PurchaseVIP.class.getName(), waitForResult(screen).getComponent().getClassName());
        assertTrue(PreferenceUtils.getPrefBoolean(app, ConfigUtil.ISLOGIN, false));
        // The default is true, so this passes only if false was actually stored.
        assertFalse(PreferenceUtils.getPrefBoolean(app, ConfigUtil.ISVIP, true));
        int chatId = PreferenceUtils.getPrefInt(app, ConfigUtil.PASSPORTID_CHAT, 0);
        // The file name embeds the chat id; with id 7 it is "im_kcard_im_kcard_7.db.db".
        assertTrue(app.getDatabasePath("im_kcard_im_kcard_" + chatId + ".db.db").exists());

        // Marking the user VIP changes where the same login leads.
        post(System.getProperty("cnamecard.server") + "/__test/setVip", "Mobile=" + phone);
        screen = logIn(phone, "pw1");
        Intent main = waitForResult(screen);
        assertEquals(MainWebActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(main.getBooleanExtra("isLoginPage", false));
        // The default is false, so this passes only if true was stored.
        assertTrue(PreferenceUtils.getPrefBoolean(app, ConfigUtil.ISVIP, false));
    }

    @Test
    public void aTapAtTheEndOfTheUnfocusedPhoneFieldKeepsTheNumber() {
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TextView phone = screen.findViewById(R.id.login_account_tv);
        phone.setText("13800000021");
        // Moves focus to the password field so the phone field is unfocused when tapped.
        screen.findViewById(R.id.login_pwd_tv).requestFocus();
        // x is the last pixel before the right padding, and y is the vertical middle.
        float x = phone.getWidth() - phone.getPaddingRight() - 1, y = phone.getHeight() / 2f;
        phone.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        phone.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        // The tap must leave the number unchanged.
        assertEquals("13800000021", phone.getText().toString());
    }
}

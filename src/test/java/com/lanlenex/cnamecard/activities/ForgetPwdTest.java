/*
 * Registers a user with password "old1" through AccountCentreSession, opens ForgetPwdActivity from
 * the login screen's link, and requests an SMS code. It then submits a deliberately wrong code and
 * afterwards the real one read from the server. Each submit waits for a toast, whose text tells
 * the outcome. It checks that the new password went in a POST body rather than the URL, and that
 * logging in afterwards fails with the old password and succeeds with the new one.
 */
package com.lanlenex.cnamecard.activities;

import static com.lanlenex.cnamecard.TestScreens.assertPostedNotInUrl;
import static com.lanlenex.cnamecard.activities.AccountCentreSession.smsCode;
import static com.lanlenex.cnamecard.activities.AccountCentreSession.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.memberaccount.PurchaseVIP;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Reset a forgotten password from the login screen with an SMS code; the new password logs in, the old one no longer does. */
@RunWith(RobolectricTestRunner.class)
public class ForgetPwdTest {

    @BeforeClass
    public static void server() throws Exception {
        // Also sets the VM name so Retrofit delivers answers on the main thread.
        AccountCentreSession.server();
    }

    private static void submit(ForgetPwdActivity screen, String code) {
        ((TextView) screen.findViewById(R.id.verify_code_et)).setText(code);
        // Cleared so the wait below ends on this submit's toast, not an earlier one.
        ShadowToast.reset();
        screen.findViewById(R.id.submit_btn).performClick();
        // waitUntil's false result after 20 s is ignored; the caller's assertion on the toast text
        // then fails.
        waitUntil(() -> ShadowToast.getLatestToast() != null);
    }

    @Test
    public void newPasswordBySmsCodeReplacesTheOldOne() throws Exception {
        String phone = "13900000041";
        AccountCentreSession.logInNewUser(phone, "old1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.forget_pwd_tv).performClick();
        Intent open = shadowOf(login).getNextStartedActivity();
        assertEquals(ForgetPwdActivity.class.getName(), open.getComponent().getClassName());
        ForgetPwdActivity screen = Robolectric.buildActivity(ForgetPwdActivity.class, open).setup().get();

        ((TextView) screen.findViewById(R.id.phone_et)).setText(phone);
        screen.findViewById(R.id.get_verify_code_tv).performClick();
        // Waits until the code request has been answered, so the code can be read back below.
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        ((TextView) screen.findViewById(R.id.new_pwd_et)).setText("new2");
        ((TextView) screen.findViewById(R.id.again_new_pwd_et)).setText("new2");
        String code = smsCode(phone);
        // Always differs from the real code: "111111" when the real one is "000000", else
        // "000000".
        submit(screen, code.equals("000000") ? "111111" : "000000");
        assertEquals("Wrong verification code", ShadowToast.getTextOfLatestToast());
        submit(screen, code);
        assertEquals("Password changed", ShadowToast.getTextOfLatestToast());
        assertEquals(true, screen.isFinishing());
        assertPostedNotInUrl("/findPsw?cmd=modifyPswByMobileSms", "new2"); // the password goes in the body

        // No screen starts with the old password, so logIn returns null only after its full 20 s
        // wait.
        assertNull(AccountCentreSession.logIn(phone, "old1"));
        assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());
        // The user is not VIP, so a successful login goes to PurchaseVIP.
        assertEquals(PurchaseVIP.class.getName(), AccountCentreSession.logIn(phone, "new2").getComponent().getClassName());
    }
}

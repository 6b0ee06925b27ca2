/*
 * Runs a Robolectric end-to-end test of the account security screens against the test server that
 * AccountCentreSession starts once for the class. A new user is logged in, the personal centre
 * opens the security screen, and every later screen is built from the Intent its predecessor
 * started; open checks that the Intent targets the expected class first. submit clicks a button
 * and hands back the toast that click raised, so each step asserts the answer text. The test ends
 * by checking that every password it typed travelled in a request body rather than in a query
 * string.
 */
package com.lanlenex.cnamecard.cauthentication;

import static com.lanlenex.cnamecard.TestScreens.assertPostedNotInUrl;
import static com.lanlenex.cnamecard.activities.AccountCentreSession.nextScreen;
import static com.lanlenex.cnamecard.activities.AccountCentreSession.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.AccountCentreSession;
import com.lanlenex.cnamecard.activities.LoginActivity;
import com.lanlenex.cnamecard.activities.personalcenter.ModifyPasswordActivity;
import com.lanlenex.cnamecard.activities.personalcenter.PersonalCenterMainActivity;
import com.lanlenex.cnamecard.memberaccount.PurchaseVIP;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** From the personal centre, set a payment password (then the security screen offers its settings), reset it by SMS code, change it, and change the login password. */
@RunWith(RobolectricTestRunner.class)
public class AccountSecurityTest {

    @BeforeClass
    public static void server() throws Exception {
        // The logins, SMS codes and posts in the test all go to this server, so it must be running
        // before any test method.
        AccountCentreSession.server();
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // Fails at once, naming both classes, when the started screen is not the expected one,
        // instead of building an activity from an Intent meant for another.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, so its views and click
        // listeners exist when it is returned.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String submit(Activity screen, int button) throws InterruptedException {
        Thread.sleep(400); // past the button's click throttle
        // Clearing toasts first means the wait below only ends on a toast raised by this click,
        // not one left over from an earlier step.
        ShadowToast.reset();
        screen.findViewById(button).performClick();
        // The result of waitUntil is not checked here; when no toast comes, the caller's
        // assertEquals on the returned text is what fails.
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    private static void setText(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    @Test
    public void setAndResetPaymentPasswordThenChangeLoginPassword() throws Exception {
        // smsCode later looks up the code the server sent to this exact number.
        String phone = "13900000051";
        // The login password first1 is the one the last part of the test changes to second2.
        AccountCentreSession.logInNewUser(phone, "first1");
        PersonalCenterMainActivity centre = Robolectric.buildActivity(PersonalCenterMainActivity.class).setup().get();
        centre.findViewById(R.id.modify_password_layout).performClick();
        AccountSecurityActivity security = open(AccountSecurityActivity.class, shadowOf(centre).getNextStartedActivity());

        security.findViewById(R.id.transaction_password).performClick();
        // With no payment password set yet, the payment row starts the set-up screen rather than
        // the settings screen.
        Intent setUp = nextScreen(security);
        // The default of true means a missing extra also fails, so this proves the screen was
        // started in set-up mode with edit false.
        assertFalse(setUp.getBooleanExtra("edit", true));
        SetUpPaymentPasswordActivity payPassword = open(SetUpPaymentPasswordActivity.class, setUp);
        setText(payPassword, R.id.old_pass, "123456");
        setText(payPassword, R.id.pass_again, "123457");
        // 123456 against 123457 does not match, so the screen refuses it with its own string
        // before anything is accepted.
        assertEquals(payPassword.getString(R.string.two_payment_passwords), submit(payPassword, R.id.submit_layout));
        setText(payPassword, R.id.pass_again, "123456");
        assertEquals("Payment password set", submit(payPassword, R.id.submit_layout));
        // A successful set-up closes the screen.
        assertTrue(payPassword.isFinishing());
        Thread.sleep(300);
        security.findViewById(R.id.transaction_password).performClick();
        // Once a payment password exists, the same row opens PaymentSettingsActivity instead of
        // the set-up screen.
        PaymentSettingsActivity settings = open(PaymentSettingsActivity.class, nextScreen(security));
        settings.findViewById(R.id.transaction_password).performClick();
        TransactionPasswordActivity forgot = open(TransactionPasswordActivity.class, shadowOf(settings).getNextStartedActivity());
        // The reset screen shows the user's phone number in old_pass once it has loaded, so the
        // test waits for it before going on.
        assertTrue(waitUntil(() -> phone.equals(((TextView) forgot.findViewById(R.id.old_pass)).getText().toString())));
        // tv_msg requests the SMS code; the toast confirms it was sent, and the server now holds a
        // code for this phone.
        assertEquals("The verification code has been sent", submit(forgot, R.id.tv_msg));
        setText(forgot, R.id.old_msg, AccountCentreSession.smsCode(phone));
        setText(forgot, R.id.new_pass, "654321");
        setText(forgot, R.id.pass_again, "654321");
        // The reset needs only the SMS code, so 654321 replaces 123456 without the old password
        // being entered.
        assertEquals("Payment password reset", submit(forgot, R.id.submit_layout));
        assertTrue(forgot.isFinishing());
        security.findViewById(R.id.transaction_password).performClick();
        PaymentSettingsActivity again = open(PaymentSettingsActivity.class, nextScreen(security));
        again.findViewById(R.id.login_password).performClick();
        Intent change = shadowOf(again).getNextStartedActivity();
        // Here the default is false, so only an explicit edit true passes; the change screen
        // reuses SetUpPaymentPasswordActivity in that mode.
        assertTrue(change.getBooleanExtra("edit", false));
        SetUpPaymentPasswordActivity edit = open(SetUpPaymentPasswordActivity.class, change);
        setText(edit, R.id.old_pass, "123456"); // the one before the reset
        setText(edit, R.id.pass_again, "777777");
        // In edit mode, old_pass holds the current password and the new one goes into both
        // pass_again and et_view_2.
        setText(edit, R.id.et_view_2, "777777");
        assertEquals("Wrong original payment password", submit(edit, R.id.submit_layout));
        setText(edit, R.id.old_pass, "654321");
        // With the current password 654321, the change to 777777 is accepted and the screen
        // closes.
        assertEquals("Payment password changed", submit(edit, R.id.submit_layout));
        assertTrue(edit.isFinishing());

        security.findViewById(R.id.login_password).performClick();
        ModifyPasswordActivity modify = open(ModifyPasswordActivity.class, shadowOf(security).getNextStartedActivity());
        setText(modify, R.id.old_pass, "wrong1");
        setText(modify, R.id.new_pass, "second2");
        setText(modify, R.id.pass_again, "second2");
        modify.findViewById(R.id.modify_password_submit_ll).performClick();
        // The wrong old password starts nothing; the wait ends when the screen's update call is
        // null again, and only then is the absence of a next screen checked.
        waitUntil(() -> modify.getMUpdatePasswordCall() == null);
        assertNull(shadowOf(modify).getNextStartedActivity());
        Thread.sleep(300);
        setText(modify, R.id.old_pass, "first1");
        modify.findViewById(R.id.modify_password_submit_ll).performClick();
        // A successful login password change sends the user to LoginActivity.
        assertEquals(LoginActivity.class.getName(), nextScreen(modify).getComponent().getClassName());
        // Logging in with the new password now succeeds and lands on the PurchaseVIP screen.
        assertEquals(PurchaseVIP.class.getName(), AccountCentreSession.logIn(phone, "second2").getComponent().getClassName());
        // each password went in a POST body, not in a URL
        assertPostedNotInUrl("securityApi?cmd=saveAdvanced", "123456", "123457");
        assertPostedNotInUrl("securityApi?cmd=retrieveAdvanced", "654321");
        assertPostedNotInUrl("securityApi?cmd=changeAdvanced", "123456", "654321", "777777");
        // The login password change goes to indexApi, and it includes the rejected wrong1 as well
        // as the old and new passwords.
        assertPostedNotInUrl("/api/v2/indexApi", "wrong1", "first1", "second2");
    }
}

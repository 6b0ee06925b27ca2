/*
 * Registers a new account through the three registration screens and checks that it can then log
 * in. On the register screen, an unknown invitation code must produce "The inviter does not exist"
 * before a blank code is accepted. On the verify screen, a deliberately wrong SMS code must be
 * rejected before the real code, read from the session helper, is entered. The info screen takes a
 * name, a matching password, an industry from a picker dialog, a country from CountryAreaActivity
 * and a city from two list dialogs. Registration returns to login with a success toast and must
 * send the password only in the request body. The new account then lands on PurchaseVIP, and its
 * profile shows the registered city.
 */
package com.lanlenex.cnamecard.activities.register;

import static com.lanlenex.cnamecard.TestScreens.assertPostedNotInUrl;
import static com.lanlenex.cnamecard.activities.AccountCentreSession.nextScreen;
import static com.lanlenex.cnamecard.activities.AccountCentreSession.smsCode;
import static com.lanlenex.cnamecard.activities.AccountCentreSession.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.AccountCentreSession;
import com.lanlenex.cnamecard.activities.LoginActivity;
import com.lanlenex.cnamecard.activities.personalcenter.PersonalCenterMainActivity;
import com.lanlenex.cnamecard.activities.personalcenter.PersonalModifyInfoActivity;
import com.lanlenex.cnamecard.memberaccount.PurchaseVIP;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Register from the login screen with an SMS code, name, password, industry and city; then log in with the new account, whose profile has the city. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    @BeforeClass
    public static void server() throws Exception {
        AccountCentreSession.server();
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // Fails with the wrong screen's name before building it, rather than building an activity
        // from an intent meant for another class.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void setText(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    @Test
    public void registerWithSmsCodeThenLogIn() throws Exception {
        String phone = "13900000031";
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.register_tv).performClick();
        RegisterActivity register = open(RegisterActivity.class, shadowOf(login).getNextStartedActivity());

        setText(register, R.id.login_account_tv, phone);
        // An invitation code that belongs to no account must block the SMS request with a toast.
        setText(register, R.id.invitation_code_et, "13900000099");
        register.findViewById(R.id.get_verify_code_btn).performClick();
        // The wait is not asserted; the equality check that follows reports a missing or different
        // toast.
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("The inviter does not exist", ShadowToast.getTextOfLatestToast());
        setText(register, R.id.invitation_code_et, "");
        register.findViewById(R.id.get_verify_code_btn).performClick();
        RegisterVerifyCodeActivity verify = open(RegisterVerifyCodeActivity.class, nextScreen(register));

        // Always enters a code that differs from the real one. If the sent code is "000000" it
        // types "111111", otherwise "000000".
        setText(verify, R.id.verify_code_et, "000000".equals(smsCode(phone)) ? "111111" : "000000");
        verify.findViewById(R.id.check_sms).performClick();
        // Clearing the toasts makes the wait below see only the toast from this check, not the
        // earlier inviter message.
        ShadowToast.reset();
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Wrong verification code", ShadowToast.getTextOfLatestToast());
        setText(verify, R.id.verify_code_et, smsCode(phone));
        verify.findViewById(R.id.check_sms).performClick();
        RegisterInfoActivity info = open(RegisterInfoActivity.class, nextScreen(verify));

        setText(info, R.id.name_et, "Li Lei");
        setText(info, R.id.pwd_et, "pw3");
        setText(info, R.id.pwd_again_et, "pw3");
        info.findViewById(R.id.industry_ll).performClick();
        // Waits for a dialog of exactly the Dialog class, so an AlertDialog or other subclass
        // shown meanwhile does not count as the industry picker.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().getClass() == Dialog.class);
        Dialog industry = ShadowDialog.getLatestDialog();
        // Reaches the first child of the first child of the dialog's content, the picker's top
        // bar. Its third child is clicked, and the text check below expects the resulting
        // industry.
        ViewGroup bar = (ViewGroup) ((ViewGroup) ((ViewGroup) industry.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        bar.getChildAt(2).performClick();
        assertEquals("IT and internet-Software", ((TextView) info.findViewById(R.id.industry_tv)).getText().toString());

        info.findViewById(R.id.country_code_ll).performClick();
        Intent pickCountry = shadowOf(info).getNextStartedActivityForResult().intent;
        // A start for a result is also recorded as a plain started activity; consuming it here
        // lets the next screen lookup return the screen started by the submit instead.
        shadowOf(info).getNextStartedActivity();
        CountryAreaActivity countries = open(CountryAreaActivity.class, pickCountry);
        ListView list = countries.findViewById(R.id.country_code_lv);
        int row = 0;
        while (!"中国".equals(((com.lanlenex.cnamecard.bean.JsonBean1) list.getAdapter().getItem(row)).getCategoryName())) row++;
        list.performItemClick(null, row, row);
        shadowOf(info).receiveResult(pickCountry, Activity.RESULT_OK, shadowOf(countries).getResultIntent());
        info.findViewById(R.id.city_rl).performClick();
        // Picks item 0 of the first dialog and item 1 of the second, which the assertion expects
        // to read "广东-深圳".
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("广东-深圳", ((TextView) info.findViewById(R.id.city_et)).getText().toString());

        info.findViewById(R.id.submit_btn).performClick();
        Intent back = nextScreen(info);
        assertEquals(LoginActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(info.getString(R.string.register_success), ShadowToast.getTextOfLatestToast());
        assertPostedNotInUrl("/api/v2/registerApi?cmd=saveRegister", "pw3"); // the password goes in the body
        // Logs in through the session helper, which returns the screen started after login; for
        // this new account that is PurchaseVIP.
        Intent afterLogin = AccountCentreSession.logIn(phone, "pw3");
        assertNotNull(afterLogin);
        assertEquals(PurchaseVIP.class.getName(), afterLogin.getComponent().getClassName());
        PersonalCenterMainActivity centre = Robolectric.buildActivity(PersonalCenterMainActivity.class).setup().get();
        // The centre is built directly and waits until the profile shows this phone, so the
        // profile screen opened next belongs to the new account.
        waitUntil(() -> phone.equals(((TextView) centre.findViewById(R.id.mobile)).getText().toString()));
        centre.findViewById(R.id.user_head).performClick();
        PersonalModifyInfoActivity profile = open(PersonalModifyInfoActivity.class, shadowOf(centre).getNextStartedActivity());
        assertEquals("广东-深圳", ((TextView) profile.findViewById(R.id.position_tv)).getText().toString()); // the city registered
    }
}

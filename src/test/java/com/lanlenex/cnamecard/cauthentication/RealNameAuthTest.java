/*
 * Runs Robolectric tests of real-name verification against the test server that
 * AccountCentreSession starts once for the class. openRealName clicks the personal centre's
 * verification row and returns the Intent it started; the row leads to the fee page while the fee
 * is unpaid and to the status page once it is paid. payFee opens the fee page, waits until both
 * the fee and the balance field are loaded, then picks a pay type by its position in the bottom
 * dialog. The forms are then filled and submitted, and the result is read from the label of the
 * status page's buttons.
 */
package com.lanlenex.cnamecard.cauthentication;

import static com.lanlenex.cnamecard.TestScreens.assertPostedNotInUrl;
import static com.lanlenex.cnamecard.activities.AccountCentreSession.nextScreen;
import static com.lanlenex.cnamecard.activities.AccountCentreSession.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.AccountCentreSession;
import com.lanlenex.cnamecard.activities.CountryCodeActivity;
import com.lanlenex.cnamecard.activities.personalcenter.PersonalCenterMainActivity;
import com.lanlenex.cnamecard.bean.CountrysResponse;
import com.lanlenex.cnamecard.view.CommonSmsDialog;
import com.lanlenex.cnamecard.view.CustomBottomDialog;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.app.album.AlbumActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * From the personal centre the real-name fee page opens while the fee is unpaid, and paying by WeChat leaves an
 * unpaid order; paid from the balance with the SMS code, the status page opens, name and ID number make the user verified, and so does a bank card.
 * A user outside China sends name, country and three passport photos on the foreign form, and is under review.
 */
@RunWith(RobolectricTestRunner.class)
public class RealNameAuthTest {

    @BeforeClass
    public static void server() throws Exception {
        AccountCentreSession.server();
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // Fails at once, naming both classes, when the started screen is not the expected one.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().windowFocusChanged(true).get(); // the window has focus, as on a device
    }

    private static Intent openRealName(PersonalCenterMainActivity centre) throws InterruptedException {
        Thread.sleep(500); // past the item's click throttle
        centre.findViewById(R.id.kyc_layout).performClick();
        // nextScreen returns the Intent the click started, which decides whether the fee page or
        // the status page comes next.
        return nextScreen(centre);
    }

    /** Opens the fee page, waits until it knows the fee and the balance, and picks the pay type at this position. */
    private static CAuthenticationFeeActivity payFee(PersonalCenterMainActivity centre, int position, double balance) throws InterruptedException {
        CAuthenticationFeeActivity fee = open(CAuthenticationFeeActivity.class, openRealName(centre));
        // myBalance is a private field read by reflection; exact double comparison works here
        // because the expected values are 0 and 30.
        assertTrue(waitUntil(() -> "30.00".equals(((TextView) fee.findViewById(R.id.c_auth_service_fee_tv)).getText().toString())
                && balance == (double) ReflectionHelpers.getField(fee, "myBalance")));
        fee.findViewById(R.id.c_auth_open_btn).performClick();
        // The pay types are shown as a fragment tagged CustomBottomDialog, added after the click,
        // hence the wait before it is looked up.
        waitUntil(() -> fee.getSupportFragmentManager().findFragmentByTag("CustomBottomDialog") != null);
        RecyclerView payTypes = ((CustomBottomDialog) fee.getSupportFragmentManager().findFragmentByTag("CustomBottomDialog")).getRecyclerView();
        // Measuring with zero specs and laying out at 480 by 800 gives the list a size, so it
        // binds view holders and findViewHolderForAdapterPosition can return the rows.
        payTypes.measure(0, 0);
        payTypes.layout(0, 0, 480, 800);
        // Clearing toasts here means the caller's wait only sees a toast raised by this pick.
        ShadowToast.reset();
        // Position 0 is WeChat Pay and position 2 is the balance, as the two calls in the first
        // test use them.
        payTypes.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.item_content).performClick();
        return fee;
    }

    @Test
    public void feeStaysUnpaidUntilPaidThenNameAndIdVerify() throws Exception {
        String phone = "13900000071";
        // A new user with login password pw7 starts with the fee unpaid and a balance of 0.
        AccountCentreSession.logInNewUser(phone, "pw7");
        PersonalCenterMainActivity centre = Robolectric.buildActivity(PersonalCenterMainActivity.class).setup().get();

        CAuthenticationFeeActivity fee = payFee(centre, 0, 0); // WeChat Pay: an unpaid order for WeChat, which is not installed
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(fee.getString(R.string.not_support_weixin_pay), ShadowToast.getTextOfLatestToast());
        // The WeChat order stays unpaid, so the fee page starts no further screen.
        assertNull(shadowOf(fee).getNextStartedActivity());

        // the balance pays it, with the SMS code sent to the user
        AccountCentreSession.post("/__test/wallet", "Mobile=" + phone + "&Money=30");
        CAuthenticationFeeActivity byBalance = payFee(centre, 2, 30);
        // Paying from the balance first asks for the SMS code in a CommonSmsDialog.
        assertTrue(waitUntil(() -> ShadowDialog.getLatestDialog() instanceof CommonSmsDialog));
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.sms_verification_et)).setText(AccountCentreSession.smsCode(phone));
        // app_dialog_button1 confirms the code typed into the dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.app_dialog_button1).performClick();
        // After payment the fee page starts the status page.
        AuthenticationStatusActivity status = open(AuthenticationStatusActivity.class, nextScreen(byBalance));
        TextView authButton = status.findViewById(R.id.auth_btn);
        // The status page first shows the unverified label and only then accepts the click to the
        // form.
        assertTrue(waitUntil(() -> status.getString(R.string.unauth_text).equals(authButton.getText().toString())));
        authButton.performClick();
        CAuthenticationActivity form = open(CAuthenticationActivity.class, shadowOf(status).getNextStartedActivity());
        ((TextView) form.findViewById(R.id.real_name_et)).setText("Wang Fang");
        ((TextView) form.findViewById(R.id.card_id_et)).setText("110101199001011234");
        form.findViewById(R.id.submit_btn).performClick();
        assertTrue(waitUntil(form::isFinishing));
        // The form closes, and the status page's button changes to the certified label once it
        // learns the result.
        assertTrue(waitUntil(() -> status.getString(R.string.certified).equals(authButton.getText().toString())));

        status.findViewById(R.id.bank_auth_btn).performClick();
        BankCardCertificationActivity bank = open(BankCardCertificationActivity.class, shadowOf(status).getNextStartedActivity());
        ((TextView) bank.findViewById(R.id.real_name_et)).setText("Wang Fang");
        ((TextView) bank.findViewById(R.id.id_number_et)).setText("110101199001011234");
        ((TextView) bank.findViewById(R.id.card_id_et)).setText("6222 0212 3456 7890");
        bank.findViewById(R.id.bank_submit_btn).performClick();
        assertTrue(waitUntil(bank::isFinishing));
        // The name and the card number are sent with their spaces removed.
        assertPostedNotInUrl("indexApi?cmd=bankcardAuth", "WangFang", "110101199001011234", "6222021234567890"); // sent in the body
        TextView bankButton = status.findViewById(R.id.bank_auth_btn);
        // The bank button's label changes once the bank card is accepted.
        assertTrue(waitUntil(() -> "已认证".equals(bankButton.getText().toString())));
        // With the fee paid, the verification row goes straight to the status page.
        assertEquals(AuthenticationStatusActivity.class.getName(), openRealName(centre).getComponent().getClassName());
    }

    @Test
    public void aForeignUserSendsNameCountryAndPassportPhotosForReview() throws Exception {
        String phone = "60120000071";
        // The account is registered directly on the server with country code 60: an SMS code is
        // requested first, then read back for the register call.
        AccountCentreSession.post("/api/v2/smsFreeApi", "cmd=addGeneralCode&Mobile=" + phone + "&Country=60");
        AccountCentreSession.post("/api/v2/registerApi?cmd=saveRegister", "Mobile=" + phone + "&Country=60&Password=pw&AgainPassword=pw&SmsVerifyCode="
                + AccountCentreSession.smsCode(phone));
        AccountCentreSession.logIn(phone, "pw");
        // /__test/payRealName marks the fee paid, so the row opens the status page without going
        // through the fee page.
        AccountCentreSession.post("/__test/payRealName", "Mobile=" + phone);
        PersonalCenterMainActivity centre = Robolectric.buildActivity(PersonalCenterMainActivity.class).setup().get();
        AuthenticationStatusActivity status = open(AuthenticationStatusActivity.class, openRealName(centre));
        TextView authButton = status.findViewById(R.id.auth_btn);
        assertTrue(waitUntil(() -> status.getString(R.string.unauth_text).equals(authButton.getText().toString())));
        authButton.performClick();
        CAuthenticationForeignActivity form = open(CAuthenticationForeignActivity.class, shadowOf(status).getNextStartedActivity());
        ((TextView) form.findViewById(R.id.realName_et)).setText("Tan Mei Ling");
        ((TextView) form.findViewById(R.id.cardId_et)).setText("A12345678");
        form.findViewById(R.id.submit_btn).performClick();
        // With no country picked, submit is refused with the area hint toast.
        assertEquals(form.getString(R.string.c_auth_area_hint), ShadowToast.getTextOfLatestToast());

        form.findViewById(R.id.area_ll).performClick();
        // The country picker is started for a result; the same Intent is handed to receiveResult
        // below, so the reply is matched to that request.
        Intent pickCountry = shadowOf(form).getNextStartedActivityForResult().intent;
        CountryCodeActivity countries = open(CountryCodeActivity.class, pickCountry);
        ListView list = countries.findViewById(R.id.country_code_lv);
        assertTrue(waitUntil(() -> list.getAdapter() != null));
        int row = 0;
        while (!"Malaysia".equals(((CountrysResponse.CountryListBean) list.getAdapter().getItem(row)).getName())) row++;
        shadowOf(list).performItemClick(row);
        // The picker's result Intent is delivered back to the form, which shows the chosen
        // country's name.
        shadowOf(form).receiveResult(pickCountry, Activity.RESULT_OK, shadowOf(countries).getResultIntent());
        assertEquals("Malaysia", ((TextView) form.findViewById(R.id.area_tv)).getText().toString());
        // Each of the three passport slots opens the album screen and is given its own file.
        for (int photo : new int[] {R.id.passport_cover_iv, R.id.passport_info_iv, R.id.passport_handheld_iv}) {
            shadowOf(Looper.getMainLooper()).idle(); // ButterKnife lets one click through per looper turn
            form.findViewById(photo).performClick();
            assertEquals(AlbumActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
            // The file is named after the slot's view id, so the three photos have different
            // paths.
            File file = new File(form.getCacheDir(), photo + ".png");
            Files.write(file.toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G'});
            AlbumFile picked = new AlbumFile();
            picked.setPath(file.getPath());
            AlbumActivity.sResult.onAction(new ArrayList<>(List.of(picked))); // the user picks the photo
        }
        Thread.sleep(400); // past the button's click throttle
        form.findViewById(R.id.submit_btn).performClick();
        assertTrue(waitUntil(form::isFinishing));
        // A foreign submission is not verified at once; the status page shows the pending label.
        assertTrue(waitUntil(() -> status.getString(R.string.pending_certification).equals(authButton.getText().toString())));
    }
}

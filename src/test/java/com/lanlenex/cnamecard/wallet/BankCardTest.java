/*
 * Exercises the wallet's card and account screens against the HTTP server that PayTestSupport
 * starts. Each test logs in with its own phone number, so their data stay apart on the shared
 * server. addCard walks the add-card form through a rejected code and then the real one, read back
 * from the server's /__test/sms call. The tests then check the card list, a withdrawal that
 * rejects a wrong payment password before taking the right one, and an Alipay account bound and
 * then unbound from its row.
 */
package com.lanlenex.cnamecard.wallet;

import static com.lanlenex.cnamecard.TestScreens.assertPostedNotInUrl;
import static com.lanlenex.cnamecard.wallet.PayTestSupport.click;
import static com.lanlenex.cnamecard.wallet.PayTestSupport.logIn;
import static com.lanlenex.cnamecard.wallet.PayTestSupport.post;
import static com.lanlenex.cnamecard.wallet.PayTestSupport.settle;
import static com.lanlenex.cnamecard.wallet.PayTestSupport.tap;
import static com.lanlenex.cnamecard.wallet.PayTestSupport.waitFor;
import static com.lanlenex.cnamecard.wallet.PayTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.imthree.activity.AddAlipayActivity;
import com.lanlenex.cnamecard.imthree.activity.AlipayBankListActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A bank card added with the SMS code shows in the card list, an Alipay account is bound and unbound; a withdrawal to the card takes the payment password and shows in the records. */
@RunWith(RobolectricTestRunner.class)
public class BankCardTest {

    @BeforeClass
    public static void server() throws Exception {
        // startServer only starts a server while the cnamecard.server property is unset, so every
        // test class run in the same JVM shares one.
        PayTestSupport.startServer();
    }

    /** From the card list: add → bank picked → name, number, mobile, SMS code → save; back on the list. */
    private static void addCard(String phone, String number) throws Exception {
        BankListActivity list = Robolectric.buildActivity(BankListActivity.class).setup().get();
        list.findViewById(R.id.add_bank).performClick();
        // Robolectric records started activities instead of launching them, so the add screen is
        // built from the intent the list started.
        Intent next = shadowOf(list).getNextStartedActivity();
        AddingBankActivity add = Robolectric.buildActivity(AddingBankActivity.class, next).setup().get();
        // Lets the new screen's startup work run for a second before the bank picker is opened.
        settle(1000);
        tap(add.findViewById(R.id.select_bank));
        Dialog picker = ShadowDialog.getLatestDialog();
        // Confirms the picker's current choice, which reads BankofChina once spaces are dropped.
        click(picker.getWindow().getDecorView(), add.getString(R.string.sure), true);
        assertEquals("BankofChina", ((TextView) add.findViewById(R.id.select_bank)).getText().toString().replace(" ", ""));
        ((TextView) add.findViewById(R.id.real_name)).setText("Li Lei");
        ((TextView) add.findViewById(R.id.bank_card)).setText(number);
        ((TextView) add.findViewById(R.id.mobile_number)).setText(phone);
        ((TextView) add.findViewById(R.id.verify_code)).setText("111111");
        // The made-up code "111111" is rejected with a toast and the form stays open. The code the
        // server actually sent is then fetched and read back through /__test/sms.
        tap(add.findViewById(R.id.save_btn));
        waitFor(add);
        assertEquals("Wrong verification code", ShadowToast.getTextOfLatestToast());
        tap(add.findViewById(R.id.fetch_verify_code));
        waitFor(add);
        ((TextView) add.findViewById(R.id.verify_code)).setText(post("/__test/sms", "Mobile=" + phone));
        tap(add.findViewById(R.id.save_btn));
        waitFor(add);
        // Saving with the sent code finishes the add screen, which returns to the list.
        assertTrue(add.isFinishing());
    }

    @Test
    public void aCardAddedWithTheSmsCodeShowsInTheList() throws Exception {
        logIn("13800003901");
        addCard("13800003901", "6222020000000001");
        // A fresh list for this number holds exactly the one card just added; waitUntil covers the
        // list loading after setup.
        RecyclerView cards = Robolectric.buildActivity(BankListActivity.class).setup().get().findViewById(R.id.bank_card_list);
        assertTrue(waitUntil(() -> cards.getAdapter() != null && cards.getAdapter().getItemCount() == 1));
    }

    @Test
    public void aWithdrawalTakesThePaymentPasswordAndTheBalance() throws Exception {
        String phone = "13800003801";
        logIn(phone);
        addCard(phone, "6222020000000002");
        // Sets this user's payment password to 123456 and balance to 100 on the server, which the
        // screen then shows as ¥ 100.00.
        post("/__test/wallet", "Mobile=" + phone + "&AdvancedPassword=123456&Money=100");
        WithdrawActivity screen = Robolectric.buildActivity(WithdrawActivity.class).setup().get();
        assertTrue(waitUntil(() -> ((TextView) screen.findViewById(R.id.available_amount)).getText().toString().equals("¥ 100.00")));
        tap(screen.findViewById(R.id.select_bank));
        // The card chooser is a DialogFragment found by its tag, and its view only exists once it
        // has been laid out, hence the two waits.
        assertTrue(waitUntil(() -> screen.getSupportFragmentManager().findFragmentByTag("SelectBankCardDialog") != null));
        DialogFragment cards = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("SelectBankCardDialog");
        waitUntil(() -> cards.getView() != null);
        tap(cards.getView().findViewById(R.id.tv_view_1));
        // The chosen card shows only its last four digits: 0002 of 6222020000000002.
        assertEquals("**** **** **** 0002", ((TextView) screen.findViewById(R.id.bank_card)).getText().toString());
        ((TextView) screen.findViewById(R.id.with_draw_amount)).setText("30");
        // First a wrong password, 654321, which toasts and leaves the screen open, then the set
        // one, 123456, which submits and finishes it.
        for (String password : new String[]{"654321", "123456"}) {
            assertFalse(screen.isFinishing());
            tap(screen.findViewById(R.id.with_draw_btn));
            Dialog dialog = null;
            // Of the shown dialogs, the last one still showing that has the password field is
            // used; if none has it, the next line fails on null.
            for (Dialog shown : ShadowDialog.getShownDialogs()) if (shown.isShowing() && shown.findViewById(R.id.sms_verification_et) != null) dialog = shown;
            ((TextView) dialog.findViewById(R.id.sms_verification_et)).setText(password);
            tap(dialog.findViewById(R.id.app_dialog_button1));
            waitFor(screen);
            if (password.equals("654321")) assertEquals("Wrong payment password", ShadowToast.getTextOfLatestToast());
        }
        assertTrue(screen.isFinishing());
        assertEquals("Withdrawal submitted", ShadowToast.getTextOfLatestToast());
        assertPostedNotInUrl("/api/v2/drawMoneyApi", "654321", "123456"); // the password goes in the body
        // The same call without Money answers the balance: 100 less the 30 withdrawn gives 70.0,
        // so the 0.3 charge checked below does not come out of it.
        assertEquals("70.0", post("/__test/wallet", "Mobile=" + phone + "&AdvancedPassword=123456"));

        // back on the withdraw page, its records show the withdrawal and its charge
        WithdrawActivity again = Robolectric.buildActivity(WithdrawActivity.class).setup().get();
        tap(again.findViewById(R.id.withdrawals_record));
        // waitFor returns the intent the records button started, which is replayed into
        // WithdrawalsRecordActivity.
        RecyclerView records = Robolectric.buildActivity(WithdrawalsRecordActivity.class, waitFor(again)).setup().get().findViewById(R.id.rv_view_2);
        assertTrue(waitUntil(() -> records.findViewHolderForAdapterPosition(0) != null));
        assertEquals("30.0", ((TextView) records.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_view_13)).getText().toString());
        // Row 0 shows the 30.0 withdrawn and a 0.3 charge for it.
        assertEquals("0.3", ((TextView) records.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_view_92)).getText().toString());
    }

    @Test
    public void anAlipayAccountBoundWithTheSmsCodeIsUnboundFromItsRow() throws Exception {
        String phone = "13800003902";
        logIn(phone);
        // The controller is kept so the list can be paused and stopped while the add screen is in
        // front, then brought back to life.
        ActivityController<AlipayBankListActivity> controller = Robolectric.buildActivity(AlipayBankListActivity.class).setup();
        AlipayBankListActivity list = controller.get();
        tap(list.findViewById(R.id.bt_view_17));
        AddAlipayActivity add = Robolectric.buildActivity(AddAlipayActivity.class, waitFor(list)).setup().get();
        controller.pause().stop();
        ((TextView) add.findViewById(R.id.real_name)).setText("Li Lei");
        ((TextView) add.findViewById(R.id.select_bank)).setText("li.lei");
        tap(add.findViewById(R.id.save_btn));
        assertEquals(add.getString(R.string.alipay_account_format_is_incorrect), ShadowToast.getTextOfLatestToast());
        ((TextView) add.findViewById(R.id.select_bank)).setText(phone);
        tap(add.findViewById(R.id.fetch_verify_code));
        waitFor(add);
        ((TextView) add.findViewById(R.id.verify_code)).setText(post("/__test/sms", "Mobile=" + phone));
        tap(add.findViewById(R.id.save_btn));
        waitFor(add);
        assertTrue(add.isFinishing());

        // Brought back through restart and resume, the list shows the new account, its number
        // equal to the phone, in row 0.
        controller.restart().resume();
        RecyclerView rows = list.findViewById(R.id.rv_view_22);
        assertTrue(waitUntil(() -> rows.findViewHolderForAdapterPosition(0) != null));
        assertEquals(phone, ((TextView) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.bank_number)).getText().toString());
        tap(rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.unbind));
        // bt_view_19 in the confirmation dialog confirms the unbind.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.bt_view_19));
        waitFor(list);
        // This toast's text is read from its view, which is a TextView.
        assertEquals("Unbound", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        // After the unbind, the list has no rows.
        assertEquals(0, rows.getAdapter().getItemCount());
    }
}

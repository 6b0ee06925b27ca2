/*
 * Moves money between two users on TransferActivity under Robolectric, against the server started
 * by PayTestSupport. The friend logs in first only so the account exists; the later login makes
 * phone the acting user, whose wallet is seeded with 100. An unknown recipient must be flagged on
 * the phone field. A real transfer of 30, confirmed with the SMS code read from a test endpoint,
 * must leave 70 and 30 in the two wallets and show in the bill, the transfer notes and the details
 * opened from a note.
 */
package com.lanlenex.cnamecard.imthree.activity;

import static com.lanlenex.cnamecard.wallet.PayTestSupport.logIn;
import static com.lanlenex.cnamecard.wallet.PayTestSupport.post;
import static com.lanlenex.cnamecard.wallet.PayTestSupport.tap;
import static com.lanlenex.cnamecard.wallet.PayTestSupport.waitFor;
import static com.lanlenex.cnamecard.wallet.PayTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.wallet.PayTestSupport;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A transfer with the SMS code moves money to another user and shows in the bill and the transfer notes. */
@RunWith(RobolectricTestRunner.class)
public class TransferTest {

    @BeforeClass
    public static void server() throws Exception {
        PayTestSupport.startServer();
    }

    @Test
    public void aTransferMovesTheMoneyToTheRecipientAndIntoTheBill() throws Exception {
        String phone = "13800004101", friend = "13800004102";
        logIn(friend);
        logIn(phone);
        post("/__test/wallet", "Mobile=" + phone + "&Money=100");
        TransferActivity screen = Robolectric.buildActivity(TransferActivity.class).setup().windowFocusChanged(true).get();
        // Waits for the seeded balance to load before anything is entered.
        assertTrue(waitUntil(() -> ((TextView) screen.findViewById(R.id.tv_view_154)).getText().toString().equals("100.0")));
        ((TextView) screen.findViewById(R.id.et_view_29)).setText("13899999999");
        ((TextView) screen.findViewById(R.id.et_view_30)).setText("30");
        ((TextView) screen.findViewById(R.id.et_view_31)).setText("123456");
        tap(screen.findViewById(R.id.bt_view_20));
        // An account the server does not know is reported as an error on the recipient field, not
        // as a toast.
        assertTrue(waitUntil(() -> "This account does not exist".equals(String.valueOf(((TextView) screen.findViewById(R.id.et_view_29)).getError()))));

        ((TextView) screen.findViewById(R.id.et_view_29)).setText(friend);
        // tv_view_152 asks for an SMS code; the test endpoint then returns the code sent to this
        // phone.
        tap(screen.findViewById(R.id.tv_view_152));
        waitFor(screen);
        ((TextView) screen.findViewById(R.id.et_view_31)).setText(post("/__test/sms", "Mobile=" + phone));
        tap(screen.findViewById(R.id.bt_view_20));
        waitFor(screen);
        assertEquals("Transferred", ShadowToast.getTextOfLatestToast());
        // 100 − 30 = 70 on the sender's screen.
        assertTrue(waitUntil(() -> ((TextView) screen.findViewById(R.id.tv_view_154)).getText().toString().equals("70.0")));
        // The friend's wallet, read through the test endpoint, received the 30.
        assertEquals("30.0", post("/__test/wallet", "Mobile=" + friend));

        BillActivity bill = Robolectric.buildActivity(BillActivity.class).setup().windowFocusChanged(true).get();
        RecyclerView lines = bill.findViewById(R.id.rv_view_24);
        // The bill's total reads 30.0, and it holds exactly one line, for this transfer.
        assertTrue(waitUntil(() -> ((TextView) bill.findViewById(R.id.tv_view_172)).getText().toString().equals("30.0")));
        assertEquals(1, ((BaseQuickAdapter<?, ?>) lines.getAdapter()).getData().size());

        // the transfer notes list it; its row opens the details
        tap(screen.findViewById(R.id.toolbar_title_sub_tv));
        // Here waitFor(screen) gives back the intent the notes button started, so the notes screen
        // is built from it.
        TransferNotesActivity notesScreen = Robolectric.buildActivity(TransferNotesActivity.class, waitFor(screen)).setup().windowFocusChanged(true).get();
        RecyclerView notes = notesScreen.findViewById(R.id.rv_view_23);
        assertTrue(waitUntil(() -> notes.findViewHolderForAdapterPosition(0) != null
                && notes.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.transfer_money_tv) != null));
        View row = notes.findViewHolderForAdapterPosition(0).itemView;
        // The notes show the amount as a whole number with "CNY", unlike the "30.0" used in the
        // balances.
        assertEquals("30 CNY", ((TextView) row.findViewById(R.id.transfer_money_tv)).getText().toString());
        row.performClick();
        TransferDetailsActivity details = Robolectric.buildActivity(TransferDetailsActivity.class, shadowOf(notesScreen).getNextStartedActivity())
                .setup().windowFocusChanged(true).get();
        // The details opened from the row name the friend's phone as the recipient.
        assertEquals(friend, ((TextView) details.findViewById(R.id.tv_view_159)).getText().toString());
    }
}

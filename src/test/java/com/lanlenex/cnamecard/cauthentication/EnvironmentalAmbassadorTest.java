/*
 * Runs Robolectric tests of buying an environmental ambassador level, against the payment test
 * server that PayTestSupport starts once for the class. openLevel builds the apply screen, waits
 * for its four levels, lays out the banner at a fixed size so its pages can be clicked, and clicks
 * the named level, which shows a BuyDialog. payFromBalance continues from that dialog into
 * AccountNumberDialog and submits a payment password. The wallet is seeded, and its balance is
 * read back, through the server's /__test/wallet endpoint, and outcomes are checked by toast text
 * or by the balance.
 */
package com.lanlenex.cnamecard.cauthentication;

import static com.lanlenex.cnamecard.wallet.PayTestSupport.click;
import static com.lanlenex.cnamecard.wallet.PayTestSupport.logIn;
import static com.lanlenex.cnamecard.wallet.PayTestSupport.pick;
import static com.lanlenex.cnamecard.wallet.PayTestSupport.post;
import static com.lanlenex.cnamecard.wallet.PayTestSupport.tap;
import static com.lanlenex.cnamecard.wallet.PayTestSupport.waitFor;
import static com.lanlenex.cnamecard.wallet.PayTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.imthree.activity.ApplyAgentActivity;
import com.lanlenex.cnamecard.imthree.dialog.AccountNumberDialog;
import com.lanlenex.cnamecard.imthree.dialog.BuyDialog;
import com.lanlenex.cnamecard.wallet.PayTestSupport;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** An environmental ambassador level is bought and renewed from the balance with the payment password; the agent and opening screens. */
@RunWith(RobolectricTestRunner.class)
public class EnvironmentalAmbassadorTest {

    @BeforeClass
    public static void server() throws Exception {
        PayTestSupport.startServer();
    }

    /** The screen (from its manifest entry) once its levels show, with the level's page tapped. */
    private static ApplyEnvironmentalActivity openLevel(String name) throws Exception {
        // windowFocusChanged(true) gives the window focus after setup, as it would have on a
        // device.
        ApplyEnvironmentalActivity screen = Robolectric.buildActivity(ApplyEnvironmentalActivity.class).setup().windowFocusChanged(true).get();
        RecyclerView levels = screen.findViewById(R.id.rv_view_17);
        // All four levels must be loaded before the banner is touched, or the page for the named
        // level may not exist yet.
        assertTrue(waitUntil(() -> levels.getAdapter().getItemCount() == 4));
        View banner = screen.findViewById(R.id.bvp_view_1);
        // The banner is measured and laid out by hand at 480 by 400 so its pages have a size that
        // click can find and hit.
        banner.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        banner.layout(0, 0, 480, 400);
        assertTrue(click(banner, "Level: 1", false)); // each page labelled with its own level
        assertTrue(click(banner, name, true));
        return screen;
    }

    private static <T extends Dialog> T latest(Class<T> type) {
        T found = null;
        // Every match overwrites found, so the last shown dialog of the type is returned; null
        // when none of that type was shown.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) if (type.isInstance(dialog)) found = type.cast(dialog);
        return found;
    }

    /** Pays the buy dialog's first pay type, the balance, with the password; the screen. */
    private static ApplyEnvironmentalActivity payFromBalance(String level, String password) throws Exception {
        ApplyEnvironmentalActivity screen = openLevel(level);
        // bt_view_11 is the buy dialog's buy button, which later reads Renew; tapping it shows
        // AccountNumberDialog for the password.
        tap(latest(BuyDialog.class).findViewById(R.id.bt_view_11));
        AccountNumberDialog dialog = latest(AccountNumberDialog.class);
        ((TextView) dialog.findViewById(R.id.et_view_22)).setText(password);
        // bt_view_8 submits the password typed into et_view_22.
        tap(dialog.findViewById(R.id.bt_view_8));
        return screen;
    }

    @Test
    public void aLevelIsBoughtAndRenewedFromTheBalanceWithThePaymentPassword() throws Exception {
        String phone = "13800004202";
        logIn(phone);
        // Seeds this phone's wallet with payment password pay1 and a balance of 100.
        post("/__test/wallet", "Mobile=" + phone + "&AdvancedPassword=pay1&Money=100");

        // The wrong password is refused, and nothing is paid.
        waitFor(payFromBalance("Pioneer", "wrong"));
        assertEquals("Wrong payment password", ShadowToast.getTextOfLatestToast());

        payFromBalance("Pioneer", "pay1");
        String left = "";
        // Polls the wallet with Money=0 every 20 ms for up to 20 seconds until it answers 1.0:
        // from the 100 seeded, the Pioneer level took 99.
        for (long end = System.currentTimeMillis() + 20000; !left.equals("1.0") && System.currentTimeMillis() < end; Thread.sleep(20)) {
            left = post("/__test/wallet", "Mobile=" + phone + "&AdvancedPassword=pay1&Money=0");
        }
        assertEquals("1.0", left);

        // the level now held is offered for renewal, which the balance left can't pay
        openLevel("Pioneer");
        // The level now held is shown with the Renew label on the same button.
        assertEquals("Renew", ((Button) latest(BuyDialog.class).findViewById(R.id.bt_view_11)).getText().toString());
        waitFor(payFromBalance("Pioneer", "pay1"));
        // 1.0 left is too little for the renewal, so it is refused with this toast.
        assertEquals("Not enough money", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theBuyDialogShowsTheCardsBoughtAndTheCardsGivenInTheirPlaces() throws Exception {
        logIn("13800004203");
        openLevel("Pioneer");
        // tv_view_120 shows the cards bought and the cards given for the Pioneer level in one
        // line.
        assertEquals("(Buy 10 cards, receive 5 cards)", ((TextView) latest(BuyDialog.class).findViewById(R.id.tv_view_120)).getText().toString());
    }

    @Test
    public void theAgentAndOpeningScreensStartFromTheirManifestEntries() throws Exception {
        ApplyAgentActivity agent = Robolectric.buildActivity(ApplyAgentActivity.class).setup().get();
        // The agent screen starts with no extras and shows its Apply button.
        assertEquals("Apply", ((Button) agent.findViewById(R.id.bt_view_10)).getText().toString());

        OpenEnvironmentalActivity open = Robolectric.buildActivity(OpenEnvironmentalActivity.class).setup().windowFocusChanged(true).get();
        // Submitting on the opening screen shows the pay-type bottom dialog.
        tap(open.findViewById(R.id.submit_btn));
        pick(open, "CustomBottomDialog", "Alipay");
        // Choosing Alipay must dismiss the dialog, so its fragment is no longer found by tag.
        assertTrue(waitUntil(() -> open.getSupportFragmentManager().findFragmentByTag("CustomBottomDialog") == null));
    }
}

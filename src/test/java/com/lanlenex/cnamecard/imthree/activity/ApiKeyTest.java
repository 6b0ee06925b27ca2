/*
 * Drives the API centre screens under Robolectric, against the server started by PayTestSupport.
 * The bind helper opens ApiBindActivity from the centre and submits a key, the secret "secret-1"
 * and the remark "exchange". One test binds a key twice, then lists it, shows its secret and
 * deletes it. Another seeds a wallet, exchanges 30 points with a wrong and then the right payment
 * password, and follows the record into its detail. Each screen is built from the intent its
 * predecessor started, and waitFor on an activity runs after each tap that sends a request, before
 * that screen's toast or state is read.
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
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.bean.RedemptionDetailBean;
import com.lanlenex.cnamecard.wallet.PayTestSupport;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** An API key bound in the API centre is listed, shows its secret, and is deleted; points exchanged through it are recorded. */
@RunWith(RobolectricTestRunner.class)
public class ApiKeyTest {

    @BeforeClass
    public static void server() throws Exception {
        // Starts the shared server once for all tests in the class.
        PayTestSupport.startServer();
    }

    /** Binds an API key (remark "exchange") on ApiBindActivity, opened from the API centre. */
    private static void bind(ApiCenterActivity center, String key) throws Exception {
        // tv_view_124 is the centre's entry that opens the bind screen.
        tap(center.findViewById(R.id.tv_view_124));
        // Window focus is given as a real launch would give it, before any taps on the screen.
        ApiBindActivity bind = Robolectric.buildActivity(ApiBindActivity.class, shadowOf(center).getNextStartedActivity()).setup().windowFocusChanged(true).get();
        ((TextView) bind.findViewById(R.id.et_view_24)).setText(key);
        ((TextView) bind.findViewById(R.id.et_view_25)).setText("secret-1");
        ((TextView) bind.findViewById(R.id.et_view_26)).setText("exchange");
        tap(bind.findViewById(R.id.bt_view_12));
        // Lets the bind request finish, so its toast or the screen's finishing can be seen by the
        // caller.
        waitFor(bind);
    }

    @Test
    public void aBoundApiKeyIsListedShownAndDeleted() throws Exception {
        logIn("13800004001");
        ApiCenterActivity center = Robolectric.buildActivity(ApiCenterActivity.class).setup().windowFocusChanged(true).get();
        bind(center, "key-1");
        // Binding the same key a second time must be refused by the server with a toast.
        bind(center, "key-1");
        assertEquals("This API key is already bound", ShadowToast.getTextOfLatestToast());

        tap(center.findViewById(R.id.tv_view_125));
        ApiKeyActivity keys = Robolectric.buildActivity(ApiKeyActivity.class, shadowOf(center).getNextStartedActivity()).setup().windowFocusChanged(true).get();
        RecyclerView list = keys.findViewById(R.id.rv_view_20);
        // Exactly one entry proves the refused duplicate was not stored as a second key.
        assertTrue(waitUntil(() -> list.getAdapter() != null && ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 1));
        // A RecyclerView has no children until it is measured and laid out, so a layout pass at
        // 480x800 makes getChildAt(0) the first row.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals("key-1", ((TextView) list.getChildAt(0).findViewById(R.id.tv_view_127)).getText().toString());
        // bt_view_13 on a row opens that key's info screen, where the secret given at bind time
        // must show.
        tap(list.getChildAt(0).findViewById(R.id.bt_view_13));
        ApiKeyInfoActivity info = Robolectric.buildActivity(ApiKeyInfoActivity.class, shadowOf(keys).getNextStartedActivity()).setup().windowFocusChanged(true).get();
        assertTrue(waitUntil(() -> ((TextView) info.findViewById(R.id.tv_view_131)).getText().toString().equals("secret-1")));
        tap(info.findViewById(R.id.bt_view_21));
        waitFor(info);
        assertEquals("Deleted", ShadowToast.getTextOfLatestToast());
        // A successful delete closes the info screen.
        assertTrue(info.isFinishing());
    }

    @Test
    public void pointsExchangedWithThePaymentPasswordLeaveTheBalanceAndARecord() throws Exception {
        String phone = "13800004002";
        logIn(phone);
        // Seeds this user's wallet with 100 and sets the payment password to 123456.
        post("/__test/wallet", "Mobile=" + phone + "&AdvancedPassword=123456&Money=100");
        ApiCenterActivity center = Robolectric.buildActivity(ApiCenterActivity.class).setup().windowFocusChanged(true).get();
        bind(center, "key-2");
        tap(center.findViewById(R.id.tv_view_126));
        ApiExchangeActivity exchange = Robolectric.buildActivity(ApiExchangeActivity.class, shadowOf(center).getNextStartedActivity()).setup().windowFocusChanged(true).get();
        // The exchange screen shows the remark "exchange" that bind gave the key, once it has
        // loaded.
        assertTrue(waitUntil(() -> ((TextView) exchange.findViewById(R.id.tv_view_134)).getText().toString().equals("exchange")));
        ((TextView) exchange.findViewById(R.id.et_view_27)).setText("30");
        // The wrong password goes first: it must only toast, while the right one must exchange and
        // close the screen.
        for (String password : new String[]{"654321", "123456"}) {
            ((TextView) exchange.findViewById(R.id.et_view_28)).setText(password);
            tap(exchange.findViewById(R.id.bt_view_16));
            waitFor(exchange);
            assertEquals(password.equals("123456") ? "Exchanged" : "Wrong payment password", ShadowToast.getTextOfLatestToast());
        }
        assertTrue(exchange.isFinishing());
        // 100 − 30 = 70; the same test endpoint, called without Money, answers with the current
        // balance.
        assertEquals("70.0", post("/__test/wallet", "Mobile=" + phone + "&AdvancedPassword=123456"));

        center.findViewById(R.id.toolbar_title_sub_tv).performClick();
        RedemptionRecordActivity records = Robolectric.buildActivity(RedemptionRecordActivity.class, shadowOf(center).getNextStartedActivity()).setup().windowFocusChanged(true).get();
        RecyclerView list = records.findViewById(R.id.rv_view_21);
        assertTrue(waitUntil(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 1));
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals("Exchanged", ((TextView) list.getChildAt(0).findViewById(R.id.tv_view_135)).getText().toString());
        assertEquals("30.0", ((TextView) list.getChildAt(0).findViewById(R.id.tv_view_138)).getText().toString());
        list.getChildAt(0).performClick();
        RedemptionActivity detail = Robolectric.buildActivity(RedemptionActivity.class, shadowOf(records).getNextStartedActivity()).setup().windowFocusChanged(true).get();
        // The detail shows the amount followed by the consumption_points string, e.g. "30.0" plus
        // that text.
        assertTrue(waitUntil(() -> ((TextView) detail.findViewById(R.id.tv_view_145)).getText().toString().equals("30.0" + detail.getString(R.string.consumption_points))));
    }

    /** An exchange detail whose amount has a fraction is read whole, as the records list reads it (the screen's callback parses with a plain Gson). */
    @Test
    public void anExchangeDetailKeepsAFractionalAmount() {
        // Parses with a plain Gson as the screen's callback does; 12.5 must come through exactly
        // (delta 0), not cut to 12.
        RedemptionDetailBean detail = new Gson().fromJson("{\"flag\":true,\"data\":{\"autoID\":7,\"amountDouble\":12.5,\"merchantMoneyAmountDouble\":12.5}}", RedemptionDetailBean.class);
        assertEquals(12.5, detail.getData().getAmountDouble(), 0);
    }
}

/*
 * A Robolectric test of buying VIP, run against a server PayTestSupport starts once for the class.
 * open builds PurchaseVIP and waits for its two products; payByAlipay taps pay, picks Alipay in
 * the bottom dialog and returns the Intent that PayTestSupport.waitFor gives for the screen, which
 * the test expects to be null when the payment fails. Alipay's answer is set through
 * PayTask.answerWith, while the order is marked paid through /__test endpoints, so the test can
 * check that the VIP flag and the move to MainWebActivity depend on the server's order state and
 * not on Alipay's reply alone.
 */
package com.lanlenex.cnamecard.memberaccount;

import static com.lanlenex.cnamecard.wallet.PayTestSupport.logIn;
import static com.lanlenex.cnamecard.wallet.PayTestSupport.pick;
import static com.lanlenex.cnamecard.wallet.PayTestSupport.post;
import static com.lanlenex.cnamecard.wallet.PayTestSupport.tap;
import static com.lanlenex.cnamecard.wallet.PayTestSupport.waitFor;
import static com.lanlenex.cnamecard.wallet.PayTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.alipay.sdk.app.PayTask;
import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.MainWebActivity;
import com.lanlenex.cnamecard.bean.PurchaseHistoryBean;
import com.lanlenex.cnamecard.utils.ConfigUtil;
import com.lanlenex.cnamecard.wallet.PayTestSupport;
import com.mf.utils.PreferenceUtils;

import java.util.Calendar;
import java.util.Collections;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** A user who is not VIP lands on PurchaseVIP after login; an Alipay payment makes them VIP only once the order is paid on the server; the member account then shows it. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseVipTest {

    @BeforeClass
    public static void server() throws Exception {
        PayTestSupport.startServer();
    }

    private static Intent payByAlipay(PurchaseVIP screen) throws Exception {
        tap(screen.findViewById(R.id.pay_immediately));
        pick(screen, "CustomBottomDialog", "Alipay");
        return waitFor(screen);
    }

    /**
     * The controller is returned, not the activity, so the caller can pause, stop and destroy the
     * screen; both VIP products must be listed before any tap.
     */
    private static ActivityController<PurchaseVIP> open(Intent intent) throws Exception {
        ActivityController<PurchaseVIP> controller = Robolectric.buildActivity(PurchaseVIP.class, intent).setup();
        RecyclerView products = controller.get().findViewById(R.id.recycler_view);
        assertTrue(waitUntil(() -> products.getAdapter() != null && products.getAdapter().getItemCount() == 2));
        return controller;
    }

    @Test
    public void alipayPaymentGoesOnToTheMainPageOnlyWhenTheServerHasTheOrderPaid() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String phone = "13800000601";
        // logIn returns the Intent the login started; for a user who is not VIP it must target
        // PurchaseVIP.
        Intent next = logIn(phone);
        assertEquals(PurchaseVIP.class.getName(), next.getComponent().getClassName());
        ActivityController<PurchaseVIP> controller = open(next);
        PurchaseVIP screen = controller.get();
        ResolveInfo alipayApp = new ResolveInfo();
        alipayApp.activityInfo = new ActivityInfo();
        alipayApp.activityInfo.packageName = "com.eg.android.AlipayGphone";
        alipayApp.activityInfo.name = "PayActivity";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://")), alipayApp);

        // the Alipay stand-in answers cancelled: no VIP
        assertNull(payByAlipay(screen));
        assertEquals(app.getString(R.string.pay_failed), ShadowToast.getTextOfLatestToast());
        // Alipay says paid, but the server has no payment for the order: still no VIP
        PayTask.answerWith(Collections.singletonMap("resultStatus", "9000"));
        assertNull(payByAlipay(screen));
        assertEquals("The order is not paid", ShadowToast.getTextOfLatestToast());
        // The VIP flag in preferences is still false.
        assertFalse(PreferenceUtils.getPrefBoolean(app, ConfigUtil.ISVIP, false));

        // back on the screen later, the test pays the order on the server as the payment provider would
        controller.pause().stop().destroy();
        screen = open(next).get();
        // The newest order id is noted now so the order created by this payment can be told apart
        // from it.
        String before = post("/__test/lastOrder", "Mobile=" + phone);
        tap(screen.findViewById(R.id.pay_immediately));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        tap(screen.findViewById(R.id.pay_immediately));
        pick(screen, "CustomBottomDialog", "Alipay");
        String order = before;
        // Polls every 20 ms, for at most 20 seconds, until the server's newest order for this
        // phone differs from the one noted before.
        for (long end = System.currentTimeMillis() + 20000; order.equals(before) && System.currentTimeMillis() < end; Thread.sleep(20)) {
            order = post("/__test/lastOrder", "Mobile=" + phone);
        }
        // The endpoint answers with the id it paid, so the comparison confirms the right order was
        // paid.
        assertEquals(order, post("/__test/payOrder", "OrderID=" + order));
        Intent main = waitFor(screen);
        // With the answer set back to null, the renewal payment below returns null as well.
        PayTask.answerWith(null);
        assertEquals(MainWebActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(PreferenceUtils.getPrefBoolean(app, ConfigUtil.ISVIP, false));

        // the member account shows the paid year; its history, the orders, newest first
        MyMemberAccountActivity account = Robolectric.buildActivity(MyMemberAccountActivity.class).setup().get();
        TextView deadline = account.findViewById(R.id.deadline);
        // One paid year puts the deadline in the next calendar year, so a run in year Y expects
        // text starting with Y + 1.
        assertTrue(waitUntil(() -> deadline.getText().toString().startsWith(String.valueOf(Calendar.getInstance().get(Calendar.YEAR) + 1))));
        // a renewal for three years (paid by the test's call) comes first in the history
        tap(account.findViewById(R.id.renewal_fee_btn));
        PurchaseVIP renewal = open(shadowOf(account).getNextStartedActivity()).get();
        RecyclerView renewalProducts = renewal.findViewById(R.id.recycler_view);
        // The list is measured and laid out at 480×800 by hand so a view holder exists for
        // position 1, the second product, which is then clicked.
        renewalProducts.measure(0, 0);
        renewalProducts.layout(0, 0, 480, 800);
        renewalProducts.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertNull(payByAlipay(renewal));
        // The client's renewal payment fails, so the test pays this phone's latest order on the
        // server, leaving two paid orders in the history.
        post("/__test/payOrder", "Mobile=" + phone);
        tap(account.findViewById(R.id.records));
        MyPurchaseHistory history = Robolectric.buildActivity(MyPurchaseHistory.class, shadowOf(account).getNextStartedActivity())
                .setup().windowFocusChanged(true).get();
        RecyclerView orders = history.findViewById(R.id.purchase_rv);
        // Newest first, the three-year renewal's remark is at position 0; the cast matches the
        // bean type the adapter holds.
        assertTrue(waitUntil(() -> orders.getAdapter() != null && ((BaseQuickAdapter<?, ?>) orders.getAdapter()).getData().size() == 2));
        assertEquals("VIP 3 years", ((PurchaseHistoryBean.DataBean.QueryResultMiniVoBean.ListBean) ((BaseQuickAdapter<?, ?>) orders.getAdapter())
                .getData().get(0)).getRemark());
    }
}

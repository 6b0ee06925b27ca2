package com.lanlenex.cnamecard.wallet;

import static com.lanlenex.cnamecard.wallet.PayTestSupport.logIn;
import static com.lanlenex.cnamecard.wallet.PayTestSupport.topUp;
import static com.lanlenex.cnamecard.wallet.PayTestSupport.post;
import static com.lanlenex.cnamecard.wallet.PayTestSupport.waitFor;
import static com.lanlenex.cnamecard.wallet.PayTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.lanlenex.cnamecard.R;

import java.util.Collections;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The wallet shows the balance from the server; an Alipay top-up adds to it only once the server has the order paid. */
@RunWith(RobolectricTestRunner.class)
public class TopUpTest {

    @BeforeClass
    public static void server() throws Exception {
        PayTestSupport.startServer();
    }

    @Test
    public void alipayTopUpRaisesTheBalanceOnlyWhenTheServerHasTheOrderPaid() throws Exception {
        String phone = "13800003701";
        logIn(phone);
        ResolveInfo alipayApp = new ResolveInfo();
        alipayApp.activityInfo = new ActivityInfo();
        alipayApp.activityInfo.packageName = "com.eg.android.AlipayGphone";
        alipayApp.activityInfo.name = "PayActivity";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://")), alipayApp);
        ChangeActivity screen = Robolectric.buildActivity(ChangeActivity.class).setup().get();
        TextView balance = screen.findViewById(R.id.change_amount);
        // The balance text fills in asynchronously; waitUntil returns whether it reached CNY 0.00
        // in time, and assertTrue turns a timeout into a failure.
        assertTrue(waitUntil(() -> balance.getText().toString().equals("CNY 0.00")));

        topUp(screen, "Alipay", "50");
        waitFor(screen);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.pay_failed), ShadowToast.getTextOfLatestToast());

        PayTask.answerWith(Collections.singletonMap("resultStatus", "9000"));
        // The last order id before the second top-up, so the loop below can tell when a new one
        // appears; it polls every 20 ms for at most 20 s.
        String before = post("/__test/lastOrder", "Mobile=" + phone);
        topUp(screen, "Alipay", "50");
        String order = before;
        for (long end = System.currentTimeMillis() + 20000; order.equals(before) && System.currentTimeMillis() < end; Thread.sleep(20)) {
            order = post("/__test/lastOrder", "Mobile=" + phone);
        }
        // The test expects payOrder to answer with the id it marked paid, so equality shows the
        // server took this order.
        assertEquals(order, post("/__test/payOrder", "OrderID=" + order));
        // The result is kept before PayTask is reset, so the reset runs even when the wait times
        // out, and the assertion message carries the text actually shown.
        boolean shown = waitUntil(() -> balance.getText().toString().equals("CNY 50.00"));
        PayTask.answerWith(null);
        assertTrue(balance.getText().toString(), shown);
    }
}

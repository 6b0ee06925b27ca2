/*
 * Checks how top-up on ChangeActivity and VIP purchase on PurchaseVIP react to WeChat Pay, PayPal
 * and iPay88 results, with the server's order state deciding the outcome. Each test logs in a new
 * number and starts a payment so the server creates an order. It reads the order's id through
 * /__test/lastOrder and marks it paid through /__test/payOrder. It then feeds the app the SDK's
 * answer: a WeChat PayResp sent through MMessageActV2, a PayPal confirmation passed back as an
 * activity result, or an iPay88 return.
 */
package com.lanlenex.cnamecard.wallet;

import static com.lanlenex.cnamecard.wallet.PayTestSupport.logIn;
import static com.lanlenex.cnamecard.wallet.PayTestSupport.pick;
import static com.lanlenex.cnamecard.wallet.PayTestSupport.post;
import static com.lanlenex.cnamecard.wallet.PayTestSupport.tap;
import static com.lanlenex.cnamecard.wallet.PayTestSupport.topUp;
import static com.lanlenex.cnamecard.wallet.PayTestSupport.waitFor;
import static com.lanlenex.cnamecard.wallet.PayTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dorbetor.IPayIHActivity;
import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.MainWebActivity;
import com.lanlenex.cnamecard.memberaccount.PurchaseVIP;
import com.lanlenex.cnamecard.utils.ConfigUtil;
import com.lanlenex.cnamecard.wallet.payment.iPay88.PaymentResultMessageDialog;
import com.lanlenex.cnamecard.wxapi.WXPayEntryActivity;
import com.mf.utils.PreferenceUtils;
import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PaymentActivity;
import com.paypal.android.sdk.payments.PaymentConfirmation;
import com.paypal.android.sdk.payments.ProofOfPayment;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** Top-up and VIP purchase by WeChat Pay, PayPal and iPay88: what the app does with each SDK's answer; only an order paid on the server counts. */
@RunWith(RobolectricTestRunner.class)
public class PayMethodsTest {

    /**
     * Robolectric's application for the running test, used for strings, the package name and
     * preferences.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void server() throws Exception {
        PayTestSupport.startServer();
    }

    /** WeChat's answer to a payment, handed to the app's WXPayEntryActivity through the SDK's message channel as WeChat sends it. */
    private WXPayEntryActivity weChatAnswers(int errCode, String extData) {
        // The entry screen reacts to errCode, as the tests show: -2 gives pay_failed and 0 leads
        // on to the server check. extData carries the order id and the name of the screen the
        // payment started from.
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        resp.extData = extData;
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        // The message is addressed to WXPayEntryActivity by package and class name, and
        // PayResp.toBundle writes the response into its bundle.
        args.content = "weixin://sendresp";
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        args.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        // send starts the entry activity through the application; the started intent is read back
        // from the application's shadow and built into a real activity.
        MMessageActV2.send(app, args);
        // Clearing toasts here lets each caller's assertion see only what this answer causes.
        ShadowToast.reset();
        return Robolectric.buildActivity(WXPayEntryActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    @Test
    public void weChatTopUpCountsOnlyWhenTheServerHasTheOrderPaid() throws Exception {
        String phone = "13800003711";
        logIn(phone);
        ChangeActivity screen = Robolectric.buildActivity(ChangeActivity.class).setup().get();
        TextView balance = screen.findViewById(R.id.change_amount);
        // A freshly registered number starts at CNY 0.00.
        assertTrue(waitUntil(() -> balance.getText().toString().equals("CNY 0.00")));

        topUp(screen, "WeChat Pay", "20");
        waitFor(screen);
        // Choosing WeChat Pay ends in the not_support_weixin_pay toast, yet the order already
        // exists on the server, since /__test/lastOrder returns it.
        assertEquals(app.getString(R.string.not_support_weixin_pay), ShadowToast.getTextOfLatestToast());
        String order = post("/__test/lastOrder", "Mobile=" + phone);
        String extData = "3_#" + order + "_#ChangeActivity";
        // A -2 answer gives pay_failed, and a 0 answer for an order the server has not marked paid
        // gives "The order is not paid".
        weChatAnswers(-2, extData);
        waitFor(screen);
        assertEquals(app.getString(R.string.pay_failed), ShadowToast.getTextOfLatestToast());
        weChatAnswers(0, extData);
        waitFor(screen);
        assertEquals("The order is not paid", ShadowToast.getTextOfLatestToast());

        // payOrder answers with the order id once the order is marked paid; only then does the
        // same 0 answer raise the balance to CNY 20.00.
        assertEquals(order, post("/__test/payOrder", "OrderID=" + order));
        weChatAnswers(0, extData);
        assertTrue(waitUntil(() -> balance.getText().toString().equals("CNY 20.00")));
    }

    @Test
    public void payPalAndIPay88TopUpsShowTheBalanceTheServerHolds() throws Exception {
        String phone = "13800003712";
        logIn(phone);
        ActivityController<ChangeActivity> controller = Robolectric.buildActivity(ChangeActivity.class).setup();
        ChangeActivity screen = controller.get();
        TextView balance = screen.findViewById(R.id.change_amount);
        assertTrue(waitUntil(() -> balance.getText().toString().equals("CNY 0.00")));

        // PayPal: its screen gets the server's order; its success makes the wallet ask the server again
        topUp(screen, "PayPal", "30");
        Intent payPal = waitFor(screen);
        assertEquals(PaymentActivity.class.getName(), payPal.getComponent().getClassName());
        // The intent to PayPal's PaymentActivity carries a PayPalPayment whose amount is the 30
        // typed in.
        PayPalPayment payment = payPal.getParcelableExtra(PaymentActivity.EXTRA_PAYMENT);
        String order = post("/__test/lastOrder", "Mobile=" + phone);
        assertEquals("30", payment.toJSONObject().getString("amount"));
        assertEquals(order, post("/__test/payOrder", "OrderID=" + order));
        // The proof and confirmation are built by reflection from plain strings, and the
        // confirmation wraps the same PayPalPayment the app sent.
        ProofOfPayment proof = ReflectionHelpers.callConstructor(ProofOfPayment.class, ClassParameter.from(String.class, "approved"),
                ClassParameter.from(String.class, "PAY-1"), ClassParameter.from(String.class, ""),
                ClassParameter.from(String.class, "sale"), ClassParameter.from(String.class, "T1"));
        PaymentConfirmation confirmation = ReflectionHelpers.callConstructor(PaymentConfirmation.class,
                ClassParameter.from(String.class, "live"), ClassParameter.from(PayPalPayment.class, payment),
                ClassParameter.from(ProofOfPayment.class, proof));
        shadowOf(screen).receiveResult(payPal, Activity.RESULT_OK, new Intent().putExtra(PaymentActivity.EXTRA_RESULT_CONFIRMATION, confirmation));
        // The order was marked paid before the result came back, so the wallet shows CNY 30.00 and
        // no PaymentResultMessageDialog.
        assertTrue(waitUntil(() -> balance.getText().toString().equals("CNY 30.00")));
        assertFalse(ShadowDialog.getLatestDialog() instanceof PaymentResultMessageDialog);

        // iPay88: the checkout page opens; back on the wallet, it shows what the server holds
        topUp(screen, "iPay88", "20");
        Intent checkout = waitFor(screen);
        assertEquals(IPayIHActivity.class.getName(), checkout.getComponent().getClassName());
        // The wallet is stopped while the checkout is in front. payOrder by Mobile marks this
        // user's last order paid and answers the same id lastOrder gives.
        controller.pause().stop();
        assertEquals(post("/__test/lastOrder", "Mobile=" + phone), post("/__test/payOrder", "Mobile=" + phone));
        // Even a cancelled result brings CNY 50.00 once the wallet resumes: 30 from PayPal plus
        // the 20 now marked paid on the server.
        shadowOf(screen).receiveResult(checkout, Activity.RESULT_CANCELED, null);
        controller.restart().resume();
        assertTrue(waitUntil(() -> balance.getText().toString().equals("CNY 50.00")));
    }

    @Test
    public void vipPaidByWeChatAfterLoginOpensTheMainPageAndPayPalCancelledSaysSo() throws Exception {
        String phone = "13800000611";
        // logIn returns the intent the login screen started, used here to open PurchaseVIP, which
        // loads two products.
        PurchaseVIP screen = Robolectric.buildActivity(PurchaseVIP.class, logIn(phone)).setup().get();
        RecyclerView products = screen.findViewById(R.id.recycler_view);
        assertTrue(waitUntil(() -> products.getAdapter() != null && products.getAdapter().getItemCount() == 2));

        tap(screen.findViewById(R.id.pay_immediately));
        pick(screen, "CustomBottomDialog", "PayPal");
        Intent payPal = waitFor(screen);
        shadowOf(screen).receiveResult(payPal, Activity.RESULT_CANCELED, null);
        // A cancelled PayPal result shows the "取消" toast.
        assertEquals("取消", ShadowToast.getTextOfLatestToast());

        tap(screen.findViewById(R.id.pay_immediately));
        pick(screen, "CustomBottomDialog", "WeChat Pay");
        waitFor(screen);
        assertEquals(app.getString(R.string.not_support_weixin_pay), ShadowToast.getTextOfLatestToast());
        String order = post("/__test/lastOrder", "Mobile=" + phone);
        assertEquals(order, post("/__test/payOrder", "OrderID=" + order));
        // Here extData names LoginActivity and the answer is success for a paid order, so the
        // entry screen starts MainWebActivity and ISVIP becomes true.
        WXPayEntryActivity entry = weChatAnswers(0, "4_#" + order + "_#LoginActivity");
        // A one-element array lets the lambda keep the intent it read, since each
        // getNextStartedActivity call removes that intent from the started list.
        Intent[] next = new Intent[1];
        assertTrue(waitUntil(() -> (next[0] = shadowOf(entry).getNextStartedActivity()) != null));
        assertEquals(MainWebActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(PreferenceUtils.getPrefBoolean(app, ConfigUtil.ISVIP, false));
    }
}

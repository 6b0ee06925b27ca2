/*
 * Checks that the city service provider fee, paid through Alipay, counts only once the server
 * marks its order paid. A fake Alipay app is registered, and the screen is opened with the state
 * the personal centre would fetch and pass on. The first payment fails, because PayTask has no
 * answer set yet. A direct payAliWechat call then checks that the payment result is posted on
 * EventBus under the caller's tag. With PayTask answering success, the test waits for the new
 * order on the server and pays it through a test endpoint, and only then must the screen show the
 * provider state, after which the provider page and the personal centre entry are checked.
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

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.bean.CityStateBean;
import com.lanlenex.cnamecard.utils.ConfigUtil;
import com.lanlenex.cnamecard.wallet.AliHttpUtils;
import com.lanlenex.cnamecard.wallet.PayTestSupport;
import com.lanlenex.cnamecard.wallet.msg.WxAliMsg;
import com.mf.col.model.SaveRegisterResp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import com.lanlenex.cnamecard.activities.personalcenter.PersonalCenterMainActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Applying as city service provider stays unpaid until the server has the fee's order paid; then the provider's page shows. */
@RunWith(RobolectricTestRunner.class)
public class CityServiceTest {

    @BeforeClass
    public static void server() throws Exception {
        System.setProperty("java.vm.name", "Dalvik"); // Retrofit (the personal centre) replies on the main thread only on Android
        // Starts the shared payment server once for the class.
        PayTestSupport.startServer();
    }

    /** The tags of the payment results posted. */
    public static class Results {
        /**
         * Filled in the order the messages are posted, for as long as the object is registered on
         * the default EventBus.
         */
        final List<String> tags = new ArrayList<>();

        @Subscribe
        public void on(WxAliMsg msg) {
            tags.add(msg.getTag());
        }
    }

    /**
     * Opens the payment dialog with bt_view_10, waits for it to show, then taps the Alipay choice
     * bt_view_9.
     */
    private static void payByAlipay(CityServiceProviderActivity screen) throws Exception {
        tap(screen.findViewById(R.id.bt_view_10));
        Dialog dialog = ShadowDialog.getLatestDialog();
        waitUntil(() -> dialog.isShowing());
        tap(dialog.findViewById(R.id.bt_view_9));
    }

    @Test
    public void theProviderFeeIsPaidOnlyWhenTheServerHasTheOrderPaid() throws Exception {
        String phone = "13800004201";
        logIn(phone);
        ResolveInfo alipayApp = new ResolveInfo();
        alipayApp.activityInfo = new ActivityInfo();
        alipayApp.activityInfo.packageName = "com.eg.android.AlipayGphone";
        alipayApp.activityInfo.name = "PayActivity";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://")), alipayApp);
        // the state the personal centre reads and hands on when it opens the screen
        String json = new OkHttpClient.Builder().cookieJar(com.mf.data.SharedH5Data.instance().getCookieJar()).build()
                .newCall(new Request.Builder().url(ConfigUtil.HOSTURL + "/api/v2/cityServiceApi?cmd=getMain").build()).execute().body().string();
        // Parsed with a plain Gson; only its data bean is passed to the screen, under the extra
        // name the screen reads.
        CityStateBean state = new Gson().fromJson(json, CityStateBean.class);
        CityServiceProviderActivity screen = Robolectric.buildActivity(CityServiceProviderActivity.class,
                new Intent().putExtra("CityStateBean_DataBean", state.getData())).setup().windowFocusChanged(true).get();
        TextView stateText = screen.findViewById(R.id.tv_view_99);
        assertEquals("Not applied", stateText.getText().toString());
        // Clears earlier toasts, so the next check reads only what CityServiceActivity shows to
        // someone who is not a provider.
        ShadowToast.reset();
        waitFor(Robolectric.buildActivity(CityServiceActivity.class).setup().windowFocusChanged(true).get());
        assertEquals("You are not a city service provider", ShadowToast.getTextOfLatestToast());

        payByAlipay(screen);
        waitFor(screen);
        // With no answer set on PayTask yet, the Alipay payment ends in the pay_failed toast.
        assertEquals(screen.getString(R.string.pay_failed), ShadowToast.getTextOfLatestToast());
        // a second Alipay payment, from another screen under its own tag, is reported under that tag
        Results results = new Results();
        EventBus.getDefault().register(results);
        // Pays directly with the tag "CityServiceActivity" and a response holding only
        // payOrderInfo, so the posted WxAliMsg must carry that tag.
        AliHttpUtils.INSTANCE.payAliWechat(Robolectric.buildActivity(CityServiceActivity.class).setup().get(), "CityServiceActivity", 0,
                new Gson().fromJson("{\"flag\":true,\"data\":{\"payOrderInfo\":\"order\"}}", SaveRegisterResp.class));
        boolean reported = waitUntil(() -> results.tags.contains("CityServiceActivity"));
        // Unregisters before the assertion, so a failure does not leave the subscriber on the
        // shared EventBus.
        EventBus.getDefault().unregister(results);
        assertTrue(results.tags.toString(), reported);

        // "9000" is Alipay's success status, so payments from here on report success on the app
        // side.
        PayTask.answerWith(Collections.singletonMap("resultStatus", "9000"));
        // Records the last order before paying, so the loop below can tell when the new fee order
        // appears.
        String before = post("/__test/lastOrder", "Mobile=" + phone);
        payByAlipay(screen);
        String order = before;
        // Polls every 20 ms, for up to 20 s, until the server's last order for this phone changes.
        for (long end = System.currentTimeMillis() + 20000; order.equals(before) && System.currentTimeMillis() < end; Thread.sleep(20)) {
            order = post("/__test/lastOrder", "Mobile=" + phone);
        }
        // The test endpoint marks the order paid and echoes its ID back.
        assertEquals(order, post("/__test/payOrder", "OrderID=" + order));
        boolean active = waitUntil(() -> stateText.getText().toString().equals("City service provider"));
        // The success answer is cleared before the assertion, so a failure does not leave it set
        // for other tests.
        PayTask.answerWith(null);
        assertTrue(active);

        // the provider's own page: name, level and the royalty of each group
        CityServiceActivity info = Robolectric.buildActivity(CityServiceActivity.class).setup().windowFocusChanged(true).get();
        RecyclerView rows = info.findViewById(R.id.rv_view_16);
        // The provider page's list must show two royalty groups.
        assertTrue(waitUntil(() -> rows.getAdapter().getItemCount() == 2));
        assertEquals("Li", ((TextView) info.findViewById(R.id.tv_view_100)).getText().toString());
        assertEquals("City service provider", ((TextView) info.findViewById(R.id.tv_view_101)).getText().toString());

        // the personal centre's entry now opens the provider's web page (4), no longer the application (14)
        PersonalCenterMainActivity centre = Robolectric.buildActivity(PersonalCenterMainActivity.class).setup().get();
        assertTrue(waitUntil(() -> phone.equals(((TextView) centre.findViewById(R.id.mobile)).getText().toString())));
        Thread.sleep(500); // past the item's click throttle
        centre.findViewById(R.id.city_service_provider_layout).performClick();
        // getIntExtra falls back to 0 when pageType is missing, so a missing extra also fails the
        // check.
        assertEquals(4, shadowOf(centre).getNextStartedActivity().getIntExtra("pageType", 0));
    }
}

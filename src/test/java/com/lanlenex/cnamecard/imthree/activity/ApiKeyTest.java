package com.lanlenex.cnamecard.imthree.activity;

import static com.lanlenex.cnamecard.wallet.PayTestSupport.logIn;
import static com.lanlenex.cnamecard.wallet.PayTestSupport.tap;
import static com.lanlenex.cnamecard.wallet.PayTestSupport.waitFor;
import static com.lanlenex.cnamecard.wallet.PayTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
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

/** J40: an API key bound in the API centre is listed, shows its secret, and is deleted. */
@RunWith(RobolectricTestRunner.class)
public class ApiKeyTest {

    @BeforeClass
    public static void server() throws Exception {
        PayTestSupport.startServer();
    }

    @Test
    public void aBoundApiKeyIsListedShownAndDeleted() throws Exception {
        logIn("13800004001");
        ApiCenterActivity center = Robolectric.buildActivity(ApiCenterActivity.class).setup().windowFocusChanged(true).get();
        tap(center.findViewById(R.id.tv_view_124));
        Intent next = shadowOf(center).getNextStartedActivity();
        for (String key : new String[]{"key-1", "key-1"}) {
            ApiBindActivity bind = Robolectric.buildActivity(ApiBindActivity.class, next).setup().windowFocusChanged(true).get();
            ((TextView) bind.findViewById(R.id.et_view_24)).setText(key);
            ((TextView) bind.findViewById(R.id.et_view_25)).setText("secret-1");
            ((TextView) bind.findViewById(R.id.et_view_26)).setText("exchange");
            tap(bind.findViewById(R.id.bt_view_12));
            waitFor(bind);
        }
        assertEquals("This API key is already bound", ShadowToast.getTextOfLatestToast());

        tap(center.findViewById(R.id.tv_view_125));
        ApiKeyActivity keys = Robolectric.buildActivity(ApiKeyActivity.class, shadowOf(center).getNextStartedActivity()).setup().windowFocusChanged(true).get();
        RecyclerView list = keys.findViewById(R.id.rv_view_20);
        assertTrue(waitUntil(() -> list.getAdapter() != null && ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 1));
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals("key-1", ((TextView) list.getChildAt(0).findViewById(R.id.tv_view_127)).getText().toString());
        tap(list.getChildAt(0).findViewById(R.id.bt_view_13));
        ApiKeyInfoActivity info = Robolectric.buildActivity(ApiKeyInfoActivity.class, shadowOf(keys).getNextStartedActivity()).setup().windowFocusChanged(true).get();
        assertTrue(waitUntil(() -> ((TextView) info.findViewById(R.id.tv_view_131)).getText().toString().equals("secret-1")));
        tap(info.findViewById(R.id.bt_view_21));
        waitFor(info);
        assertEquals("Deleted", ShadowToast.getTextOfLatestToast());
        assertTrue(info.isFinishing());
    }
}

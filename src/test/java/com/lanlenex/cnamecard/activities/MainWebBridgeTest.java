package com.lanlenex.cnamecard.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.lanlenex.cnamecard.R;

import com.mf.data.SharedH5Data;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * After login the H5 home loads its card page and the user's home data (card) from the stand-in, whose card is the user's own; the page's bridge calls open their native screens.
 * A link to the app's own host stays in the home's web view; a foreign link opens outside the app, away from the bridge.
 */
@RunWith(RobolectricTestRunner.class)
public class MainWebBridgeTest {

    @Test
    public void homeLoadsTheCardPageAndTheBridgeOpensScreens() throws Exception {
        ActivityController<MainWebActivity> controller = Robolectric.buildActivity(MainWebActivity.class, ShellSupport.logInVip("13800000801")).setup();
        MainWebActivity home = controller.get();
        assertTrue(ShellSupport.pageOf(home).endsWith("look/index.html#/base/card") || ShellSupport.pageOf(home).endsWith("mobile.cardapp.example#/base/card"));
        assertTrue(ShellSupport.waitFor(() -> SharedH5Data.instance().getUserProfile() != null));
        assertEquals("R13800000801", SharedH5Data.instance().getUserProfile().getBusinessCard().getRealName());
        // the home's card is the new user's own card, which its detail screen finds
        NamecardDetailActivity mine = Robolectric.buildActivity(NamecardDetailActivity.class, new Intent().putExtra(NamecardDetailActivity.NAME_CARD_ID,
                String.valueOf(SharedH5Data.instance().getUserProfile().getBusinessCard().getAutoID()))).setup().get();
        assertTrue(ShellSupport.waitFor(() -> "R13800000801".equals(((TextView) mine.findViewById(R.id.name)).getText().toString())));

        WebView web = home.findViewById(R.id.webview_im);
        String own = com.mf.BuildConfig.MOBILE_CARDAPP_URL + "/look/index.html#/base/card";
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, own);
        assertEquals(own, shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://www.example.org/");
        assertNotEquals("https://www.example.org/", shadowOf(web).getLastLoadedUrl());
        Intent outside = ShellSupport.nextStarted(home);
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("https://www.example.org/", outside.getDataString());

        ShellSupport.callBridge(home, "callNativePage", "{\"name\":\"transferPage\",\"callback\":\"\",\"params\":\"\"}");
        Intent transfer = ShellSupport.nextStarted(home);
        assertEquals(MallWebActivity.class.getName(), transfer.getComponent().getClassName());
        assertEquals(7, transfer.getIntExtra("pageType", 0));

        // while a page it opened is in front the home is not shaking-ready: other pages wait until it is back
        String skin = "{\"name\":\"indexBgPage\",\"callback\":\"\",\"params\":\"\"}";
        ShellSupport.callBridge(home, "callNativePage", skin);
        assertNull(ShellSupport.nextStarted(home));
        controller.pause().resume();
        ShellSupport.callBridge(home, "callNativePage", skin);
        assertEquals(HomeSkinActivity.class.getName(), ShellSupport.nextStarted(home).getComponent().getClassName());

        ShellSupport.callBridge(home, "callNativeLogin");
        Intent login = ShellSupport.nextStarted(home);
        assertEquals(LoginActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(login, 0).activityInfo.name);
        assertTrue(home.isFinishing());
    }
}

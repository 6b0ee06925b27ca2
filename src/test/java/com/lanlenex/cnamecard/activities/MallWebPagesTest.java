package com.lanlenex.cnamecard.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.lanlenex.cnamecard.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The H5 home opens the module pages in MallWebActivity, which loads the page its moduleType and pageType name.
 * A link to the app's own host stays in its web view; a foreign link opens outside the app, away from the JS bridge.
 */
@RunWith(RobolectricTestRunner.class)
public class MallWebPagesTest {

    @Test
    public void shopAndBillPagesLoadFromTheirModules() throws Exception {
        MainWebActivity home = Robolectric.buildActivity(MainWebActivity.class, ShellSupport.logInVip("13800000804")).setup().get();
        ShellSupport.callBridge(home, "callOpenShop");
        Intent shop = ShellSupport.nextStarted(home);
        MallWebActivity mall = Robolectric.buildActivity(MallWebActivity.class, shop).setup().get();
        assertTrue(ShellSupport.pageOf(mall).endsWith("#/shop-index"));
        WebView web = mall.findViewById(R.id.webview_im);
        String own = com.mf.BuildConfig.SHOP_CARDMALL_URL + "/shop/goods";
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, own);
        assertEquals(own, shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://www.example.org/");
        assertNotEquals("https://www.example.org/", shadowOf(web).getLastLoadedUrl());
        Intent outside = ShellSupport.nextStarted(mall);
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("https://www.example.org/", outside.getDataString());

        ShellSupport.callBridge(home, "callNativePage", "{\"name\":\"transferPage\",\"callback\":\"\",\"params\":\"\"}");
        MallWebActivity bill = Robolectric.buildActivity(MallWebActivity.class, ShellSupport.nextStarted(home)).setup().get();
        assertTrue(ShellSupport.pageOf(bill).endsWith("#/billList"));
    }
}

package com.lanlenex.cnamecard.activities;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The H5 home opens the module pages in MallWebActivity, which loads the page its moduleType and pageType name. */
@RunWith(RobolectricTestRunner.class)
public class MallWebPagesTest {

    @Test
    public void shopAndBillPagesLoadFromTheirModules() throws Exception {
        MainWebActivity home = Robolectric.buildActivity(MainWebActivity.class, ShellSupport.logInVip("13800000804")).setup().get();
        ShellSupport.callBridge(home, "callOpenShop");
        Intent shop = ShellSupport.nextStarted(home);
        MallWebActivity mall = Robolectric.buildActivity(MallWebActivity.class, shop).setup().get();
        assertTrue(ShellSupport.pageOf(mall).endsWith("#/shop-index"));

        ShellSupport.callBridge(home, "callNativePage", "{\"name\":\"transferPage\",\"callback\":\"\",\"params\":\"\"}");
        MallWebActivity bill = Robolectric.buildActivity(MallWebActivity.class, ShellSupport.nextStarted(home)).setup().get();
        assertTrue(ShellSupport.pageOf(bill).endsWith("#/billList"));
    }
}

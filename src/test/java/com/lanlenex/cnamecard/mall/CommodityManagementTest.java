package com.lanlenex.cnamecard.mall;

import static com.lanlenex.cnamecard.mall.MallTestSupport.account;
import static com.lanlenex.cnamecard.mall.MallTestSupport.applyForShop;
import static com.lanlenex.cnamecard.mall.MallTestSupport.logIn;
import static com.lanlenex.cnamecard.mall.MallTestSupport.post;
import static com.lanlenex.cnamecard.mall.MallTestSupport.row;
import static com.lanlenex.cnamecard.mall.MallTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lanlenex.cnamecard.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** J54: the merchant edits the shop's information; takes a product off the shelf, finds it in the warehouse and applies to shelve it again. */
@RunWith(RobolectricTestRunner.class)
public class CommodityManagementTest {

    private static JsonObject product(String id) throws Exception {
        return post("/__test/productState", "AutoID=" + id, null).getAsJsonObject("data");
    }

    @Test
    public void merchantCentreOpensTheShopInformationAndSavesItsEdit() throws Exception {
        String key = account("13800000542");
        logIn(key);
        applyForShop(key, "Cup+Shop");
        post("/__test/reviewMerchant", "Mobile=13800000542&Pass=true", null);
        MerchantCenterActivity center = Robolectric.buildActivity(MerchantCenterActivity.class).setup().windowFocusChanged(true).get();
        waitFor(() -> ((TextView) center.findViewById(R.id.tv_view_43)).getText().toString().equals("Cup Shop"));
        center.findViewById(R.id.iv_view_3).performClick();
        ChangeShopActivity shop = Robolectric.buildActivity(ChangeShopActivity.class, shadowOf(center).getNextStartedActivity())
                .setup().windowFocusChanged(true).get();
        EditText name = shop.findViewById(R.id.et_view_9);
        waitFor(() -> name.getText().toString().equals("Cup Shop"));
        name.setText("Cup and Saucer");
        shop.findViewById(R.id.tv_view_57).performClick();
        waitFor(shop::isFinishing);
        JsonObject fields = post("/__test/merchantState", "Mobile=13800000542", null).getAsJsonObject("data").getAsJsonObject("fields");
        assertEquals("Cup and Saucer", fields.get("companyName").getAsString());
        assertEquals("/userfiles/HeaderPictureUrl.png", fields.get("headerPictureUrl").getAsString());
    }

    @Test
    public void productGoesOffTheShelfAndWaitsForReviewToReturn() throws Exception {
        String key = account("13800000541");
        logIn(key);
        applyForShop(key, "Cup+Shop");
        post("/__test/reviewMerchant", "Mobile=13800000541&Pass=true", null);
        String cup = post("/__test/product", "Mobile=13800000541&ProductName=Cup&Price=8&InventoryTotal=20", null).get("data").getAsString();

        CommodityManagementActivity screen = Robolectric.buildActivity(CommodityManagementActivity.class).setup().windowFocusChanged(true).get();
        RecyclerView list = screen.findViewById(R.id.mall_listview);
        TabLayout tabs = screen.findViewById(R.id.tl_view_1);
        waitFor(() -> tabs.getTabAt(0).getText().toString().endsWith("(1)"));
        row(list, 0).findViewById(R.id.obtained_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.app_dialog_button2).performClick();
        waitFor(() -> tabs.getTabAt(0).getText().toString().endsWith("(0)"));
        assertEquals(0, product(cup).get("isShow").getAsInt());

        tabs.getTabAt(1).select();
        waitFor(() -> tabs.getTabAt(1).getText().toString().endsWith("(1)"));
        row(list, 0).findViewById(R.id.shelf_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.app_dialog_button2).performClick();
        waitFor(() -> {
            try {
                return product(cup).get("isApplyShow").getAsInt() == 1;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        assertEquals(0, product(cup).get("isShow").getAsInt());
    }
}

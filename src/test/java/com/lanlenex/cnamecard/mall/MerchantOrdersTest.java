package com.lanlenex.cnamecard.mall;

import static com.lanlenex.cnamecard.mall.MallTestSupport.account;
import static com.lanlenex.cnamecard.mall.MallTestSupport.clickInDialog;
import static com.lanlenex.cnamecard.mall.MallTestSupport.logIn;
import static com.lanlenex.cnamecard.mall.MallTestSupport.post;
import static com.lanlenex.cnamecard.mall.MallTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.mall.ordermanagement.OrderManagementActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J55: from the merchant centre the seller opens the orders and ships a paid one with a tracking number; once the buyer signs for it, the money shows in the seller's funds. */
@RunWith(RobolectricTestRunner.class)
public class MerchantOrdersTest {

    /** The order list (one a tab) that holds an order. */
    private static RecyclerView withOrders(android.view.View view) {
        if (view instanceof RecyclerView && view.getId() == R.id.order_lv
                && ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) ((RecyclerView) view).getAdapter()).getData().size() == 1) {
            return (RecyclerView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = withOrders(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void sellerShipsAndTheReceivedOrderShowsInCapitalFlow() throws Exception {
        String buyer = account("13800000551");
        String seller = account("13800000552");
        logIn(seller);
        MallTestSupport.applyForShop(seller, "Tea+House");
        post("/__test/reviewMerchant", "Mobile=13800000552&Pass=true", null);
        String order = post("/__test/order", "Buyer=13800000551&Seller=13800000552&ProductName=Tea&Price=30&Amount=2", null).get("data").getAsString();
        post("/__test/payShopOrder", "OrderID=" + order, null);

        MerchantCenterActivity center = Robolectric.buildActivity(MerchantCenterActivity.class).setup().windowFocusChanged(true).get();
        waitFor(() -> ((TextView) center.findViewById(R.id.tv_view_47)).getText().toString().equals("1"));
        assertEquals("Tea House", ((TextView) center.findViewById(R.id.tv_view_43)).getText().toString());
        center.findViewById(R.id.ll_view_3).performClick();
        OrderManagementActivity orders = Robolectric.buildActivity(OrderManagementActivity.class, shadowOf(center).getNextStartedActivity()).setup().get();
        // the paid order waits on the second tab, "to ship"
        ((android.support.v4.view.ViewPager) orders.findViewById(R.id.order_status_viewPager)).setCurrentItem(1);
        RecyclerView[] shown = new RecyclerView[1];
        waitFor(() -> (shown[0] = withOrders(orders.getWindow().getDecorView())) != null);
        RecyclerView list = shown[0];
        MallTestSupport.row(list, 0).findViewById(R.id.operate_menu_one_btn).performClick();
        Intent ship = shadowOf(orders).getNextStartedActivity();
        GoodsDeliveryActivity delivery = Robolectric.buildActivity(GoodsDeliveryActivity.class, ship).setup().get();
        RecyclerView goods = delivery.findViewById(R.id.rv_view_6);
        waitFor(() -> goods.getAdapter().getItemCount() == 1);
        delivery.findViewById(R.id.send_delivery).performClick();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.please_input_delivery_sn), ShadowToast.getTextOfLatestToast());
        ((EditText) delivery.findViewById(R.id.delivery_sn)).setText("YT123456");
        delivery.findViewById(R.id.delivery_selector).performClick();
        clickInDialog(RuntimeEnvironment.getApplication().getString(R.string.sure));
        Thread.sleep(250); // the send button takes one click in 200 ms
        delivery.findViewById(R.id.send_delivery).performClick();
        waitFor(() -> RuntimeEnvironment.getApplication().getString(R.string.send_delivery_success).equals(ShadowToast.getTextOfLatestToast()));
        JsonObject state = post("/__test/orderState", "OrderID=" + order, null).getAsJsonObject("data");
        assertEquals(3, state.get("state").getAsInt());
        assertEquals("YT123456", state.get("expressNumber").getAsString());

        post("/shop.service.example/api/v2/orderApi?cmd=confirmReceiptGoods", "orderID=" + order, buyer);
        CapitalFlowActivity funds = Robolectric.buildActivity(CapitalFlowActivity.class).setup().windowFocusChanged(true).get();
        RecyclerView flow = funds.findViewById(R.id.rv_view_4);
        waitFor(() -> ((TextView) funds.findViewById(R.id.tv_view_51)).length() > 0);
        assertEquals(1, flow.getAdapter().getItemCount());
        assertEquals("60", ((TextView) funds.findViewById(R.id.tv_view_51)).getText().toString());
    }
}

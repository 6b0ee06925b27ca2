/*
 * Drives one seller scenario end to end with Robolectric: test-only endpoints under /__test seed a
 * buyer, an approved shop, two orders and a payment, then each screen is built in turn from the
 * Intent the previous one started. oneOrder finds a tab's page by the tag FragmentPagerAdapter
 * gives it and returns its list only once that list holds exactly one order, so waitFor can poll
 * it. state reads the server's record of an order to confirm what the screens reported. The steps
 * cannot be reordered, because each relies on the order state the one before left behind.
 */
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
import com.lanlenex.cnamecard.mall.drawback.SellerDrawbackDetailActivity;
import com.lanlenex.cnamecard.mall.ordermanagement.OrderCenterActivity;
import com.lanlenex.cnamecard.mall.ordermanagement.OrderManagementActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** From the merchant centre the seller opens the orders, closes an unpaid one and ships the paid one the buyer reminded him of with a tracking number;
 * once the buyer signs for it, the money shows in the seller's funds; the centre counts the buyer's refund request, which the seller reads and agrees to. */
@RunWith(RobolectricTestRunner.class)
public class MerchantOrdersTest {

    /** The order list of this tab once it shows one order, else null. */
    private static RecyclerView oneOrder(OrderManagementActivity orders, int tab) {
        // FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>", so the tag
        // is rebuilt from the pager id and the tab index; a page that is not created yet, or has
        // no view yet, gives null instead of an exception.
        android.support.v4.app.Fragment page = orders.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.order_status_viewPager + ":" + tab);
        RecyclerView list = page == null || page.getView() == null ? null : page.getView().findViewById(R.id.order_lv);
        // The cast assumes the list's adapter is a BaseQuickAdapter; the size must be exactly 1,
        // so an empty list or one still holding other orders keeps the caller's waitFor polling.
        return list != null && ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 1 ? list : null;
    }

    /**
     * Posts the order id with no account argument and returns the data object, whose state,
     * cancelled and expressNumber fields the test reads.
     */
    private static JsonObject state(String order) throws Exception {
        return post("/__test/orderState", "OrderID=" + order, null).getAsJsonObject("data");
    }

    @Test
    public void sellerShipsAndTheReceivedOrderShowsInCapitalFlow() throws Exception {
        // account returns the value later passed to logIn and as post's third argument for this
        // user, while the test endpoints name users by phone number.
        String buyer = account("13800000551");
        String seller = account("13800000552");
        // The shop is applied for and then approved through the review endpoint; "Tea+House" is
        // form-encoded, so the centre later shows "Tea House".
        MallTestSupport.applyForShop(seller, "Tea+House");
        post("/__test/reviewMerchant", "Mobile=13800000552&Pass=true", null);
        // Two teas at 30 each: this order's 60 is what later appears in the seller's funds and as
        // the refund amount.
        String order = post("/__test/order", "Buyer=13800000551&Seller=13800000552&ProductName=Tea&Price=30&Amount=2", null).get("data").getAsString();
        // With no Amount and never paid, this order is the one on the seller's to-pay tab.
        String unpaid = post("/__test/order", "Buyer=13800000551&Seller=13800000552&ProductName=Cup&Price=8", null).get("data").getAsString();
        post("/__test/payShopOrder", "OrderID=" + order, null);

        // the buyer's order centre: newest first, the unpaid cup, then the paid tea, whose seller he reminds
        logIn(buyer);
        // The order centre is built after logIn so it loads the buyer's orders.
        OrderCenterActivity bought = Robolectric.buildActivity(OrderCenterActivity.class).setup().get();
        RecyclerView mine = bought.findViewById(R.id.order_lv);
        waitFor(() -> mine.getAdapter().getItemCount() >= 2);
        // Row 1 is the paid tea, because the list is newest first; its first operate button sends
        // the reminder.
        MallTestSupport.row(mine, 1).findViewById(R.id.operate_menu_one_btn).performClick();
        waitFor(() -> "The seller has been reminded".equals(ShadowToast.getTextOfLatestToast()));
        logIn(seller);

        // Window focus is given after setup, as on a device, before the centre's figures are
        // polled.
        MerchantCenterActivity center = Robolectric.buildActivity(MerchantCenterActivity.class).setup().windowFocusChanged(true).get();
        // Waiting for a count of 1 ensures the centre has loaded before the shop name is read.
        waitFor(() -> ((TextView) center.findViewById(R.id.tv_view_47)).getText().toString().equals("1"));
        assertEquals("Tea House", ((TextView) center.findViewById(R.id.tv_view_43)).getText().toString());
        center.findViewById(R.id.ll_view_3).performClick();
        // Robolectric does not launch started activities, so the Intent the centre started is
        // taken from its shadow and used to build the next screen.
        OrderManagementActivity orders = Robolectric.buildActivity(OrderManagementActivity.class, shadowOf(center).getNextStartedActivity()).setup().get();
        // the first tab, "to pay": the seller closes the unpaid order
        waitFor(() -> oneOrder(orders, 0) != null);
        // The to-pay row's first operate button asks to close the order; the dialog's second
        // button confirms it.
        MallTestSupport.row(oneOrder(orders, 0), 0).findViewById(R.id.operate_menu_one_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.app_dialog_button2).performClick();
        waitFor(() -> "The order was closed".equals(ShadowToast.getTextOfLatestToast()));
        // The server record must show the order cancelled, not just the toast.
        assertEquals(true, state(unpaid).get("cancelled").getAsBoolean());
        // the reminded order waits on the fourth tab, "reminded"
        ((android.support.v4.view.ViewPager) orders.findViewById(R.id.order_status_viewPager)).setCurrentItem(3);
        // Selecting the tab creates its page; until its view and single order exist, oneOrder
        // returns null.
        waitFor(() -> oneOrder(orders, 3) != null);
        MallTestSupport.row(oneOrder(orders, 3), 0).findViewById(R.id.operate_menu_one_btn).performClick();
        Intent ship = shadowOf(orders).getNextStartedActivity();
        GoodsDeliveryActivity delivery = Robolectric.buildActivity(GoodsDeliveryActivity.class, ship).setup().get();
        RecyclerView goods = delivery.findViewById(R.id.rv_view_6);
        // The one line of goods must be listed before sending is tried.
        waitFor(() -> goods.getAdapter().getItemCount() == 1);
        // Sending with an empty tracking number must be refused with the please_input_delivery_sn
        // toast.
        delivery.findViewById(R.id.send_delivery).performClick();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.please_input_delivery_sn), ShadowToast.getTextOfLatestToast());
        ((EditText) delivery.findViewById(R.id.delivery_sn)).setText("YT123456");
        // The courier selector opens a dialog, confirmed by the button labelled with the sure
        // string.
        delivery.findViewById(R.id.delivery_selector).performClick();
        clickInDialog(RuntimeEnvironment.getApplication().getString(R.string.sure));
        Thread.sleep(250); // the send button takes one click in 200 ms
        delivery.findViewById(R.id.send_delivery).performClick();
        waitFor(() -> RuntimeEnvironment.getApplication().getString(R.string.send_delivery_success).equals(ShadowToast.getTextOfLatestToast()));
        // On the server the order is now in state 3 and holds the tracking number typed above.
        JsonObject state = state(order);
        assertEquals(3, state.get("state").getAsInt());
        assertEquals("YT123456", state.get("expressNumber").getAsString());

        // The buyer confirms receipt through the shop API, with the buyer's account as the third
        // argument, not through a screen.
        post("/shop.service.example/api/v2/orderApi?cmd=confirmReceiptGoods", "orderID=" + order, buyer);
        CapitalFlowActivity funds = Robolectric.buildActivity(CapitalFlowActivity.class).setup().windowFocusChanged(true).get();
        RecyclerView flow = funds.findViewById(R.id.rv_view_4);
        // Once the funds total has text, the single flow entry and the total of 60 (2 × 30) are
        // checked.
        waitFor(() -> ((TextView) funds.findViewById(R.id.tv_view_51)).length() > 0);
        assertEquals(1, flow.getAdapter().getItemCount());
        assertEquals("60", ((TextView) funds.findViewById(R.id.tv_view_51)).getText().toString());

        // the buyer asks for a refund; the seller finds it under "completed", reads it and agrees, which pays the buyer back
        post("/shop.service.example/api/v2/orderApi?cmd=applyTurnBackProduct", "OrderID=" + order + "&RefundID=1&TurnBackType=2&Reason=Broken+lid", buyer);
        // A fresh merchant centre is built so its counts reload; tv_view_50 must read 1 for the
        // one open refund.
        MerchantCenterActivity withRefund = Robolectric.buildActivity(MerchantCenterActivity.class).setup().windowFocusChanged(true).get();
        waitFor(() -> "1".contentEquals(((TextView) withRefund.findViewById(R.id.tv_view_50)).getText()));
        // The tabIndex extra of 4 opens order management straight on its fifth tab.
        OrderManagementActivity refunds = Robolectric.buildActivity(OrderManagementActivity.class, new Intent().putExtra("tabIndex", 4)).setup().get();
        waitFor(() -> oneOrder(refunds, 4) != null);
        MallTestSupport.row(oneOrder(refunds, 4), 0).findViewById(R.id.operate_menu_one_btn).performClick();
        SellerDrawbackDetailActivity refund = Robolectric.buildActivity(SellerDrawbackDetailActivity.class, shadowOf(refunds).getNextStartedActivity()).setup().get();
        waitFor(() -> "Broken lid".contentEquals(((TextView) refund.findViewById(R.id.drawback_reason)).getText()));
        // Status and amount are joined with a space; 60.0 is the 2 × 30 order printed as a
        // decimal.
        assertEquals("Return and refund 60.0", ((TextView) refund.findViewById(R.id.drawback_status)).getText() + " "
                + ((TextView) refund.findViewById(R.id.drawback_amount)).getText());
        // The refund is accepted from the list row's third operate button, not from the detail
        // screen, and the dialog's second button confirms.
        MallTestSupport.row(oneOrder(refunds, 4), 0).findViewById(R.id.operate_menu_three_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.app_dialog_button2).performClick();
        waitFor(() -> "Refund accepted".equals(ShadowToast.getTextOfLatestToast()));
        // State 9 is the order's state on the server once the refund is accepted.
        assertEquals(9, state(order).get("state").getAsInt());
    }
}

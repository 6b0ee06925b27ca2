/*
 * Three Robolectric tests of the buyer's side: each seeds its own accounts and orders through the
 * /__test endpoints, drives the screens by clicks, and checks the result both on screen and in the
 * server's record of the order. The state helper reads an order's numeric state, compared in the
 * tests with the values the server reports at each stage: 4 once receipt is confirmed, 5 once
 * reviewed, 8 with a refund requested, 11 after the seller refuses it. Screens load over the
 * network, so every check after an action is wrapped in waitFor instead of being asserted at once;
 * one test instead checks a list that is already filled right after setup.
 */
package com.lanlenex.cnamecard.mall;

import static com.lanlenex.cnamecard.mall.MallTestSupport.account;
import static com.lanlenex.cnamecard.mall.MallTestSupport.logIn;
import static com.lanlenex.cnamecard.mall.MallTestSupport.post;
import static com.lanlenex.cnamecard.mall.MallTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lanlenex.cnamecard.mall.drawback.DrawbackAfterSaleActivity;
import com.lanlenex.cnamecard.mall.drawback.DrawbackApplicationActivity;
import com.lanlenex.cnamecard.mall.drawback.DrawbackDetailActivity;
import com.lanlenex.cnamecard.mall.drawback.DrawbackTypeSelectionActivity;
import org.robolectric.shadows.ShadowToast;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.fragment.CommodityDetailEvaluationFragment;
import com.lanlenex.cnamecard.mall.ordermanagement.EvaluationActivity;
import com.lanlenex.cnamecard.mall.ordermanagement.OrderCenterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The buyer's order list cancels an unpaid order, confirms a shipped one's receipt, and the review completes it and shows on the product; a refund request goes to the seller and shows after sale. */
@RunWith(RobolectricTestRunner.class)
public class OrderCenterTest {

    /**
     * Returns just the state field of the order's server record; because it throws checked
     * exceptions, the lambdas below that call it catch and rethrow them.
     */
    private static int state(String order) throws Exception {
        return post("/__test/orderState", "OrderID=" + order, null).getAsJsonObject("data").get("state").getAsInt();
    }

    @Test
    public void refundRequestNeedsAReasonAndWaitsForTheSeller() throws Exception {
        // The seller's account value is kept only to post the seller's decisions at the end.
        logIn(account("13800000513"));
        String seller = account("13800000514");
        // A paid order of 30, the figure the refund detail shows later.
        String order = post("/__test/order", "Buyer=13800000513&Seller=13800000514&ProductName=Tea&Price=30", null).get("data").getAsString();
        post("/__test/payShopOrder", "OrderID=" + order, null);

        // The refund screen is opened directly, given the order id under the orderId extra.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), DrawbackApplicationActivity.class).putExtra("orderId", order);
        DrawbackApplicationActivity application = Robolectric.buildActivity(DrawbackApplicationActivity.class, open).setup().get();
        // On creation the screen starts the type picker for a result; Robolectric does not run it,
        // so the Intent is taken from the shadow and the picker built from it.
        Intent pickType = shadowOf(application).getNextStartedActivityForResult().intent;
        DrawbackTypeSelectionActivity types = Robolectric.buildActivity(DrawbackTypeSelectionActivity.class, pickType).setup().get();
        // The second type is picked and the picker's result Intent is fed back to the screen with
        // RESULT_OK, as the system would on return.
        types.findViewById(R.id.type2_layout).performClick();
        shadowOf(application).receiveResult(pickType, android.app.Activity.RESULT_OK, shadowOf(types).getResultIntent());
        // money_total getting text shows the order's amounts have loaded before submit is tried.
        waitFor(() -> ((TextView) application.findViewById(R.id.money_total)).length() > 0);
        // Submitting with no reason must be refused with the please_input_drawback_reason toast.
        application.findViewById(R.id.submit).performClick();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.please_input_drawback_reason), ShadowToast.getTextOfLatestToast());

        shadowOf(android.os.Looper.getMainLooper()).idle(); // the screen's buttons take one click a frame
        application.findViewById(R.id.drawback_type_selector).performClick();
        // Idling again lets the bottom dialog fragment be added before it is looked up by tag.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The reasons dialog is a DialogFragment tagged CustomBottomDialog; in row 1 of its list
        // the view reading "Wrong item" is clicked.
        android.support.v4.app.DialogFragment reasons = (android.support.v4.app.DialogFragment) application.getSupportFragmentManager().findFragmentByTag("CustomBottomDialog");
        MallTestSupport.find(MallTestSupport.row(reasons.getDialog().findViewById(R.id.rv), 1), "Wrong item").performClick();
        ((EditText) application.findViewById(R.id.drawback_note)).setText("Sent a mug");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        application.findViewById(R.id.submit).performClick();
        // The screen finishing is the sign the request went through.
        waitFor(application::isFinishing);
        JsonObject state = post("/__test/orderState", "OrderID=" + order, null).getAsJsonObject("data");
        // The server now has the order in state 8, with a refund record holding refundID 2,
        // turnBackType 2 and the typed note as its reason.
        assertEquals(8, state.get("state").getAsInt());
        assertEquals(2, state.getAsJsonObject("refund").get("refundID").getAsInt());
        assertEquals(2, state.getAsJsonObject("refund").get("turnBackType").getAsInt());
        assertEquals("Sent a mug", state.getAsJsonObject("refund").get("reason").getAsString());
        // the after-sale list holds the open refund, as waiting for the seller
        DrawbackAfterSaleActivity afterSale = Robolectric.buildActivity(DrawbackAfterSaleActivity.class).setup().get();
        RecyclerView refunds = afterSale.findViewById(R.id.drawback_list);
        // The adapter may only be set after loading, so it is null-checked before its count is
        // read.
        waitFor(() -> refunds.getAdapter() != null && refunds.getAdapter().getItemCount() == 1);
        assertEquals("Return and refund: Refund requested", ((TextView) MallTestSupport.row(refunds, 0).findViewById(R.id.drawback_type)).getText()
                + ": " + ((TextView) MallTestSupport.row(refunds, 0).findViewById(R.id.drawback_status)).getText());
        // its detail shows the money to be refunded
        MallTestSupport.row(refunds, 0).findViewById(R.id.detail).performClick();
        DrawbackDetailActivity detail = Robolectric.buildActivity(DrawbackDetailActivity.class, shadowOf(afterSale).getNextStartedActivity()).setup().get();
        waitFor(() -> ((TextView) detail.findViewById(R.id.drawback_sn)).length() > 0);
        // Refund amount and total both read ¥30.00, the single 30 order shown with two decimals.
        assertEquals("¥30.00 ¥30.00", ((TextView) detail.findViewById(R.id.drawback_amount)).getText() + " " + ((TextView) detail.findViewById(R.id.money_total)).getText());

        // Both seller decisions share this path; cmd chooses refuse or accept, and list_idlists
        // names the order.
        String decide = "/shop.service.example/merchant/shop/orderTurnback/orderTurnbackHandle?cmd=";
        // After a refusal the order is in state 11, and the server answers a later accept with
        // flag false.
        post(decide + "notPassCheck", "list_idlists=" + order, seller);
        assertEquals(11, state(order));
        assertFalse(post(decide + "passCheck", "list_idlists=" + order, seller).get("flag").getAsBoolean());
    }

    @Test
    public void returnListShowsItsRows() throws Exception {
        // The returned list is built with no login or seeding and checked straight after setup:
        // three rows, the first with this fixed title.
        RecyclerView rows = Robolectric.buildActivity(com.lanlenex.cnamecard.mall.returned.ReturnedListActivity.class).setup().get().findViewById(R.id.rv);
        assertEquals(3, rows.getAdapter().getItemCount());
        assertEquals("测试0", ((TextView) MallTestSupport.row(rows, 0).findViewById(R.id.title_tv)).getText().toString());
    }

    @Test
    public void buyerCancelsUnpaidConfirmsReceiptAndReviews() throws Exception {
        logIn(account("13800000511"));
        String seller = account("13800000512");
        // The cup is created as a real product so its review can be found on the product page at
        // the end.
        String unpaid = post("/__test/order", "Buyer=13800000511&Seller=13800000512&ProductName=Tea&Price=30", null).get("data").getAsString();
        String cup = post("/__test/mall/product", "Merchant=13800000512&Name=Cup&Price=8", null).getAsJsonObject("data").get("productID").getAsString();
        String shipped = post("/__test/order", "Buyer=13800000511&Seller=13800000512&ProductName=Cup&Price=8&ProductID=" + cup, null).get("data").getAsString();
        post("/__test/payShopOrder", "OrderID=" + shipped, null);
        // The paid cup order is shipped by the seller through the shop API, so the buyer's list
        // holds one order to pay and one to receive.
        post("/shop.service.example/merchant/shop/order/orderAjax?cmd=shipmentsOrder", "OrderID=" + shipped + "&IsNeedShipments=1", seller);

        OrderCenterActivity center = Robolectric.buildActivity(OrderCenterActivity.class).setup().get();
        RecyclerView orders = center.findViewById(R.id.order_lv);
        waitFor(() -> orders.getAdapter().getItemCount() >= 2);
        // newest first: the shipped order, then the unpaid one
        MallTestSupport.row(orders, 1).findViewById(R.id.operate_menu_two_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.app_dialog_button2).performClick();
        // Cancellation is checked on the server; post's checked exception is rethrown unchecked
        // because the lambda cannot throw it.
        waitFor(() -> {
            try {
                return post("/__test/orderState", "OrderID=" + unpaid, null).getAsJsonObject("data").get("cancelled").getAsBoolean();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        // the list reloads in a new page
        waitFor(() -> {
            // The reload builds a new RecyclerView, so the old reference goes stale; the wait
            // needs a different instance, attached to the window and holding both orders again.
            RecyclerView list = center.findViewById(R.id.order_lv);
            return list != orders && list.isAttachedToWindow() && list.getAdapter().getItemCount() >= 2;
        });
        RecyclerView reloaded = center.findViewById(R.id.order_lv);
        // Row 0, the shipped cup, is confirmed received with its first operate button, which takes
        // the order to state 4.
        MallTestSupport.row(reloaded, 0).findViewById(R.id.operate_menu_one_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.app_dialog_button2).performClick();
        waitFor(() -> {
            try {
                return state(shipped) == 4;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });

        // The review screen takes the order id as an int extra named order_id, so the string id is
        // parsed.
        Intent review = new Intent(RuntimeEnvironment.getApplication(), EvaluationActivity.class).putExtra("order_id", Integer.parseInt(shipped));
        EvaluationActivity evaluation = Robolectric.buildActivity(EvaluationActivity.class, review).setup().get();
        RecyclerView items = evaluation.findViewById(R.id.evaluation_lv);
        // getChildCount counts laid-out rows, so this waits until the single item's views exist,
        // as they are used below.
        waitFor(() -> items.getChildCount() == 1);
        // Submitting with no text must be refused with the evaluation_empty_tips toast.
        evaluation.findViewById(R.id.submit_btn).performClick();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.evaluation_empty_tips), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        EditText content = MallTestSupport.row(items, 0).findViewById(R.id.content_et);
        content.setText("Good cup");
        // Each pair is a rating bar id and a star count; the bar is treated as a ViewGroup and its
        // child at count − 1 is clicked, so {goods_ratingbar, 4} clicks the child at index 3, the
        // fourth star.
        for (int[] stars : new int[][]{{R.id.goods_ratingbar, 4}, {R.id.logistics_services_ratingbar, 3}, {R.id.service_attitude_ratingbar, 5}}) {
            ((android.view.ViewGroup) MallTestSupport.row(items, 0).findViewById(stars[0])).getChildAt(stars[1] - 1).performClick();
        }
        evaluation.findViewById(R.id.submit_btn).performClick();
        // The finished screen, server state 5 and a RESULT_OK result code together show the review
        // went through.
        waitFor(evaluation::isFinishing);
        assertEquals(5, state(shipped));
        assertTrue(shadowOf(evaluation).getResultCode() == android.app.Activity.RESULT_OK);
        DrawbackAfterSaleActivity afterSale = Robolectric.buildActivity(DrawbackAfterSaleActivity.class).setup().get();
        RecyclerView refunds = afterSale.findViewById(R.id.drawback_list);
        waitFor(() -> refunds.getAdapter() != null);
        // The after-sale list is awaited until its adapter exists and must then be empty.
        assertEquals("the reviewed order has no refund to show after sale", 0, refunds.getAdapter().getItemCount());

        // the review shows on the product page's evaluation tab, with its delivery and service stars
        org.greenrobot.eventbus.EventBus.getDefault().postSticky(new com.lanlenex.cnamecard.activities.msg.BaseMsg("CommodityDetailMainFragment", Integer.parseInt(cup)));
        CommodityDetailActivity product = Robolectric.buildActivity(CommodityDetailActivity.class).setup().get();
        ((android.support.design.widget.TabLayout) product.findViewById(R.id.commodity_detail)).getTabAt(2).select();
        // A one-slot array lets the lambda keep the matching fragment's view, since captured
        // locals must be effectively final.
        View[] tab = new View[1]; // the main page holds an evaluation_rv of its own
        waitFor(() -> product.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof CommodityDetailEvaluationFragment
                && (tab[0] = f.getView()) != null && ((RecyclerView) tab[0].findViewById(R.id.evaluation_rv)).getAdapter().getItemCount() > 0));
        // The content view's id comes from the com.mf.upload module's R, not the app's own.
        assertEquals("Good cup", ((TextView) MallTestSupport.row(tab[0].findViewById(R.id.evaluation_rv), 0).findViewById(com.mf.upload.R.id.content)).getText().toString());
        // The delivery and service ratings of 3 and 5 stars show as 3.0 and 5.0.
        assertEquals("Delivery speed 3.0 Service 5.0", ((TextView) tab[0].findViewById(R.id.delivery_speed)).getText() + " "
                + ((TextView) tab[0].findViewById(R.id.service_attitude)).getText());
    }
}

package com.lanlenex.cnamecard.mall;

import static com.lanlenex.cnamecard.mall.MallTestSupport.account;
import static com.lanlenex.cnamecard.mall.MallTestSupport.logIn;
import static com.lanlenex.cnamecard.mall.MallTestSupport.post;
import static com.lanlenex.cnamecard.mall.MallTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.mall.ordermanagement.EvaluationActivity;
import com.lanlenex.cnamecard.mall.ordermanagement.OrderCenterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** J51: the buyer's order list cancels an unpaid order, confirms a shipped one's receipt, and the review completes it. */
@RunWith(RobolectricTestRunner.class)
public class OrderCenterTest {

    private static int state(String order) throws Exception {
        return post("/__test/orderState", "OrderID=" + order, null).getAsJsonObject("data").get("state").getAsInt();
    }

    @Test
    public void buyerCancelsUnpaidConfirmsReceiptAndReviews() throws Exception {
        logIn(account("13800000511"));
        String seller = account("13800000512");
        String unpaid = post("/__test/order", "Buyer=13800000511&Seller=13800000512&ProductName=Tea&Price=30", null).get("data").getAsString();
        String shipped = post("/__test/order", "Buyer=13800000511&Seller=13800000512&ProductName=Cup&Price=8", null).get("data").getAsString();
        post("/__test/payOrder", "OrderID=" + shipped, null);
        post("/shop.service.example/merchant/shop/order/orderAjax?cmd=shipmentsOrder", "OrderID=" + shipped + "&IsNeedShipments=1", seller);

        OrderCenterActivity center = Robolectric.buildActivity(OrderCenterActivity.class).setup().get();
        RecyclerView orders = center.findViewById(R.id.order_lv);
        waitFor(() -> orders.getAdapter().getItemCount() >= 2);
        // newest first: the shipped order, then the unpaid one
        MallTestSupport.row(orders, 1).findViewById(R.id.operate_menu_two_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.app_dialog_button2).performClick();
        waitFor(() -> {
            try {
                return post("/__test/orderState", "OrderID=" + unpaid, null).getAsJsonObject("data").get("cancelled").getAsBoolean();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        // the list reloads in a new page
        RecyclerView reloaded = center.findViewById(R.id.order_lv);
        waitFor(() -> reloaded.getAdapter().getItemCount() >= 2);
        MallTestSupport.row(reloaded, 0).findViewById(R.id.operate_menu_one_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.app_dialog_button2).performClick();
        waitFor(() -> {
            try {
                return state(shipped) == 4;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });

        Intent review = new Intent(RuntimeEnvironment.getApplication(), EvaluationActivity.class).putExtra("order_id", Integer.parseInt(shipped));
        EvaluationActivity evaluation = Robolectric.buildActivity(EvaluationActivity.class, review).setup().get();
        RecyclerView items = evaluation.findViewById(R.id.evaluation_lv);
        waitFor(() -> items.getChildCount() == 1);
        evaluation.findViewById(R.id.submit_btn).performClick();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.evaluation_empty_tips), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        EditText content = MallTestSupport.row(items, 0).findViewById(R.id.content_et);
        content.setText("Good cup");
        evaluation.findViewById(R.id.submit_btn).performClick();
        waitFor(evaluation::isFinishing);
        assertEquals(5, state(shipped));
        assertTrue(shadowOf(evaluation).getResultCode() == android.app.Activity.RESULT_OK);
    }
}

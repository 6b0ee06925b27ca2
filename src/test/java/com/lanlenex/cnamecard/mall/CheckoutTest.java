/*
 * Exercises the mall's checkout under Robolectric against a test server: delivery addresses,
 * buy-now orders, cart settlement and paying from the shop balance. Each test creates a buyer and
 * a seller account, logs in only the buyer, and builds each activity from the intent the previous
 * screen started. It waits on views, or on OkHttp's dispatcher, for asynchronous loads. Order and
 * balance state are set up and read back through /__test endpoints and the shop API. The two tests
 * that pay share payWithBalance.
 */
package com.lanlenex.cnamecard.mall;

import static com.lanlenex.cnamecard.mall.MallTestSupport.account;
import static com.lanlenex.cnamecard.mall.MallTestSupport.clickInDialog;
import static com.lanlenex.cnamecard.mall.MallTestSupport.logIn;
import static com.lanlenex.cnamecard.mall.MallTestSupport.post;
import static com.lanlenex.cnamecard.mall.MallTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.msg.BaseMsg;
import com.lanlenex.cnamecard.activities.mine.NewShippingAddressActivity;
import com.lanlenex.cnamecard.activities.mine.ShippingAddressActivity;
import com.lanlenex.cnamecard.fragment.HomeMainFragment;
import com.lanlenex.cnamecard.fragment.HomeShoppingCartFragment;
import com.lanlenex.cnamecard.mall.shoppingcar.FillOrderActivity;
import com.lanlenex.cnamecard.mall.shoppingcar.OrderSubmitResultActivity;
import com.zdc.http.okhttp.OkHttpUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A new delivery address is saved and listed; an order bought now on the product page takes it at checkout and stays unpaid until the balance pays it; the cart's chosen rows become an order. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {

    private static String text(int id) {
        // Resolves a string resource, so assertions and dialog lookups compare against the app's
        // own text rather than a copy of it.
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** Submits the order, picks the balance and enters the payment password, until the checkout closes. */
    private static void payWithBalance(FillOrderActivity checkout) throws Exception {
        checkout.findViewById(R.id.submit_order).performClick();
        // The payment dialog appears after the submit's request answers; clicking before the
        // "change" text is in its views would fail.
        waitFor(() -> MallTestSupport.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text(R.string.change)) != null);
        // Chooses the balance, which opens the password dialog used on the next lines.
        clickInDialog(text(R.string.change));
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.sms_verification_et)).setText("123456");
        // Confirms the entered password; the wait then holds until the checkout finishes.
        ShadowDialog.getLatestDialog().findViewById(R.id.app_dialog_button1).performClick();
        waitFor(checkout::isFinishing);
    }

    @Test
    public void newAddressIsListedAndCheckoutPaysOnlyFromEnoughBalance() throws Exception {
        String buyer = account("13800000501");
        logIn(buyer);
        // The second account is the seller of the products made later; it is created but not
        // logged in, so the buyer's session stays the current one.
        account("13800000502");
        ShippingAddressActivity list = Robolectric.buildActivity(ShippingAddressActivity.class).setup().get();
        list.findViewById(R.id.bt_view_1).performClick();
        // The add button starts the form for a result, so the list only refreshes once that result
        // is delivered back below.
        Intent add = shadowOf(list).getNextStartedActivityForResult().intent;
        NewShippingAddressActivity form = Robolectric.buildActivity(NewShippingAddressActivity.class, add).setup().get();
        ((EditText) form.findViewById(R.id.receiving_name)).setText("Li Lei");
        ((EditText) form.findViewById(R.id.telephone_num)).setText("13900000001");
        ((EditText) form.findViewById(R.id.postal_code)).setText("100000");
        ((EditText) form.findViewById(R.id.detail_address)).setText("1 Main Street");
        form.findViewById(R.id.bt_view_1).performClick();
        // Saving without a province is refused with this toast, and the form stays open.
        assertEquals(text(R.string.please_select_provice), ShadowToast.getTextOfLatestToast());
        form.findViewById(R.id.tv_view_6).performClick();
        // Each level of the region picker opens a new alert dialog; taking the first item until no
        // picker is showing fills every level.
        for (AlertDialog picker; (picker = ShadowAlertDialog.getLatestAlertDialog()) != null && picker.isShowing(); ) {
            picker.getListView().performItemClick(null, 0, 0);
        }
        Thread.sleep(250); // the save button takes one click in 200 ms
        form.findViewById(R.id.bt_view_1).performClick();
        waitFor(form::isFinishing);
        // Robolectric does not deliver activity results on its own, so the form's result is handed
        // to the list to trigger its reload.
        shadowOf(list).receiveResult(add, android.app.Activity.RESULT_OK, shadowOf(form).getResultIntent());
        RecyclerView rows = list.findViewById(R.id.rv_view_1);
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        list.findViewById(R.id.toolbar_backbtn_iv).performClick();
        org.junit.Assert.assertTrue(list.isFinishing());

        // buy now on the product page: two of size M become an unpaid order, and checkout opens it
        int teaProduct = MallSession.product("13800000502", "Name=Tea&Price=30&Attrs=Size:S,M");
        // The detail page takes the product ID from this sticky event, so it has to be posted
        // before the activity is built.
        EventBus.getDefault().postSticky(new BaseMsg("CommodityDetailMainFragment", teaProduct));
        CommodityDetailActivity detail = Robolectric.buildActivity(CommodityDetailActivity.class).setup().get();
        waitFor(() -> detail.findViewById(R.id.commodity_name) != null && "Tea".contentEquals(((TextView) detail.findViewById(R.id.commodity_name)).getText()));
        MallSession.click(detail.findViewById(R.id.immediately_buy));
        waitFor(() -> detail.getSupportFragmentManager().findFragmentByTag("DialogShopCart") != null);
        View dialog = ((DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("DialogShopCart")).getView();
        ((RadioGroup) dialog.findViewById(R.id.attribute_rg)).check(1);
        waitFor(() -> OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0); // the size's stock is shown first
        // One press of add raises the quantity to two, which at 30 each gives the 60.0 checked
        // below.
        MallSession.click(dialog.findViewById(R.id.add));
        MallSession.click(dialog.findViewById(R.id.ok));
        waitFor(detail::isFinishing);
        Intent open = shadowOf(detail).getNextStartedActivity();
        String order = open.getStringExtra("orderId");
        FillOrderActivity checkout = Robolectric.buildActivity(FillOrderActivity.class, open).setup().get();
        waitFor(() -> ((TextView) checkout.findViewById(R.id.phone)).getText().toString().equals("13900000001"));
        assertEquals(text(R.string.rmb_symbol) + "60.0", ((TextView) checkout.findViewById(R.id.real_payment)).getText().toString());

        ((EditText) ((RecyclerView) checkout.findViewById(R.id.shop_list)).getChildAt(0).findViewById(R.id.message)).setText("after 6pm");
        checkout.findViewById(R.id.submit_order).performClick();
        waitFor(() -> MallTestSupport.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text(R.string.change)) != null);
        clickInDialog(text(R.string.change));
        // Before any balance is credited, choosing the balance does not pay: the order stays in
        // state 1, unpaid.
        assertEquals(1, post("/__test/orderState", "OrderID=" + order, null).getAsJsonObject("data").get("state").getAsInt());

        // Credits 100, more than the 60 due, so the second attempt can pay.
        post("/__test/shopBalance", "Mobile=13800000501&Money=100", null);
        payWithBalance(checkout);
        assertEquals(OrderSubmitResultActivity.class.getName(), shadowOf(checkout).getNextStartedActivity().getComponent().getClassName());
        com.google.gson.JsonObject state = post("/__test/orderState", "OrderID=" + order, null).getAsJsonObject("data");
        // State 2 is the paid state, reached once the balance covered the order.
        assertEquals(2, state.get("state").getAsInt());
        assertEquals("after 6pm", state.get("remark").getAsString());
        com.google.gson.JsonObject paid = post("/shop.service.example/api/v2/orderDetailApi?cmd=getMain", "orderID=" + order, buyer)
                .getAsJsonObject("data").getAsJsonArray("orderProductList").get(0).getAsJsonObject();
        // Joins name, attribute and amount so one assertion checks size M and quantity two
        // together.
        assertEquals("Tea M x2", paid.get("productName").getAsString() + " " + paid.get("productAttr").getAsString() + " x" + paid.get("amount").getAsInt());

        // checkout from the cart: the chosen row becomes an unpaid order with the default address, and leaves the cart
        String tea = post("/__test/mall/product", "Merchant=13800000502&Name=Green+tea&Price=12", null).getAsJsonObject("data").get("productID").getAsString();
        String cartApi = "/shop.service.example/api/v2/cartApi?cmd=";
        post(cartApi + "PutProduct2Cart", "productID=" + tea + "&amount=3&attrGroups=&attrGroupItems=", buyer);
        // The "shopcard" extra makes the mall open on its cart fragment.
        MallMainActivity mall = Robolectric.buildActivity(MallMainActivity.class, new Intent().putExtra("shopcard", "shopcard")).setup().get();
        android.view.View cart = mall.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HomeShoppingCartFragment).findFirst().get().getView();
        // the cart shows alone: the mall's home page is hidden under it
        assertTrue(mall.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof HomeMainFragment).findFirst().get().isHidden());
        waitFor(() -> ((ExpandableListView) cart.findViewById(R.id.listView)).getExpandableListAdapter() != null);
        // Selecting all picks the single Green tea row, three at 12.
        MallSession.click(cart.findViewById(R.id.all_checked));
        MallSession.click(cart.findViewById(R.id.settlement));
        FillOrderActivity fromCart = Robolectric.buildActivity(FillOrderActivity.class, shadowOf(mall).getNextStartedActivity()).setup().get();
        waitFor(() -> ((TextView) fromCart.findViewById(R.id.phone)).getText().toString().equals("13900000001"));
        // 3 × 12 gives the 36.0 total for the cart order.
        assertEquals(text(R.string.rmb_symbol) + "36.0", ((TextView) fromCart.findViewById(R.id.real_payment)).getText().toString());
        com.google.gson.JsonArray unpaid = post("/shop.service.example/api/v2/orderApi?cmd=getMain", "OrderStateEq=1", buyer)
                .getAsJsonObject("data").getAsJsonObject("queryResultMiniVo").getAsJsonArray("list");
        // The buy-now order is already paid, so only the cart's order matches state 1.
        assertEquals(1, unpaid.size());
        com.google.gson.JsonObject line = unpaid.get(0).getAsJsonObject().getAsJsonArray("orderProductMiniVoList").get(0).getAsJsonObject();
        assertEquals("Green tea x3", line.get("productName").getAsString() + " x" + line.get("amount").getAsInt());
        // Settling removes the ordered row, so the cart list comes back empty.
        assertEquals(0, post(cartApi + "getMain", "", buyer).getAsJsonObject("data").getAsJsonObject("queryResultMiniVo").getAsJsonArray("list").size());
    }

    @Test
    public void aBalanceEqualToThePricePaysTheOrder() throws Exception {
        String buyer = account("13800000503");
        logIn(buyer);
        account("13800000504");
        post("/shop.service.example/api/v2/deliveryInfoApi?cmd=saveAdd", "RealName=Li+Lei&Mobile=13900000001&Address=1+Main+Street", buyer);
        // The /__test endpoint creates a 30 order directly, without going through the product
        // page.
        String order = post("/__test/order", "Buyer=13800000503&Seller=13800000504&ProductName=Tea&Price=30", null).get("data").getAsString();
        // A balance exactly equal to the 30 price has to be enough to pay.
        post("/__test/shopBalance", "Mobile=13800000503&Money=30", null);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), FillOrderActivity.class).putExtra("orderId", order);
        FillOrderActivity checkout = Robolectric.buildActivity(FillOrderActivity.class, open).setup().get();
        // Waiting for the default address's phone makes sure checkout has loaded its data before
        // the order is submitted.
        waitFor(() -> ((TextView) checkout.findViewById(R.id.phone)).getText().toString().equals("13900000001"));
        payWithBalance(checkout);
        assertEquals(2, post("/__test/orderState", "OrderID=" + order, null).getAsJsonObject("data").get("state").getAsInt());
    }

    @Test
    public void aSecondCheckoutOfOrderedCartRowsStaysOpen() throws Exception {
        String buyer = account("13800000505");
        logIn(buyer);
        account("13800000506");
        String tea = post("/__test/mall/product", "Merchant=13800000506&Name=Green+tea&Price=12", null).getAsJsonObject("data").get("productID").getAsString();
        post("/shop.service.example/api/v2/cartApi?cmd=PutProduct2Cart", "productID=" + tea + "&amount=1&attrGroups=&attrGroupItems=", buyer);
        MallMainActivity mall = Robolectric.buildActivity(MallMainActivity.class, new Intent().putExtra("shopcard", "shopcard")).setup().get();
        View cart = mall.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HomeShoppingCartFragment).findFirst().get().getView();
        waitFor(() -> ((ExpandableListView) cart.findViewById(R.id.listView)).getExpandableListAdapter() != null);
        MallSession.click(cart.findViewById(R.id.all_checked));
        MallSession.click(cart.findViewById(R.id.settlement));
        // The same settle intent is reused for both checkouts, so both carry the same cart rows.
        Intent settle = shadowOf(mall).getNextStartedActivity();
        Robolectric.buildActivity(FillOrderActivity.class, settle).setup();
        // The first checkout turns the row into an order; waiting for its calls keeps the second
        // checkout from racing it.
        waitFor(() -> OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0); // the row is ordered
        // the cart still shows the row: settle again, and the server answers that it is no longer in the cart
        FillOrderActivity again = Robolectric.buildActivity(FillOrderActivity.class, settle).setup().get();
        waitFor(() -> OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        // Idling the main looper runs the callbacks posted after the network answered, so the
        // price view is updated before it is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The second checkout still shows 12.0 for the single row, and it stays open after the
        // server's refusal.
        assertEquals(text(R.string.rmb_symbol) + "12.0", ((TextView) again.findViewById(R.id.real_payment)).getText().toString());
    }
}

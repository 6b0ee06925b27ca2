/*
 * Checks the mall's product page and cart, using a merchant's products and a second, logged-in
 * shopper. Each test hands the product id to CommodityDetailActivity through a sticky EventBus
 * message. It then opens the add-to-cart dialog with cartDialog and picks attributes and a count.
 * Finally it follows the cart button's intent into MallMainActivity and reads the cart fragment's
 * rows and totals. Taps go through click so that the main looper runs between them, and until
 * waits for the server's answers.
 */
package com.lanlenex.cnamecard.mall;

import static com.lanlenex.cnamecard.mall.MallSession.click;
import static com.lanlenex.cnamecard.mall.MallSession.logIn;
import static com.lanlenex.cnamecard.mall.MallSession.next;
import static com.lanlenex.cnamecard.mall.MallSession.product;
import static com.lanlenex.cnamecard.mall.MallSession.register;
import static com.lanlenex.cnamecard.mall.MallSession.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.msg.BaseMsg;
import com.lanlenex.cnamecard.fragment.HomeShoppingCartFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** A product's detail, its attributes and count put in the cart, and the cart's counts and totals. */
@RunWith(RobolectricTestRunner.class)
public class MallCartTest {

    /**
     * Opens the add-to-cart dialog fragment and returns its view, found by the tag
     * "DialogShopCart" once the looper has shown it.
     */
    private static View cartDialog(CommodityDetailActivity detail) throws InterruptedException {
        click(detail.findViewById(R.id.add_shop_cart));
        until(() -> detail.getSupportFragmentManager().findFragmentByTag("DialogShopCart") != null);
        return ((DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("DialogShopCart")).getView();
    }

    @Test
    public void attributesAndCountGoToTheCartWhichTotalsTheChosenRows() throws Exception {
        register("13800004801");
        // Stock is 5, with two attribute groups of two values each. The Content holds a plain
        // paragraph followed by a picture paragraph whose markup is HTML-escaped (&lt;, &gt;) and
        // URL-encoded (%26 for &, %3D for =), and the picture carries a fixed width and height.
        int shirt = product("13800004801", "Shop=Shirts&Name=T-shirt&Price=50&Inventory=5&Attrs=Colour:Red,Blue;Size:S,M&Content=<p>Cotton</p>"
                + "%26lt;p%26gt;%26lt;img+src%3D'shirt.png'+width%3D'900'+height%3D'600'%26gt;%26lt;/p%26gt;");
        logIn("13800004802");

        // Sticky, because the event is posted before the activity exists; a plain post would find
        // no subscriber yet, and the product id would not reach the page.
        EventBus.getDefault().postSticky(new BaseMsg("CommodityDetailMainFragment", shirt));
        CommodityDetailActivity detail = Robolectric.buildActivity(CommodityDetailActivity.class).setup().get();
        // The page fills in after the product's load answers, so the test waits for the name
        // rather than reading it at once.
        assertTrue(until(() -> detail.findViewById(R.id.commodity_name) != null
                && "T-shirt".contentEquals(((TextView) detail.findViewById(R.id.commodity_name)).getText())));

        // the second tab shows the description page, its picture without its fixed size, centred
        ((TabLayout) detail.findViewById(R.id.commodity_detail)).getTabAt(1).select();
        assertTrue(until(() -> detail.findViewById(R.id.content_web) != null
                && detail.findViewById(R.id.content_web).getVisibility() == View.VISIBLE));
        // The WebView's last loadDataWithBaseURL call holds the HTML the page built; the width and
        // height must be gone and the paragraph centred.
        String page = shadowOf((WebView) detail.findViewById(R.id.content_web)).getLastLoadDataWithBaseURL().data;
        assertTrue(page, page.contains("<p style='text-align:center';><img src='shirt.png'></p>"));
        ((TabLayout) detail.findViewById(R.id.commodity_detail)).getTabAt(0).select();
        // Back on the first tab, the looper runs so that the switch is finished before the cart
        // button is tapped.
        ShadowLooper.idleMainLooper();

        // without a colour and a size the dialog asks for them and nothing reaches the cart
        View dialog = cartDialog(detail);
        click(dialog.findViewById(R.id.ok));
        // The latest dialog is the prompt for the missing attributes; it is dismissed so that
        // later getLatestDialog calls do not find it.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        ViewGroup attributes = dialog.findViewById(R.id.container_ll);
        // One row per attribute group, Colour then Size, matching the two groups in the product's
        // Attrs.
        assertEquals(2, attributes.getChildCount());
        for (int group = 0; group < 2; group++) {
            ((RadioGroup) attributes.getChildAt(group).findViewById(R.id.attribute_rg)).check(1); // Blue, M
        }
        // One tap of add raises the count from its starting 1 to 2, which count_tv then shows
        // after ok.
        click(dialog.findViewById(R.id.add));
        click(dialog.findViewById(R.id.ok));
        assertTrue(until(() -> "Added to the cart".equals(ShadowToast.getTextOfLatestToast())));
        TextView count = detail.findViewById(R.id.count_tv);
        assertTrue(until(() -> "2".contentEquals(count.getText())));

        // more than the stock: refused, the cart keeps 2
        ShadowToast.reset();
        dialog = cartDialog(detail);
        // Three taps take this dialog's count from 1 to 4; with the 2 already in the cart, that
        // asks for 6 of a stock of 5.
        for (int i = 0; i < 3; i++) click(dialog.findViewById(R.id.add));
        click(dialog.findViewById(R.id.ok));
        assertTrue(until(() -> "Not enough stock".equals(ShadowToast.getTextOfLatestToast())));

        // the cart tab: one shop, one row "Blue M" x2; choosing all totals 100, one more makes 150
        click(detail.findViewById(R.id.shopping_cart));
        // The cart button starts MallMainActivity, which is built from that very intent so it
        // keeps whatever the button asked for.
        Intent cartIntent = next(detail);
        MallMainActivity mall = Robolectric.buildActivity(MallMainActivity.class, cartIntent).setup().get();
        View cart = mall.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HomeShoppingCartFragment).findFirst().get().getView();
        ExpandableListView rows = cart.findViewById(R.id.listView);
        assertTrue(until(() -> rows.getExpandableListAdapter() != null));
        // One shop group with one row: both Blue M units share a single row.
        assertEquals(1, rows.getExpandableListAdapter().getChildrenCount(0));
        // getChildView with a null convert view builds a fresh row for shop 0, row 0, whose views
        // are read and clicked without laying out the list.
        View row = rows.getExpandableListAdapter().getChildView(0, 0, true, null, rows);
        assertEquals("Blue M", ((TextView) row.findViewById(R.id.product_attr_tv)).getText().toString());
        click(cart.findViewById(R.id.all_checked));
        TextView total = cart.findViewById(R.id.total_price);
        // Once every row is chosen, 2 x 50 gives 100.0; the total counts only chosen rows.
        assertEquals("¥100.0", total.getText().toString());
        click(row.findViewById(R.id.product_increase_tv));
        // The increase button makes it 3 x 50 = 150.0, updated without waiting.
        assertEquals("¥150.0", total.getText().toString());

        // edit mode deletes the chosen rows on the server; the cart is then empty
        ShadowToast.reset();
        // The title's side text switches the cart to edit mode, where the settlement button
        // deletes the chosen rows; button2 confirms.
        click(cart.findViewById(R.id.toolbar_title_sub_tv));
        click(cart.findViewById(R.id.settlement));
        ShadowDialog.getLatestDialog().findViewById(R.id.app_dialog_button2).performClick();
        assertTrue(until(() -> cart.findViewById(R.id.layout_empty_shopcart).getVisibility() == View.VISIBLE));
    }

    @Test
    public void decimalPricesTotalToAMoneyAmount() throws Exception {
        register("13800004803");
        // Only one attribute group, Size, so a single RadioGroup needs a choice; the price is
        // 19.9.
        int pen = product("13800004803", "Shop=Pens&Name=Pen&Price=19.9&Inventory=5&Attrs=Size:S,M");
        logIn("13800004804");
        EventBus.getDefault().postSticky(new BaseMsg("CommodityDetailMainFragment", pen));
        CommodityDetailActivity detail = Robolectric.buildActivity(CommodityDetailActivity.class).setup().get();
        assertTrue(until(() -> detail.findViewById(R.id.commodity_name) != null
                && "Pen".contentEquals(((TextView) detail.findViewById(R.id.commodity_name)).getText())));
        View dialog = cartDialog(detail);
        ((RadioGroup) ((ViewGroup) dialog.findViewById(R.id.container_ll)).getChildAt(0).findViewById(R.id.attribute_rg)).check(1);
        click(dialog.findViewById(R.id.add));
        click(dialog.findViewById(R.id.add));
        click(dialog.findViewById(R.id.ok));
        // The starting 1 plus two taps of add gives 3.
        assertTrue(until(() -> "3".contentEquals(((TextView) detail.findViewById(R.id.count_tv)).getText())));

        // 19.9 x 3 shows as 59.7, not as the sum's binary digits
        click(detail.findViewById(R.id.shopping_cart));
        MallMainActivity mall = Robolectric.buildActivity(MallMainActivity.class, next(detail)).setup().get();
        View cart = mall.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HomeShoppingCartFragment).findFirst().get().getView();
        assertTrue(until(() -> ((ExpandableListView) cart.findViewById(R.id.listView)).getExpandableListAdapter() != null));
        click(cart.findViewById(R.id.all_checked));
        // 19.9 * 3 in double arithmetic is 59.699999999999996, so the expected ¥59.7 holds only if
        // the total is rounded to cents before it is shown.
        assertEquals("¥59.7", ((TextView) cart.findViewById(R.id.total_price)).getText().toString());
    }

    @Test
    public void aSizeChosenBeforeTheColourStillReachesTheCart() throws Exception {
        register("13800004805");
        // Two groups again, so the order in which they are chosen is what this test varies.
        int polo = product("13800004805", "Shop=Polos&Name=Polo&Price=40&Inventory=5&Attrs=Colour:Red,Blue;Size:S,M");
        logIn("13800004806");
        EventBus.getDefault().postSticky(new BaseMsg("CommodityDetailMainFragment", polo));
        CommodityDetailActivity detail = Robolectric.buildActivity(CommodityDetailActivity.class).setup().get();
        assertTrue(until(() -> detail.findViewById(R.id.commodity_name) != null
                && "Polo".contentEquals(((TextView) detail.findViewById(R.id.commodity_name)).getText())));
        View dialog = cartDialog(detail);
        ViewGroup attributes = dialog.findViewById(R.id.container_ll);
        for (int group = 1; group >= 0; group--) { // tapped as a user does: M, then Blue
            // Clicking the radio buttons, rather than calling check on the groups, goes through
            // each button's own click handling as a tap would.
            click(((RadioGroup) attributes.getChildAt(group).findViewById(R.id.attribute_rg)).getChildAt(1));
        }
        click(dialog.findViewById(R.id.ok));
        // Only the confirmation toast is checked: the size, picked first, was still counted along
        // with the colour.
        assertTrue(until(() -> "Added to the cart".equals(ShadowToast.getTextOfLatestToast())));
    }
}

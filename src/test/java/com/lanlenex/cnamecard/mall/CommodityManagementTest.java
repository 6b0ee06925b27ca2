/*
 * Covers the merchant's side of the mall under Robolectric: editing the shop's information, paging
 * the product list, taking products off and back onto the shelf, and publishing then editing a
 * product with pictures and attributes. Each merchant test creates and logs in an account, has its
 * shop approved through /__test endpoints, then drives the screens by following the intents they
 * start. Album picks are played by writing small temp files and delivering them as ClipData
 * results, and the H5 description editor by a result intent. State is checked through /__test
 * endpoints and the shop API.
 */
package com.lanlenex.cnamecard.mall;

import static com.lanlenex.cnamecard.mall.MallTestSupport.account;
import static com.lanlenex.cnamecard.mall.MallTestSupport.applyForShop;
import static com.lanlenex.cnamecard.mall.MallTestSupport.clickInDialog;
import static com.lanlenex.cnamecard.mall.MallTestSupport.logIn;
import static com.lanlenex.cnamecard.mall.MallTestSupport.post;
import static com.lanlenex.cnamecard.mall.MallTestSupport.row;
import static com.lanlenex.cnamecard.mall.MallTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.bean.AttributeListBean;
import com.zdc.http.okhttp.OkHttpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/**
 * The merchant edits the shop's information; takes a product off the shelf, finds it in the warehouse and applies to shelve
 * it again; publishes a product with its pictures and an attribute, and edits it; once approved for the shelf, it is sold in the mall.
 */
@RunWith(RobolectricTestRunner.class)
public class CommodityManagementTest {

    private static JsonObject product(String id) throws Exception {
        // Reads the server's stored record for a product by its AutoID, used to check shelf flags
        // and saved fields.
        return post("/__test/productState", "AutoID=" + id, null).getAsJsonObject("data");
    }

    @Test
    public void merchantCentreOpensTheShopInformationAndSavesItsEdit() throws Exception {
        String key = account("13800000542");
        logIn(key);
        applyForShop(key, "Cup+Shop");
        post("/__test/reviewMerchant", "Mobile=13800000542&Pass=true", null);
        // windowFocusChanged(true) runs the focus callback after setup, which the screen would
        // otherwise not receive under Robolectric.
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
        // The header picture from the application is kept, though only the name was edited.
        assertEquals("/userfiles/HeaderPictureUrl.png", fields.get("headerPictureUrl").getAsString());
    }

    @Test
    public void theSecondPageOfProductsIsListedOnce() throws Exception {
        String key = account("13800000545");
        logIn(key);
        applyForShop(key, "Mug+Shop");
        post("/__test/reviewMerchant", "Mobile=13800000545&Pass=true", null);
        // Eleven products make one more than the first page of ten, which the tab's "(10)" count
        // shows.
        for (int i = 1; i <= 11; i++) {
            post("/__test/product", "Mobile=13800000545&ProductName=Mug+" + i + "&Price=8&InventoryTotal=20", null);
        }
        CommodityManagementActivity screen = Robolectric.buildActivity(CommodityManagementActivity.class).setup().windowFocusChanged(true).get();
        TabLayout tabs = screen.findViewById(R.id.tl_view_1);
        waitFor(() -> tabs.getTabAt(0).getText().toString().endsWith("(10)"));
        // Row 9, the tenth, is the last row of the first page.
        row(screen.findViewById(R.id.mall_listview), 9);
        // pull the list's end up to load the next page
        View pull = screen.findViewById(R.id.srl_view_2);
        long now = android.os.SystemClock.uptimeMillis();
        // A down at y 400, moves up to 100 and a release drag the refresh layout upward from the
        // list's end, which loads the next page.
        for (int[] move : new int[][]{{MotionEvent.ACTION_DOWN, 400}, {MotionEvent.ACTION_MOVE, 250}, {MotionEvent.ACTION_MOVE, 100}, {MotionEvent.ACTION_UP, 100}}) {
            // Every event shares one timestamp; x stays at 100 while y follows the table above.
            pull.dispatchTouchEvent(MotionEvent.obtain(now, now, move[0], 100, move[1], 0));
        }
        waitFor(() -> !tabs.getTabAt(0).getText().toString().endsWith("(10)"));
        // The count rises to 11, not 21: the second page's single product is added once.
        assertTrue(tabs.getTabAt(0).getText().toString().endsWith("(11)"));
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
        // Button2 accepts the off-shelf dialog, as the count dropping to 0 shows.
        ShadowDialog.getLatestDialog().findViewById(R.id.app_dialog_button2).performClick();
        waitFor(() -> tabs.getTabAt(0).getText().toString().endsWith("(0)"));
        // isShow 0 marks the product as off the shelf.
        assertEquals(0, product(cup).get("isShow").getAsInt());

        // Tab 1 is the warehouse, where the off-shelf product now appears.
        tabs.getTabAt(1).select();
        waitFor(() -> tabs.getTabAt(1).getText().toString().endsWith("(1)"));
        row(list, 0).findViewById(R.id.shelf_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.app_dialog_button2).performClick();
        // The wait polls the server until isApplyShow is 1; product() throws checked exceptions,
        // which the lambda has to wrap.
        waitFor(() -> {
            try {
                return product(cup).get("isApplyShow").getAsInt() == 1;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        // The application alone does not shelve it: the product stays off the shelf until it is
        // approved.
        assertEquals(0, product(cup).get("isShow").getAsInt());
    }

    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** Taps this text in a dialog once it shows. */
    private static void tap(String text) throws InterruptedException {
        // Retries while clickInDialog fails with an assertion, which happens until a dialog with
        // this text is showing.
        waitFor(() -> {
            try {
                clickInDialog(text);
                return true;
            } catch (AssertionError e) {
                return false;
            }
        });
    }

    /** Opens the photo dialog with this view and picks this many pictures from the album. */
    private static void pick(Activity screen, View opener, int count) throws Exception {
        opener.performClick();
        // Choosing the album starts the picker for a result, which is answered below.
        tap(text(R.string.system_album));
        ClipData pictures = null;
        for (int i = 0; i < count; i++) {
            File file = File.createTempFile("goods", ".png");
            // Each file's last byte is its index, so the pictures differ in content.
            Files.write(file.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', (byte) i});
            // The first URI creates the ClipData and the rest are added to it, giving count items
            // as in a multiple pick.
            if (pictures == null) pictures = ClipData.newRawUri("", Uri.fromFile(file));
            else pictures.addItem(new ClipData.Item(Uri.fromFile(file)));
        }
        Intent picked = new Intent();
        picked.setClipData(pictures);
        // Delivers the pictures as the result of the album request the dialog just started.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked);
    }

    @Test
    public void merchantPublishesAProductWithPicturesAndAnAttributeThenEditsIt() throws Exception {
        String key = account("13800000543");
        logIn(key);
        applyForShop(key, "Tea+Shop");
        post("/__test/reviewMerchant", "Mobile=13800000543&Pass=true", null);
        CommodityManagementActivity screen = Robolectric.buildActivity(CommodityManagementActivity.class).setup().windowFocusChanged(true).get();
        screen.findViewById(R.id.toolbar_title_sub_tv).performClick();
        PublishGoodsActivity publish = Robolectric.buildActivity(PublishGoodsActivity.class, shadowOf(screen).getNextStartedActivity())
                .setup().windowFocusChanged(true).get();
        ((EditText) publish.findViewById(R.id.et_view_16)).setText("Teapot");
        publish.findViewById(R.id.tv_view_64).performClick();
        tap(text(R.string.sure));
        publish.findViewById(R.id.tv_view_65).performClick();
        tap(text(R.string.sure));
        ((EditText) publish.findViewById(R.id.et_view_19)).setText("Bone china");
        ((EditText) publish.findViewById(R.id.et_view_17)).setText("19.9");
        ((EditText) publish.findViewById(R.id.et_view_18)).setText("5");
        ((EditText) publish.findViewById(R.id.et_view_20)).setText("piece");
        pick(publish, publish.findViewById(R.id.iv_view_16), 1);
        pick(publish, publish.findViewById(R.id.iv_view_17), 1);
        // The gallery list's first row opens a pick of three pictures at once.
        pick(publish, row(publish.findViewById(R.id.rv_view_5), 0), 3);

        // the category's attribute groups: two colours, one combination each with its stock, the first with a picture
        publish.findViewById(R.id.tv_view_28).performClick();
        waitFor(() -> publish.getSupportFragmentManager().findFragmentByTag("AttributesDialog") != null);
        // The dialog fragment's views live in its own dialog window, not in the activity, so
        // lookups start from that decor view.
        View attributes = ((DialogFragment) publish.getSupportFragmentManager().findFragmentByTag("AttributesDialog")).getDialog().getWindow().getDecorView();
        // Row 0 of the groups list is the colour group; its inner list holds the colours.
        RecyclerView colours = row(attributes.findViewById(R.id.rv_view_7), 0).findViewById(R.id.rv_view_8);
        row(colours, 0).findViewById(R.id.ll_view_9).performClick();
        row(colours, 1).findViewById(R.id.ll_view_9).performClick();
        // Confirming builds one combination per chosen colour, hence the two rows waited for.
        attributes.findViewById(R.id.tv_view_30).performClick();
        RecyclerView combinations = publish.findViewById(R.id.rv_view_9);
        waitFor(() -> combinations.getAdapter().getItemCount() == 2);
        ((EditText) row(combinations, 0).findViewById(R.id.et_view_15)).setText("12");
        ((EditText) row(combinations, 1).findViewById(R.id.et_view_15)).setText("8");

        // the description is written on the H5 editor page (not in the project), which hands its content back
        publish.findViewById(R.id.tv_view_72).performClick();
        ShadowActivity.IntentForResult editor = shadowOf(publish).getNextStartedActivityForResult();
        assertEquals(3, editor.intent.getIntExtra("moduleType", 0));
        // Returns HTML content as the editor's result, which the screen takes as the description.
        shadowOf(publish).receiveResult(editor.intent, Activity.RESULT_OK, new Intent().putExtra("content", "<p>Holds a litre</p>"));
        // prices are whole numbers, as the merchant's product lists read them (the refused save's uploaded pictures are kept)
        pick(publish, row(combinations, 0).findViewById(R.id.iv_view_20), 1);
        publish.findViewById(R.id.tv_view_34).performClick();
        // A price of 19.9 is refused with this toast, and the screen stays open.
        waitFor(() -> "Enter the prices in whole numbers".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) publish.findViewById(R.id.et_view_17)).setText("25");
        Thread.sleep(500); // the publish button takes one click in 500 ms
        publish.findViewById(R.id.tv_view_34).performClick();
        waitFor(publish::isFinishing);

        // it waits in the warehouse (the list reloads when it is published), where it is edited (the picture-less combination too)
        waitFor(() -> screen.getMWarehouseList().size() == 1);
        TabLayout tabs = screen.findViewById(R.id.tl_view_1);
        tabs.getTabAt(1).select();
        waitFor(() -> tabs.getTabAt(1).getText().toString().endsWith("(1)"));
        View teapot = row(screen.findViewById(R.id.mall_listview), 0);
        assertEquals("Teapot", ((TextView) teapot.findViewById(R.id.tv_view_61)).getText().toString());
        // The row's 20 is the two combinations' stock, 12 plus 8.
        assertEquals("20", ((TextView) teapot.findViewById(R.id.tv_view_63)).getText().toString());
        teapot.findViewById(R.id.tv_view_25).performClick();
        Intent open = shadowOf(screen).getNextStartedActivity();
        PublishEditActivity edit = Robolectric.buildActivity(PublishEditActivity.class, open).setup().windowFocusChanged(true).get();
        EditText name = edit.findViewById(R.id.et_view_16);
        RecyclerView kept = edit.findViewById(R.id.rv_view_9);
        // The edit screen loads asynchronously; both the name and the two kept combinations have
        // to be in before they are changed.
        waitFor(() -> name.getText().toString().equals("Teapot") && kept.getAdapter().getItemCount() == 2);
        name.setText("Teapot Deluxe");
        // picking the product's own category again keeps its attributes and their group IDs
        edit.findViewById(R.id.tv_view_65).performClick();
        tap(text(R.string.sure));
        // with a new picture for the white one, a save refused (the price is not whole) and then corrected goes through
        ((EditText) edit.findViewById(R.id.et_view_17)).setText("30.5");
        pick(edit, row(kept, 0).findViewById(R.id.iv_view_20), 1);
        edit.findViewById(R.id.tv_view_34).performClick();
        // The refused save still uploads the new picture; waiting for its /userfiles/ path and for
        // no running calls keeps the next save from racing it.
        waitFor(() -> ((AttributeListBean.DataBean.ListBean) ((BaseQuickAdapter<?, ?>) kept.getAdapter()).getData().get(0)).getGoodsImg().startsWith("/userfiles/")
                && OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        // Waits out the same 500 ms as before the corrected publish above.
        Thread.sleep(500);
        ((EditText) edit.findViewById(R.id.et_view_17)).setText("30");
        edit.findViewById(R.id.tv_view_34).performClick();
        waitFor(edit::isFinishing);

        // The edit intent carries the product's AutoID, used to read it back.
        JsonObject saved = product(String.valueOf(open.getIntExtra("WarehouseBean_AutoId", 0)));
        assertEquals("Teapot Deluxe", saved.get("productName").getAsString());
        // 30 is stored as a whole price; the delta of 0 demands an exact match.
        assertEquals(30, saved.get("price").getAsDouble(), 0);
        assertTrue(saved.get("pictureBig").getAsString().startsWith("/userfiles/"));
        JsonObject white = saved.getAsJsonArray("specs").get(0).getAsJsonObject();
        assertEquals("White", white.get("attrItemNames").getAsString());
        assertEquals(12, white.get("inventory").getAsInt());
        assertTrue(white.get("goodsImg").getAsString().startsWith("/userfiles/"));
        JsonObject blue = saved.getAsJsonArray("specs").get(1).getAsJsonObject();
        assertEquals("Blue", blue.get("attrItemNames").getAsString());
        assertEquals(8, blue.get("inventory").getAsInt());
        // Blue had no picture picked, so its goodsImg stays empty.
        assertEquals("", blue.get("goodsImg").getAsString());
        // Reopening the editor on the server shows the attribute group ID still "1" after the
        // category was picked again.
        assertEquals("1", post("/shop.service.example/merchant/shop/product/productEditor?cmd=edit", "AutoID=" + open.getIntExtra("WarehouseBean_AutoId", 0), key).getAsJsonObject("data").get("attrGroupIDs").getAsString());

        // once the platform approves it for the shelf, shoppers find it in the mall and buy one of its colours from the shop
        String teapotId = String.valueOf(open.getIntExtra("WarehouseBean_AutoId", 0)), shop = "/shop.service.example/api/v2/";
        // The merchant applies to shelve it, and the /__test approval then puts it in the mall's
        // search.
        post(shop + "merchantApi?cmd=groundingApply", "AutoID=" + teapotId, key);
        post("/__test/approveShelf", "AutoID=" + teapotId, null);
        String shopper = account("13800000544");
        // "deluxe" finds "Teapot Deluxe", so the name match ignores case.
        assertEquals(teapotId, post(shop + "productApi?cmd=searchProduct", "ProductNameLike=deluxe", shopper).getAsJsonObject("data")
                .getAsJsonObject("queryResultMiniVo").getAsJsonArray("list").get(0).getAsJsonObject().get("autoID").getAsString());
        // attrGroupItems=2 buys the second colour, Blue, as the merchant's order detail confirms.
        String bought = post(shop + "orderApi?cmd=quickCreateOrder", "productID=" + teapotId + "&amount=2&attrGroups=1&attrGroupItems=2", shopper)
                .getAsJsonObject("data").get("orderIDs").getAsString();
        assertEquals("Blue", post(shop + "merchantApi?cmd=getMerchantOrderDetails", "orderID=" + bought, key).getAsJsonObject("data")
                .getAsJsonArray("orderProductList").get(0).getAsJsonObject().get("productAttr").getAsString());
    }

    @Test
    public void aProductWithoutItsNameIsNotPublished() throws Exception {
        PublishGoodsActivity publish = Robolectric.buildActivity(PublishGoodsActivity.class).setup().get();
        publish.findViewById(R.id.tv_view_34).performClick();
        // Publishing without a name is refused with this toast, and the screen stays open.
        assertEquals(text(R.string.please_enter_the_product_name), ShadowToast.getTextOfLatestToast());
        assertFalse(publish.isFinishing());
    }
}

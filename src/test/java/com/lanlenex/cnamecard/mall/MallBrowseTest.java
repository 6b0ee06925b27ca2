/*
 * Drives the mall's browsing screens from start to finish against the server that MallSession
 * talks to. A merchant puts three products on sale and a second user logs in. The test then checks
 * the home list, opens a category from the home grid, searches, re-sorts and switches the result
 * layout, opens a product, and finally clears the search history. Each step waits with until for
 * the asynchronous loads before it asserts. next hands the intent that one screen starts to the
 * next activity, which Robolectric builds.
 */
package com.lanlenex.cnamecard.mall;

import static com.lanlenex.cnamecard.mall.MallSession.logIn;
import static com.lanlenex.cnamecard.mall.MallSession.next;
import static com.lanlenex.cnamecard.mall.MallSession.product;
import static com.lanlenex.cnamecard.mall.MallSession.register;
import static com.lanlenex.cnamecard.mall.MallSession.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.adapter.MallCategoryRightAdapter;
import com.lanlenex.cnamecard.adapter.MallHomeAdapter;
import com.lanlenex.cnamecard.adapter.MallSearchDetailAdapter;

import co.lujun.androidtagview.TagContainerLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The mall's home shows the shops, a category opens its products, and a search is kept in the history until cleared. */
@RunWith(RobolectricTestRunner.class)
public class MallBrowseTest {

    @Test
    public void homeCategoryAndSearchWithHistory() throws Exception {
        // The merchant account must exist before product can put anything on sale under its mobile
        // number.
        register("13800004701");
        product("13800004701", "Shop=Tea+House&Name=Green+tea&Price=12.5&Category=Tea");
        product("13800004701", "Shop=Tea+House&Name=Black+tea&Price=20&Category=Tea");
        // Without a Shop field the coffee beans still count in the merchant's shop, which is why
        // the home's first shop lists 3 products below; the returned id identifies the category
        // result later.
        int beans = product("13800004701", "Name=Coffee+beans&Price=30&Category=Coffee");
        // logIn registers and signs in a second account, so the shopper browses someone else's
        // shop.
        logIn("13800004702");

        MallMainActivity mall = Robolectric.buildActivity(MallMainActivity.class).setup().get();
        RecyclerView shops = mall.findViewById(R.id.mall_listview);
        // The home list's adapter is set only once its load answers, so the cast below waits for
        // it.
        assertTrue(until(() -> shops.getAdapter() != null));
        MallHomeAdapter home = (MallHomeAdapter) shops.getAdapter();
        assertEquals("Tea House", home.getData().get(0).getNickname());
        assertEquals(3, home.getData().get(0).getProductList().size());

        // the "Coffee" entry of the home page's category grid opens the category tab on its products
        RecyclerView grid = mall.findViewById(R.id.mall_goods_listview);
        BaseQuickAdapter<?, ?> categories = (BaseQuickAdapter<?, ?>) grid.getAdapter();
        // Calling the grid's listener directly with position 1, the grid's second entry, skips
        // layout and touch handling.
        categories.getOnItemClickListener().onItemClick(categories, grid, 1);
        // The category tab is built after the click, so the detail list may not exist yet; the
        // wait holds until it exists and lists exactly the one Coffee product.
        assertTrue(until(() -> mall.findViewById(R.id.shop_category_detail_lv) != null
                && ((MallCategoryRightAdapter) ((RecyclerView) mall.findViewById(R.id.shop_category_detail_lv)).getAdapter()).getData().size() == 1));
        RecyclerView products = mall.findViewById(R.id.shop_category_detail_lv);
        assertEquals(beans, ((MallCategoryRightAdapter) products.getAdapter()).getData().get(0).getAutoID());

        // search from the home page's title
        mall.findViewById(R.id.toolbar_title_tv).performClick();
        // Robolectric records a started activity without running it, so the intent is replayed
        // into a separately built MallSearchActivity.
        Intent searchIntent = next(mall);
        MallSearchActivity search = Robolectric.buildActivity(MallSearchActivity.class, searchIntent).setup().get();
        EditText word = search.findViewById(R.id.search_et);
        word.setText(" tea ");
        // The keyboard's search action starts the search; the word reaches the detail screen
        // trimmed, " tea " becoming "tea".
        word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent detailIntent = next(search);
        assertEquals("tea", detailIntent.getStringExtra("key_word"));
        MallSearchDetailActivity detail = Robolectric.buildActivity(MallSearchDetailActivity.class, detailIntent).setup().get();
        RecyclerView found = detail.findViewById(R.id.goods_lv);
        SwipeRefreshLayout loading = detail.findViewById(R.id.swipeLayout);
        // Both teas match and the coffee beans do not, which gives 2 results; waiting for the
        // refresh spinner to stop keeps a still-running load from replacing the list during the
        // taps below.
        assertTrue(until(() -> ((MallSearchDetailAdapter) found.getAdapter()).getData().size() == 2 && !loading.isRefreshing()));
        // the sort headers and the grid/list toggle answer their first tap: by price, dearest first, then as a list
        // (each load lands before the next tap, or a late one could answer for the last)
        MallSession.click(detail.findViewById(R.id.sales_volume_rl));
        assertTrue(until(() -> !loading.isRefreshing()));
        MallSession.click(detail.findViewById(R.id.price_rl));
        // Sorted dearest first, Black tea at 20 comes before Green tea at 12.5.
        assertTrue(until(() -> !loading.isRefreshing() && ((MallSearchDetailAdapter) found.getAdapter()).getData().size() == 2
                && ((MallSearchDetailAdapter) found.getAdapter()).getData().get(0).getProductName().equals("Black tea")));
        MallSession.click(detail.findViewById(R.id.sort_iv));
        // The toggle is detected through the layout manager's exact class, so a subclass of
        // LinearLayoutManager would not match.
        assertTrue(until(() -> found.getLayoutManager().getClass() == android.support.v7.widget.LinearLayoutManager.class
                && !loading.isRefreshing() && ((MallSearchDetailAdapter) found.getAdapter()).getData().size() == 2));
        // a product of the list opens its page, as in the grid
        MallTestSupport.row(found, 0).performClick();
        assertEquals(CommodityDetailActivity.class.getName(), next(detail).getComponent().getClassName());
        // back on the search screen, the history holds the word
        shadowOf(search).receiveResult(detailIntent, Activity.RESULT_CANCELED, null);
        TagContainerLayout history = search.findViewById(R.id.history_search_tab);
        assertTrue(until(() -> history.getChildCount() == 1));
        assertEquals("tea", ((TextView) history.getChildAt(0)).getText().toString());

        search.findViewById(R.id.delete_record_iv).performClick();
        // The delete button asks first; button2 of the app's dialog confirms, and the history
        // section is then hidden.
        ShadowDialog.getLatestDialog().findViewById(R.id.app_dialog_button2).performClick();
        assertTrue(until(() -> search.findViewById(R.id.history_search_layout).getVisibility() == View.GONE));
    }
}

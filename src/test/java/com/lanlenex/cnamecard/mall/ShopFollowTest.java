/*
 * One Robolectric test walks the shop pages with the MallSession helpers: register and product
 * seed a merchant with two products, logIn switches to a second user, click taps, next gives the
 * Intent the last screen started, and until polls a condition whose result is asserted true. The
 * flow goes from a product page to its shop, then through the shop's price sorting, an item tap
 * and a search, and ends in the two MyFocusActivity lists. Those lists show what the favourite and
 * the follow made earlier left behind, so the steps must stay in this order.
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

import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.msg.BaseMsg;
import com.lanlenex.cnamecard.adapter.CommodityAdapter;
import com.lanlenex.cnamecard.adapter.ShopAttentionAdapter;
import com.lanlenex.cnamecard.adapter.ShopCommodityAdapter;
import com.lanlenex.cnamecard.fragment.ShopCommodityFragment;
import com.zdc.http.okhttp.OkHttpUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** From a product to its shop, which the user follows; the follows page lists the shop and the favourite product, and unfollows. */
@RunWith(RobolectricTestRunner.class)
public class ShopFollowTest {

    @Test
    public void favouriteAndFollowFromTheProductShowInMyFollowsUntilCancelled() throws Exception {
        register("13800004901");
        // Both products belong to the same merchant, and only this first call names the shop; the
        // returned ids are compared with getAutoID later.
        int pot = product("13800004901", "Shop=Pot+Shop&Name=Tea+pot&Price=80");
        int cups = product("13800004901", "Name=Cups&Price=15");
        // A second user, not the merchant, favourites the pot and follows the shop.
        logIn("13800004902");

        // Posted sticky, the pot's id reaches the detail screen even though it is built
        // afterwards.
        EventBus.getDefault().postSticky(new BaseMsg("CommodityDetailMainFragment", pot));
        CommodityDetailActivity detail = Robolectric.buildActivity(CommodityDetailActivity.class).setup().get();
        // commodity_name may not be inflated yet, so it is null-checked inside the poll.
        assertTrue(until(() -> detail.findViewById(R.id.commodity_name) != null
                && "Tea pot".contentEquals(((TextView) detail.findViewById(R.id.commodity_name)).getText())));
        click(detail.findViewById(R.id.collection));
        assertTrue(until(() -> "Added to favourites".equals(ShadowToast.getTextOfLatestToast())));

        click(detail.findViewById(R.id.enter_shop));
        Intent shopIntent = next(detail);
        ShopMessageActivity shop = Robolectric.buildActivity(ShopMessageActivity.class, shopIntent).setup().get();
        TextView name = shop.findViewById(R.id.shop_name);
        assertTrue(until(() -> "Pot Shop".contentEquals(name.getText())));
        RecyclerView selection = shop.findViewById(R.id.shop_rv);
        // The shop's front page lists both products.
        assertTrue(until(() -> ((BaseQuickAdapter<?, ?>) selection.getAdapter()).getData().size() == 2));
        click(shop.findViewById(R.id.like));
        TextView followers = shop.findViewById(R.id.attention);
        // The expected follower label is built from the attention_ format string with 1, so the
        // check uses the app's own wording.
        String one = RuntimeEnvironment.getApplication().getString(R.string.attention_, "1");
        assertTrue(until(() -> one.contentEquals(followers.getText())));
        assertEquals(shop.getString(R.string.subscribed), ((TextView) shop.findViewById(R.id.like)).getText().toString());

        // the shop's products tab: a tap on price sorts cheapest first, a second tap dearest first
        ((BottomNavigationView) shop.findViewById(R.id.shop_navigation)).setSelectedItemId(R.id.shop_commodity);
        // A second fragment appearing shows the navigation switch has added the products tab.
        assertTrue(until(() -> shop.getSupportFragmentManager().getFragments().size() > 1));
        // The tab is picked out by type, not by its position in the fragment list.
        View tab = shop.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof ShopCommodityFragment).findFirst().get().getView();
        ShopCommodityAdapter sorted = (ShopCommodityAdapter) ((RecyclerView) tab.findViewById(R.id.shop_rv)).getAdapter();
        // each load lands before the next tap (the first one, newest first, also puts cups first)
        SwipeRefreshLayout loading = tab.findViewById(R.id.shop_refresh);
        // The first load must finish, with the refresh indicator off, so it cannot land after the
        // price tap and undo the sort.
        assertTrue(until(() -> sorted.getData().size() == 2 && !loading.isRefreshing()));
        click(tab.findViewById(R.id.price_tv));
        // One tap puts the cups (15) first, a second the pot (80).
        assertTrue(until(() -> !loading.isRefreshing() && sorted.getData().size() == 2 && sorted.getData().get(0).getAutoID() == cups));
        click(tab.findViewById(R.id.price_tv));
        assertTrue(until(() -> sorted.getData().size() == 2 && sorted.getData().get(0).getAutoID() == pot));
        // a tap on a product opens its detail and leaves the list as it was
        sorted.getOnItemClickListener().onItemClick(sorted, null, 0);
        // With OkHttp's dispatcher showing no running calls and the main looper idled, any reload
        // the tap started has landed before the list size is checked.
        assertTrue(until(() -> OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0));
        ShadowLooper.idleMainLooper();
        assertEquals(2, sorted.getData().size());

        // searching the shop: all its products, then those whose name holds the word
        click(shop.findViewById(R.id.search_text));
        SearchShopActivity search = Robolectric.buildActivity(SearchShopActivity.class, next(shop)).setup().get();
        ShopCommodityAdapter found = (ShopCommodityAdapter) ((RecyclerView) search.findViewById(R.id.commodity_rv)).getAdapter();
        // With no search word the search screen lists both products.
        assertTrue(until(() -> found.getData().size() == 2));
        EditText word = search.findViewById(R.id.search_text);
        word.setText("cup");
        // Enter is sent as a down and then an up event, as a keyboard would send it, to run the
        // search.
        word.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        word.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        // Only Cups comes back for "cup", so the match ignores the capital C.
        assertTrue(until(() -> found.getData().size() == 1 && found.getData().get(0).getAutoID() == cups));

        // Type 0 is the favourite products list, holding only the pot.
        MyFocusActivity products = Robolectric.buildActivity(MyFocusActivity.class, new Intent().putExtra("type", 0)).setup().get();
        RecyclerView productList = products.findViewById(R.id.list_rv);
        assertTrue(until(() -> ((CommodityAdapter) productList.getAdapter()).getData().size() == 1));
        assertEquals(pot, ((CommodityAdapter) productList.getAdapter()).getData().get(0).getAutoID());

        // Type 1 is the followed shops list.
        MyFocusActivity shops = Robolectric.buildActivity(MyFocusActivity.class, new Intent().putExtra("type", 1)).setup().get();
        RecyclerView shopList = shops.findViewById(R.id.list_rv);
        assertTrue(until(() -> ((ShopAttentionAdapter) shopList.getAdapter()).getData().size() == 1));
        ShopAttentionAdapter followed = (ShopAttentionAdapter) shopList.getAdapter();
        assertEquals("Pot Shop", followed.getData().get(0).getMerchantName());
        // Instead of finding the row's cancel control, the child listener is called for row 0 with
        // a bare View given the tv_view_76 id; the dialog that follows is confirmed.
        View cancel = new View(shops);
        cancel.setId(R.id.tv_view_76);
        followed.getOnItemChildClickListener().onItemChildClick(followed, cancel, 0);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.app_dialog_button2));
        // The followed shop leaves the list once the unfollow completes.
        assertTrue(until(() -> followed.getData().isEmpty()));
    }
}

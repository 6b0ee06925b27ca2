/*
 * Hosts the mall's four bottom-navigation pages (home, classification, shopping cart and mine) as
 * fragments in fragment_container. initFragments attaches and shows only the home fragment.
 * Selecting a navigation item sets the status bar mode, hides the last shown fragment, attaches
 * the chosen one on its first visit and shows it. A "shopcard" intent extra opens the cart page at
 * startup. Returning with request code 0 reselects the current item through gotoFragment, which
 * runs the same listener.
 */
package com.lanlenex.cnamecard.mall;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.MenuItem;

import butterknife.BindView;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseActivity;
import com.lanlenex.cnamecard.fragment.HomeClassificationFragment;
import com.lanlenex.cnamecard.fragment.HomeMainFragment;
import com.lanlenex.cnamecard.fragment.HomeMineFragment;
import com.lanlenex.cnamecard.fragment.HomeShoppingCartFragment;
import com.lanlenex.cnamecard.utils.StatusBarUtil;
import com.mf.utils.LogUtils;

public class MallMainActivity extends BaseActivity {
    @BindView(R.id.navigation)
    BottomNavigationView mNavigation;
    private Fragment fragmentMain;
    private Fragment[] fragments;
    /**
     * Index into fragments of the page on screen. It stays -1 until initFragments sets it to 0,
     * and the listener switches pages only when it is not -1.
     */
    private int lastShowFragment = -1;
    private Fragment fragmentClassification;  // 分类
    private Fragment fragmentShop;  // 购物车
    private Fragment fragmentMine;  // 我的

    private String TAG= MallMainActivity.class.getSimpleName();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setLightMode(this);
        setContentView(R.layout.activity_mall_main);
        // Fragments must exist, and lastShowFragment must be 0, before the listener is attached
        // and the cart selection below can switch pages.
        initFragments();
        // A null tint list shows the menu icons in their own drawable colors, with no tint.
        mNavigation.setItemIconTintList(null);
        mNavigation.setItemTextAppearanceActive(R.style.bottom_selected_text);
        mNavigation.setItemTextAppearanceInactive(R.style.bottom_normal_text);
        mNavigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        // Only the presence of the extra matters, not its value. The listener is already set, so
        // this switches from home (0) to cart (2).
        if(getIntent().getStringExtra("shopcard")!=null){
            mNavigation.setSelectedItemId(R.id.shopping_cart);
        }
    }

    @Override
    protected void init() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }



    /**
     * Maps each menu id to its index in fragments and to a status bar mode. Example: tapping the
     * cart item gives index 2 and light mode, hides fragments[lastShowFragment], shows
     * fragments[2] and records 2. An unknown id returns false, so that item is not marked as
     * selected.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
        = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            int index=-1;
            switch (item.getItemId()) {
                case R.id.navigation_home:
                    index=0;
                    StatusBarUtil.setDarkMode(MallMainActivity.this);
                    break;
                case R.id.classification:
                    index=1;
                    StatusBarUtil.setLightMode(MallMainActivity.this);
                    break;
                case R.id.shopping_cart:
                    index=2;
                    StatusBarUtil.setLightMode(MallMainActivity.this);
                    break;
                case R.id.mine:
                    index=3;
                    StatusBarUtil.setDarkMode(MallMainActivity.this);
                    break;
            }
            LogUtils.d(TAG,"TAG:"+index);
            // When lastShowFragment is still -1, the item is still reported as selected, but no
            // fragment is switched.
            if(index!=-1){
                if(lastShowFragment!=-1){
                    switchFragment(lastShowFragment,index);
                    lastShowFragment=index;
                }
            }else{
                return false;
            }
            return true;
        }
    };

    /**
     * Hides the previous page if it is attached, and attaches the target to fragment_container
     * only on its first visit before showing it, so visited pages keep their state while hidden.
     */
    private void switchFragment(int lastFragment, int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if(fragments[lastFragment].isAdded()){
            transaction.hide(fragments[lastFragment]);//隐藏上个Fragment
        }
        if (!fragments[index].isAdded()) {
            transaction.add(R.id.fragment_container, fragments[index]);
        }
        // Allows the commit even after state has been saved; such a switch is then missing from
        // the saved state.
        transaction.show(fragments[index]).commitAllowingStateLoss();
    }

    /**
     * Creates the four pages in navigation order, which both the listener's indexes and
     * gotoFragment's id array follow.
     */
    private void initFragments() {
        fragmentMain = new HomeMainFragment();
        fragmentClassification = new HomeClassificationFragment();
        fragmentShop = new HomeShoppingCartFragment();
        fragmentMine = new HomeMineFragment();

        fragments=new Fragment[]{fragmentMain,fragmentClassification,fragmentShop,fragmentMine};
        lastShowFragment=0;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Removes any fragments the manager restored into fragment_container, so old instances do
        // not sit under the new home fragment after recreation.
        for (Fragment restored : getSupportFragmentManager().getFragments()) {
            if (restored != null && restored.getId() == R.id.fragment_container) {
                transaction.remove(restored);
            }
        }
        // commitNow attaches home synchronously. A "shopcard" selection later in onCreate then
        // sees home as added and hides it, instead of showing it together with the cart.
        transaction
                .add(R.id.fragment_container,fragmentMain)
                .show(fragmentMain)
                .commitNow();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 reselects the current page through the navigation view, which reruns the
        // listener and reapplies that page's status bar mode.
        if(requestCode==0){
            gotoFragment(lastShowFragment);
        }
    }

    /**
     * index must be between 0 and 3 and picks the menu id at that position; for example, 2 selects
     * shopping_cart. Any other value throws ArrayIndexOutOfBoundsException.
     */
    public void gotoFragment(int index){
        mNavigation.setSelectedItemId(new int[]{R.id.navigation_home,R.id.classification, R.id.shopping_cart, R.id.mine}[index]);
    }
}

/*
 * Product detail screen whose three tabs swap three fragments (main, parameters, evaluation)
 * inside R.id.container. initFragment creates all three but attaches and shows only the main one.
 * Each tab selection hides the fragment at lastShowFragment, attaches the chosen one on its first
 * visit and shows it. Returning from a request with code 0 reapplies the current pair. The fields
 * fragments, lastShowFragment and index are the state shared between the tab listener,
 * switchFragment and onActivityResult.
 */
package com.lanlenex.cnamecard.mall;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseSuperActivity;
import com.lanlenex.cnamecard.fragment.CommodityDetailEvaluationFragment;
import com.lanlenex.cnamecard.fragment.CommodityDetailMainFragment;
import com.lanlenex.cnamecard.fragment.CommodityDetailParameterFragment;
import com.lanlenex.cnamecard.utils.StatusBarUtil;

public class CommodityDetailActivity extends BaseSuperActivity {

    @BindView(R.id.commodity_detail)
    TabLayout commodityDetail;
    private Fragment detailMainFragment;
    private Fragment detailParameterFragment;
    private Fragment detailEvaluationFragment;
    private Fragment[] fragments;
    /**
     * Position in fragments of the fragment on screen. It is -1 until initFragment sets it to 0,
     * and the tab listener does not switch while it is -1.
     */
    private int lastShowFragment = -1;
    /**
     * Position of the last selected tab. It starts at 0, for the main fragment, and
     * onActivityResult reuses it.
     */
    private int index = 0;

    @Override
    protected int setLayoutRes() {
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setLightMode(this);
        return R.layout.activity_commodity_detail;
    }

    @Override
    protected void initViews() {
        // Runs before the listener is attached, so lastShowFragment is already 0 by the time any
        // tab event arrives.
        initFragment();
        String[] commodityDetailTab = getResources().getStringArray(R.array.commodity_detail_tab);
        for(int i=0; i<commodityDetailTab.length; i++){
            // Adds one tab per entry of commodity_detail_tab. Tab positions 0 to 2 are used
            // directly as indexes into fragments.
            commodityDetail.addTab(commodityDetail.newTab().setText(commodityDetailTab[i]));
        }
        commodityDetail.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Positions 0, 1 and 2 map to the same index. Any other position leaves index
                // unchanged, so a tab at position 3 would show whichever fragment was selected
                // before it.
                switch (tab.getPosition()){
                    case 0:
                        index=0;
                        break;
                    case 1:
                        index=1;
                        break;
                    case 2:
                        index=2;
                        break;
                }
                // Switches only once initFragment has run. Example: going from tab 0 to tab 2
                // hides fragments[0], attaches fragments[2] on its first visit, shows it, and
                // records 2.
                if(index!=-1&&lastShowFragment!=-1){
                    switchFragment(lastShowFragment,index);
                    lastShowFragment=index;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected void initEvents() {

    }

    @OnClick({R.id.back_img})
    public void onClick(View view){
        if (view.getId() == R.id.back_img){
            onBackPressed();
        }
    }

    /**
     * Creates the three fragments, removes any fragments the manager restored into container, and
     * then attaches and shows only the main fragment. The other two are attached lazily by
     * switchFragment.
     */
    private void initFragment() {
        detailMainFragment = new CommodityDetailMainFragment();
        detailParameterFragment = new CommodityDetailParameterFragment();
        detailEvaluationFragment = new CommodityDetailEvaluationFragment();

        fragments = new Fragment[] {detailMainFragment, detailParameterFragment, detailEvaluationFragment};
        lastShowFragment = 0;

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // After the activity is recreated, the manager can already hold old fragments in
        // container. Removing them keeps those instances from staying under the new main fragment.
        for (Fragment restored : getSupportFragmentManager().getFragments()) {
            if (restored != null && restored.getId() == R.id.container) {
                transaction.remove(restored);
            }
        }
        // commit is asynchronous, so the add takes effect on a later main-thread pass, not before
        // this method returns.
        transaction
                .add(R.id.container, detailMainFragment)
                .show(detailMainFragment)
                .commit();
    }

    /**
     * Fragments stay attached after their first visit and are only hidden, so each keeps its state
     * across tab switches.
     */
    private void switchFragment(int lastFragment, int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (fragments[lastFragment].isAdded()) {
            transaction.hide(fragments[lastFragment]);//隐藏上个Fragment
        }
        if (fragments[index].isAdded() == false) {
            transaction.add(R.id.container, fragments[index]);
        }
        // commitAllowingStateLoss lets the switch happen even after the activity state has been
        // saved; that switch is then missing from the saved state.
        transaction.show(fragments[index]).commitAllowingStateLoss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Right after a switch, lastShowFragment equals index. So this hides and reshows the same
        // fragment in one transaction; on first entry that is fragments[0].
        if(requestCode==0){
            switchFragment(lastShowFragment,index);
        }
    }

}

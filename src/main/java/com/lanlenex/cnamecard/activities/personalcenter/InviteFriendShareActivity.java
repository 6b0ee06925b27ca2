/*
 * Shows five invite-share designs as pages of a ViewPager, with a row of radio buttons marking the
 * current page. initData fills shareList with one fragment per page and gives it to the pager
 * adapter. initListener wires the toolbar's save button to the current fragment's saveShareImg and
 * keeps the radio buttons in step with page swipes. Page index, list position and switch case must
 * agree, because each case casts the fragment to the class added at that index.
 */
package com.lanlenex.cnamecard.activities.personalcenter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseActivity;
import com.lanlenex.cnamecard.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 邀请好友
 * **/
public class InviteFriendShareActivity extends BaseActivity{

    @BindView(R.id.share_viewpager)
    ViewPager shareViewpager;
    @BindView(R.id.status_one_rb)
    RadioButton statusOneRb;
    @BindView(R.id.status_two_rb)
    RadioButton statusTwoRb;
    @BindView(R.id.status_three_rb)
    RadioButton statusThreeRb;
    @BindView(R.id.status_four_rb)
    RadioButton statusFourRb;
    @BindView(R.id.status_five_rb)
    RadioButton statusFiveRb;
    @BindView(R.id.status_panel_rg)
    RadioGroup statusPanelRg;

    /**
     * Position i is page i; the save handler's casts depend on this order.
     */
    private List<Fragment> shareList=new ArrayList<>();
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dark status bar icons are set before the layout.
        StatusBarUtil.setLightMode(this);
        setContentView(R.layout.activity_invite_friend_share);
    }

    @Override
    protected void init() {
        // The toolbar shows a right-side save text in the app's blue.
        setToolbarTitle(R.string.invite_friends);
        showRightText();
        setRightTitle(R.string.save);
        setToolbarTitleSub(R.color.common_text_color_blue);
    }

    @Override
    protected void initListener() {
        setRightTitleOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the current page to choose which fragment saves its image; an index outside
                // 0–4 does nothing.
                int i=shareViewpager.getCurrentItem();
                switch (i){
                    case 0:
                        ((InviteFriendShareOneFragment)shareList.get(i)).saveShareImg();
                        break;
                    case 1:
                        ((InviteFriendShareTwoFragment)shareList.get(i)).saveShareImg();
                        break;
                    case 2:
                        ((InviteFriendShareThreeFragment)shareList.get(i)).saveShareImg();
                        break;
                    case 3:
                        ((InviteFriendShareFourFragment)shareList.get(i)).saveShareImg();
                        break;
                    case 4:
                        ((InviteFriendShareFiveFragment)shareList.get(i)).saveShareImg();
                        break;
                }
            }
        });

        shareViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only swipes update the radio buttons here; each page checks its own button,
                // which unchecks the others in the group.
                switch (position){
                    case 0:
                        statusOneRb.setChecked(true);
                        break;
                    case 1:
                        statusTwoRb.setChecked(true);
                        break;
                    case 2:
                        statusThreeRb.setChecked(true);
                        break;
                    case 3:
                        statusFourRb.setChecked(true);
                        break;
                    case 4:
                        statusFiveRb.setChecked(true);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void initData() {
        // The order here must match the casts in the save handler and the radio cases.
        shareList.add(new InviteFriendShareOneFragment());
        shareList.add(new InviteFriendShareTwoFragment());
        shareList.add(new InviteFriendShareThreeFragment());
        shareList.add(new InviteFriendShareFourFragment());
        shareList.add(new InviteFriendShareFiveFragment());
        shareViewpager.setAdapter(new InviteFriendSharePagerAdapter(getSupportFragmentManager(),this,shareList));
    }
}

/*
 * Card-folder screen with a three-tab TabLayout that swaps fragments in R.id.main_container by
 * hiding the one named by mCurrentFragmentTag and then showing or adding the next one, reused by
 * its class-name tag. The toolbar's right image opens one of two popup menus depending on the
 * selected tab. Menu actions that start a selection mode swap that image for a cancel text, and
 * clicking the text or switching tabs leaves the mode again. The fragment tag and selected tab are
 * saved across recreation, so initData does not add a second first fragment. A "refresh" intent
 * extra opens the scan tab on first launch, or reloads the scan fragment when a new intent
 * arrives.
 */
package com.lanlenex.cnamecard.cardholder;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.PopupMenu;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseActivity;
import com.lanlenex.cnamecard.utils.StatusBarUtil;
import com.lanlenex.cnamecard.view.PopWindowMyGroup;
import com.lanlenex.cnamecard.view.PopWindowMyScanCard;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

/**
 * Description: 名片夹
 */

public class CardHolderActivity extends BaseActivity {
    @BindView(R.id.card_holder_tab)
    TabLayout cardHolderTab;
    /**
     * Tag of the fragment now shown in main_container; null until initData or a restored state
     * sets it. Every menu handler finds its fragment through this tag and casts it.
     */
    private String mCurrentFragmentTag = null;
    private PopupMenu popupMenu;
    private static final String KEY_CURRENT_TAG = "current_fragment_tag";
    private static final String KEY_SELECTED_TAB = "selected_tab";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so the restored tag is already set for any code that runs
        // during it.
        if (savedInstanceState != null) {
            mCurrentFragmentTag = savedInstanceState.getString(KEY_CURRENT_TAG);
        }
        super.onCreate(savedInstanceState);
        StatusBarUtil.setLightMode(this);
        setContentView(R.layout.activity_card_holder);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The tab position is saved next to the tag so onRestoreInstanceState can select the same
        // tab again.
        super.onSaveInstanceState(outState);
        outState.putString(KEY_CURRENT_TAG, mCurrentFragmentTag);
        outState.putInt(KEY_SELECTED_TAB, cardHolderTab.getSelectedTabPosition());
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Defaults to tab 0 when the key is missing; getTabAt returns null for a position with no
        // tab, which the check below skips.
        TabLayout.Tab tab = cardHolderTab.getTabAt(savedInstanceState.getInt(KEY_SELECTED_TAB, 0));
        if (tab != null) {
            tab.select();
        }
    }

    @Override
    protected void init() {
        setLeftImg(R.drawable.ic_arrow_back);
        setToolbarTitle(R.string.name_card_folder);
        //更多
        showRightImg();
        setRightImg(R.drawable.more_shrink);

        // The order of this string array gives the tab positions 0, 1 and 2 that onTabSelected
        // maps to the group, intelligent-group and scan fragments.
        List<String> titles = Arrays.asList(getResources().getStringArray(R.array.array_tabs_more_video));
        for (int i = 0; i < titles.size(); i++) {
            cardHolderTab.addTab(cardHolderTab.newTab().setText(titles.get(i)));
        }

        // Deferred with post so it runs after the tabs added above are in place; it gives every
        // tab an equal width with 20 dip margins on each side.
        cardHolderTab.post(new Runnable() {
            @Override
            public void run() {
                setIndicator(cardHolderTab, 20, 20);
            }
        });
    }

    @Override
    protected void initListener() {

        cardHolderTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // The outgoing fragment is hidden first, in the same transaction that later shows
                // or adds the new one.
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                Fragment lastFragment = getSupportFragmentManager().findFragmentByTag(mCurrentFragmentTag);
                if (lastFragment != null) {
                    transaction.hide(lastFragment);
                }

                Fragment currentFragment = null;
                String currentTag = null;
                switch (tab.getPosition()) {
                    case 0:
                        // Each reset helper looks up mCurrentFragmentTag, which still names the
                        // outgoing fragment here because it is only updated after the switch. So
                        // they act only when the fragment being left is the one in a selection
                        // mode.
                        hideQrCancel();

                        currentTag = MyCardGroupFragment.class.getSimpleName();
                        currentFragment = getSupportFragmentManager().findFragmentByTag(currentTag);
                        if (currentFragment == null) {
                            currentFragment = new MyCardGroupFragment();
                        }
                        showRightImg();
                        break;
                    case 1:
                        //关闭可能打开的组删除图标
                        hideGroupDeleteIcon();

                        hideQrCancel();

                        currentTag = IntelligentGroupFragment.class.getSimpleName();
                        currentFragment = getSupportFragmentManager().findFragmentByTag(currentTag);
                        if (currentFragment == null) {
                            currentFragment = new IntelligentGroupFragment();
                        }

                        // This tab has no popup menu, so the right image is hidden.
                        hideRightImg();
                        break;
                    case 2:
                        //关闭可能打开的组删除图标
                        hideGroupDeleteIcon();

                        currentTag = MyScanCardFragment.class.getSimpleName();
                        currentFragment = getSupportFragmentManager().findFragmentByTag(currentTag);
                        if (currentFragment == null) {
                            currentFragment = new MyScanCardFragment();
                        }
                        showRightImg();
                        break;
                }

                // A fragment found by its tag is already added and is only shown. A new instance
                // is added under the tag so the next lookup finds it.
                if (currentFragment != null && currentFragment.isAdded()) {
                    transaction.show(currentFragment);
                } else {
                    transaction.add(R.id.main_container, currentFragment, currentTag);
                }
                // Updated before the commit so later lookups, such as the menu handlers, resolve
                // the fragment just chosen.
                mCurrentFragmentTag = currentTag;
                transaction.commit();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });


        // Tab 1 hides the right image, so the else branch is reached with the scan tab selected.
        setRightImgOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cardHolderTab.getSelectedTabPosition() == 0) {

                    PopWindowMyGroup popWindowMyGroup = new PopWindowMyGroup(CardHolderActivity.this);
                    popWindowMyGroup.setOnItemClickListener(new PopWindowMyGroup.OnItemClickListener() {
                        @Override
                        public void onAddcard() {
                            // The cast relies on tab 0 being selected, which means the current tag
                            // names a MyCardGroupFragment.
                            MyCardGroupFragment myCardGroupFragment = (MyCardGroupFragment) getSupportFragmentManager().
                                    findFragmentByTag(mCurrentFragmentTag);
                            myCardGroupFragment.addCard();
                        }

                        @Override
                        public void onCreateGroup() {
                            MyCardGroupFragment myCardGroupFragment = (MyCardGroupFragment) getSupportFragmentManager().findFragmentByTag(mCurrentFragmentTag);
                            myCardGroupFragment.createNewGroup();
                        }

                        @Override
                        public void onDeleteGroup() {
                            // The image is swapped for a cancel text; hideGroupDeleteIcon later
                            // recognizes this mode by that text.
                            hideRightImg();
                            setRightTitle(R.string.cancel);
                            showRightText();

                            MyCardGroupFragment myCardGroupFragment = (MyCardGroupFragment) getSupportFragmentManager().findFragmentByTag(mCurrentFragmentTag);
                            myCardGroupFragment.deleteGroup();
                        }

                        @Override
                        public void onEditGroup() {
                            hideRightImg();
                            setRightTitle(R.string.cancel);
                            showRightText();

                            MyCardGroupFragment myCardGroupFragment = (MyCardGroupFragment) getSupportFragmentManager().findFragmentByTag(mCurrentFragmentTag);
                            myCardGroupFragment.editGroup();
                        }

                    });
                    popWindowMyGroup.showPopupWindow(v);
                } else {
                    PopWindowMyScanCard popWindowMyScanCard = new PopWindowMyScanCard(CardHolderActivity.this);
                    popWindowMyScanCard.setOnItemClickListener(new PopWindowMyScanCard.OnItemClickListener() {
                        @Override
                        public void onSave() {
                            // 存手机
                            hideRightImg();
                            setRightTitle(R.string.cancel);
                            showRightText();

                            MyScanCardFragment myScanCardFragment = (MyScanCardFragment) getSupportFragmentManager().findFragmentByTag(mCurrentFragmentTag);
                            myScanCardFragment.saveAddress();
                        }

                        @Override
                        public void onDelete() {
                            // 删除名片
                            hideRightImg();
                            setRightTitle(R.string.cancel);
                            showRightText();

                            MyScanCardFragment myScanCardFragment = (MyScanCardFragment) getSupportFragmentManager().findFragmentByTag(mCurrentFragmentTag);
                            myScanCardFragment.deleteCard();
                        }
                    });
                    popWindowMyScanCard.showPopupWindow(v);
                }
            }
        });


        //右侧文字取消按钮
        setRightTitleOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (cardHolderTab.getSelectedTabPosition() == 0) {
                    //我的分组界面
                    hideGroupDeleteIcon();
                } else {
                    //我的扫描界面
                    hideQrCancel();
                }
            }
        });

    }


    @Override
    protected void initData() {
        // Fragments restored after recreation are kept as they are.
        if (mCurrentFragmentTag != null) {
            return;
        }
        Fragment currentFragment = null;
        String currentTag = null;
        currentFragment = new MyCardGroupFragment();
        currentTag = MyCardGroupFragment.class.getSimpleName();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.main_container, currentFragment, currentTag);
        mCurrentFragmentTag = currentTag;

        transaction.commit();

        //点击名片保存到手机列表时
        boolean isDownload = getIntent().getBooleanExtra("refresh", false);
        if (isDownload) {
            refreshScanCard();
        }
    }

    /**
     * 隐藏删除图标
     */
    private void hideGroupDeleteIcon() {
        //关闭可能打开的组删除图标
        Fragment currentFragment = getSupportFragmentManager().findFragmentByTag(mCurrentFragmentTag);
        // Delete mode is recognized by the toolbar subtitle text equalling the cancel string, so
        // outside that mode this does nothing.
        if (currentFragment instanceof MyCardGroupFragment &&
                toolbarTitleSubTv.getText().toString().equals(getString(R.string.cancel))) {
            hideRightText();
            showRightImg();
            ((MyCardGroupFragment) currentFragment).hideDeleteIcon();
        }
    }

    private void hideQrCancel() {
        Fragment currentFragment = getSupportFragmentManager().findFragmentByTag(mCurrentFragmentTag);
        // Unlike hideGroupDeleteIcon, there is no text check: it runs whenever the current
        // fragment is the scan fragment.
        if (currentFragment instanceof MyScanCardFragment) {
            showRightImg();
            hideRightText();
            ((MyScanCardFragment) currentFragment).cancel();//隐藏checkbox
        }
    }

    /**
     * Adds a new scan fragment under its tag, hides the fragment already shown and selects its tab.
     */
    private void refreshScanCard() {
        // Runs the add committed in initData so the group fragment can be found by its tag and
        // hidden below.
        getSupportFragmentManager().executePendingTransactions();
        Fragment currentFragment = null;
        String currentTag = null;
        currentFragment = new MyScanCardFragment();
        currentTag = MyScanCardFragment.class.getSimpleName();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment lastFragment = getSupportFragmentManager().findFragmentByTag(mCurrentFragmentTag);
        if (lastFragment != null) {
            transaction.hide(lastFragment);
        }
        transaction.add(R.id.main_container, currentFragment, currentTag);
        mCurrentFragmentTag = currentTag;

        transaction.commit();
        // The scan fragment is added before its tab is selected. If onTabSelected fires, it finds
        // the fragment by tag as already added and shows it instead of adding a second one.
        getSupportFragmentManager().executePendingTransactions();
        TabLayout.Tab scanTab = cardHolderTab.getTabAt(2);
        if (scanTab != null) {
            scanTab.select();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only a "refresh" request matters here; it reloads the scan fragment only when that
        // fragment is the one shown, otherwise the intent is ignored.
        if (intent == null) return;
        boolean isDownload = intent.getBooleanExtra("refresh", false);
        if (isDownload) {
            Fragment currentFragment = getSupportFragmentManager().findFragmentByTag(mCurrentFragmentTag);
            if (currentFragment instanceof MyScanCardFragment) {
                ((MyScanCardFragment) currentFragment).initNet(false);
            }
        }
    }

    /**
     * Reads by reflection the private field slidingTabIndicator, taken to be the LinearLayout that
     * holds the tab views. getDeclaredField searches only the runtime class, so tabs must be a
     * TabLayout itself and not a subclass.
     */
    public void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayout.getDeclaredField("slidingTabIndicator");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Converted with the system display metrics and truncated to int: for example 20 dip at
        // density 2.0 gives 40 px, and at density 1.5 gives 30 px.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // A width of 0 with weight 1 gives every tab an equal share of the strip, minus its
            // left and right margins.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }


    }
}

/*
 * Shows one of two tab fragments in a single container and switches them from a radio group. init
 * registers this activity as the group's listener, and initData checks the people button, so the
 * first check change adds the first fragment. Each fragment is tagged with its class's simple name
 * and is created only when the tag is not yet found. Switching hides the old fragment rather than
 * removing it. The status bar text is dark for the city tab and light for any other tab.
 */
package com.lanlenex.cnamecard.activities.look;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseActivity;
import com.lanlenex.cnamecard.utils.StatusBarUtil;

public class LookActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.main_container)
    FrameLayout mainContainer;
    @BindView(R.id.people_rb)
    RadioButton peopleRb;
    @BindView(R.id.city_rb)
    RadioButton cityRb;
    @BindView(R.id.menu_panel_rg)
    RadioGroup menuPanelRg;

    /**
     * Tag of the fragment now shown. It is null before the first switch, so nothing is found to
     * hide.
     */
    private String mCurrentFragmentTag = null;

    @Override
    protected void init() {
        menuPanelRg.setOnCheckedChangeListener(this);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        ((RadioButton) menuPanelRg.findViewById(R.id.people_rb)).setChecked(true);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setLightMode(this);
        setContentView(R.layout.activity_look);
    }

    /**
     * Any tag other than CityFragment's, including null, gets light mode.
     */
    private void setTranslucentStatus() {
        if (CityFragment.class.getSimpleName().equals(mCurrentFragmentTag)) {
            StatusBarUtil.setDarkMode(this);
        } else {
            StatusBarUtil.setLightMode(this);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        // 隐藏之前显示的 Fragment
        Fragment hideFragment = fm.findFragmentByTag(mCurrentFragmentTag);
        if (hideFragment != null) {
            ft.hide(hideFragment);
        }

        Fragment showFragment = null;
        String tag = null;
        // An id not listed here leaves both showFragment and tag null.
        switch (checkedId) {
            case R.id.people_rb:
                tag = ConnectPeopleFragment.class.getSimpleName();
                showFragment = fm.findFragmentByTag(tag);
                if (showFragment == null) {
                    showFragment = new ConnectPeopleFragment();
                }
                break;
            case R.id.city_rb:
                tag = CityFragment.class.getSimpleName();
                showFragment = fm.findFragmentByTag(tag);
                if (showFragment == null) {
                    showFragment = new CityFragment();
                }
                break;
            default:
                break;
        }
        // A fragment found by its tag is already added and only needs showing. A new one is added
        // under its tag so the next switch can find it and hide it.
        if (showFragment != null && showFragment.isAdded()) {
            ft.show(showFragment);
        } else {
            ft.add(R.id.main_container, showFragment, tag);
        }

        // The tag must be stored before setTranslucentStatus, because that method reads it to
        // choose the status bar mode.
        mCurrentFragmentTag = tag;
        setTranslucentStatus();

        ft.commit();
    }
}

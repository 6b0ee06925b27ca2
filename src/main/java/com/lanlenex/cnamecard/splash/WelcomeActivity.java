/*
 * First-run onboarding screen that shows three fragments in a ViewPager. onCreate sets a
 * transparent, light-mode status bar and inflates the layout. init then fills the pager, which
 * relies on welcomeViewpager having already been bound by WelcomeActivity_ViewBinding. The back
 * key is consumed, so the user cannot leave the onboarding with it.
 */
package com.lanlenex.cnamecard.splash;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;

import butterknife.BindView;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseActivity;
import com.lanlenex.cnamecard.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class WelcomeActivity extends BaseActivity {
    @BindView(R.id.welcome_viewpager)
    ViewPager welcomeViewpager;
    private List<Fragment> welcomeList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setLightMode(this);
        setContentView(R.layout.activity_welcome);
    }

    @Override
    protected void init() {
        // Fragments are paged in the order they are added here, and the same list is handed to
        // WelcomePagerAdapter.
        welcomeList.add(new WelcomeOneFragment());
        welcomeList.add(new WelcomeTwoFragment());
        welcomeList.add(new WelcomeThreeFragment());
        welcomeViewpager.setAdapter(new WelcomePagerAdapter(getSupportFragmentManager(), this, welcomeList));
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true marks the back key as handled, so the activity is not finished.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

/*
 * Gives BaseFragment the city layout; init, initData and initListener add nothing, so the screen
 * shows only that layout.
 */
package com.lanlenex.cnamecard.activities.look;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseFragment;

public class CityFragment extends BaseFragment {

    @Override
    protected int layoutResource() {
        return R.layout.fragment_city;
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
}

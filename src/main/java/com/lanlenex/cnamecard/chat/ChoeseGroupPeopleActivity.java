/*
 * Empty activity whose init, listener and data hooks from BaseActivity do nothing.
 */
package com.lanlenex.cnamecard.chat;

import com.lanlenex.cnamecard.activities.BaseActivity;

public class ChoeseGroupPeopleActivity extends BaseActivity{
    @Override
    protected void init() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
    }
}

/*
 * Wallet menu screen: each of six rows opens another screen, and no state is kept between taps.
 * The change row opens the balance screen, the two card rows open the two bank card lists, and the
 * API row opens the API center. The transfer and bill rows both open MallWebActivity with
 * moduleType 2, and pageType 6 or 7 tells them apart.
 */
package com.lanlenex.cnamecard.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.MallWebActivity;
import com.lanlenex.cnamecard.imthree.activity.AlipayBankListActivity;
import com.lanlenex.cnamecard.imthree.activity.ApiCenterActivity;
import com.mf.baseUI.activities.BaseActivity;

public class WalletMainActivity extends BaseActivity {

    @BindView(R.id.change_rl)
    RelativeLayout changeRl;
    @BindView(R.id.bank_card_rl)
    RelativeLayout bankcardRl;
    @BindView(R.id.rl_view_5)
    RelativeLayout rl_view_5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_main);
        ButterKnife.bind(this);
        initToolbar(R.id.toolbar, R.id.toolbar_title, R.string.wallet).setNavigationIcon(R.mipmap.classify_back_icon);
        // Made visible on every creation, whatever the layout's default, so the Alipay bank list
        // row is always offered.
        rl_view_5.setVisibility(View.VISIBLE);
    }

    /**
     * The last three ids have no fields and only take part in click handling.
     */
    @OnClick({R.id.change_rl, R.id.bank_card_rl, R.id.rl_view_5, R.id.transfer_layout, R.id.bill_layout, R.id.api_layout})
    @Override
    public void onClick(View view) {
        // The base class sees the click first; the switch then acts only on the six ids listed
        // above.
        super.onClick(view);
        Intent intent;
        switch (view.getId()) {
            case R.id.change_rl:
                intent = new Intent(this, ChangeActivity.class);
                startActivity(intent);
                break;
            case R.id.bank_card_rl:
                intent = new Intent(this, BankListActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_view_5:
                intent = new Intent(this, AlipayBankListActivity.class);
                startActivity(intent);
                break;
            case R.id.transfer_layout:
                intent = new Intent(this, MallWebActivity.class)
                        .putExtra("moduleType", 2)
                        .putExtra("pageType", 6);
                startActivity(intent);
                break;
            case R.id.bill_layout:
                intent = new Intent(this, MallWebActivity.class)
                        .putExtra("moduleType", 2)
                        .putExtra("pageType", 7);
                startActivity(intent);
                break;

            case R.id.api_layout:
                startActivity(new Intent(this, ApiCenterActivity.class));
                break;
        }
    }


}

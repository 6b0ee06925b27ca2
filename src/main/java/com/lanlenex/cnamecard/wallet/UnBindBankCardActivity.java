/*
 * Screen for unlinking a bank card that only sets up its layout and toolbar.
 */
package com.lanlenex.cnamecard.wallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.lanlenex.cnamecard.R;
import com.mf.baseUI.activities.BaseActivity;
import com.mf.protocol.money.BankCardItem;

@Deprecated
public class UnBindBankCardActivity extends BaseActivity {


    private static final String KEY_PARAMETER_BANKCARD = "parameter_bankcard";

    /**
     * Opens this screen with the card attached under KEY_PARAMETER_BANKCARD; the item must be
     * Parcelable or Serializable for putExtra to accept it.
     */
    public static void start(Context context, BankCardItem bankCardItem) {
        Intent starter = new Intent(context, UnBindBankCardActivity.class);
        starter.putExtra(KEY_PARAMETER_BANKCARD, bankCardItem);
        context.startActivity(starter);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_untied);
        ButterKnife.bind(this);
        initToolbar(R.id.toolbar, R.id.toolbar_title, R.string.bank_untied).setNavigationIcon(R.mipmap.classify_back_icon);

    }
}

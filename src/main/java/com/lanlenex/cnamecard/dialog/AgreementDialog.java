/*
 * Deprecated dialog fragment that inflates dialog_agreement and has ButterKnife bind one
 * description TextView and two Buttons into its fields.
 */
package com.lanlenex.cnamecard.dialog;

import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.lanlenex.cnamecard.R;

/**
 * 用户协议dialog
 */

@Deprecated
public class AgreementDialog extends BaseDialogFragment {
    /**
     * Assigned by AgreementDialog_ViewBinding; set back to null by its unbind().
     */
    @BindView(R.id.app_dialog_descri)
    TextView app_dialog_descri;

    @BindView(R.id.app_dialog_button1)
    Button app_dialog_button1;

    @BindView(R.id.app_dialog_button2)
    Button app_dialog_button2;

    @Override
    public int initLayoutId() {
        return R.layout.dialog_agreement;
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {

    }
}

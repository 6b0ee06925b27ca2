/*
 * Fills the name, company and position text for one name card. It is not a list view holder.
 * instantiateItem must run on the container first, because it binds the fields that bindData
 * writes to.
 */
package com.lanlenex.cnamecard.holder;

import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlenex.cnamecard.R;
import com.mf.protocol.Namecard;

public class NamecardItemHolder  {
    private static final String TAG = "NamecardItemHolder";
    /**
     * Optional in the binding, and bindData never writes to it.
     */
    @BindView(R.id.image)
    @Nullable
    ImageView image;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.company)
    TextView company;
    @BindView(R.id.position)
    TextView position;

    public void instantiateItem(ViewGroup container, Namecard item) {
        ButterKnife.bind(this, container);

    }
    public void bindData(Namecard item, int index, ViewGroup container) {
        String realName = item.getRealName();
        name.setText(item.getRealName());
        company.setText(item.getCompanyName());
        position.setText(item.getPosition());
    }


}

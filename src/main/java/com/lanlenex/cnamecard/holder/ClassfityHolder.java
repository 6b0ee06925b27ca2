/*
 * Shows a category name in a header row of the mall list, reading it from headerData rather than
 * data. The adapter can change the text colour through setTextColor.
 */
package com.lanlenex.cnamecard.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.adapter.MallMainAdapter;

public class ClassfityHolder extends MallMainAdapter.BaseViewHolder {

    @BindView(R.id.commodity_name)
    TextView commodityName;

    public ClassfityHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(itemView);
    }

    @Override
    public void bindViewHolder(Object adapter, Object data, Object headerData, MallMainAdapter.OnItemClickListener onItemClickListener, int position, int viewType) {
        // headerData must be a String here; any other type fails the cast.
        String classfityName = (String)headerData;
        commodityName.setText(classfityName);
    }

    public void setTextColor(int color){
        commodityName.setTextColor(color);
    }
}

/*
 * Binds each FunctionListModel to one cell of the live_function_list_item layout, showing the
 * model's icon resource in the icon view and its name in the name text view.
 */
package com.lanlenex.cnamecard.activities.live.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.live.model.FunctionListModel;

public class LiveFunctionListAdapter extends BaseQuickAdapter<FunctionListModel, BaseViewHolder> {

    public LiveFunctionListAdapter(Context context) {
        super(R.layout.live_function_list_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, FunctionListModel model) {
        // Both values are read straight from the model, so the icon must be a valid drawable
        // resource id before the list is bound.
        helper.setImageResource(R.id.function_icon_iv,model.getIconRes());
        helper.setText(R.id.function_name_tv,model.getName());
    }
}
